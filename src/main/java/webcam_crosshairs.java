import java.awt.Choice;
import java.awt.event.KeyEvent;

import processing.core.PApplet;
import processing.core.PFont;
import processing.video.Capture;

/**
 * Processing sketch that shows a live camera feed with an adjustable crosshair overlay. setup()
 * offers a camera list; after a click, draw() shows the feed and overlay whenever a new frame
 * arrives.
 */
public class webcam_crosshairs extends PApplet {

/*
Keyboard commands:
1,2,3,4,5,6,7,8,0 main numeric keyboard.  Select crosshair type
Ctrl click & drag with mouse to set/move origin of crosshair
Hold ctrl with other keys to increase step by 10x

Up/down/left/right arrow: move crosshair
Shift+left/right arrows: increase/decrease width
Shift+up/down arrows: increase/decrease height
Page up/down: increase/decrease line thickness
Shift+page up/down: rotate counter-clockwise/clockwise
Main keyboard C: cycle through colours
R: reset all parameters
X: exit program


Crosshair types:
0: No crosshairs
1: Center
2: Half-cross
3: Linear grid
4: Cartesian grid
5: Rectangle
6: Cross and rectangle
7: Circle
8: Circle and cross
9: Currently unused

*/

//Variables
PFont f;  //Text font

//Selection list
Choice guiChoice = new Choice();

/**
 * Only ever moves from 0 to 1, in draw() on the first click.
 */
int programstatus;  // 0=choosing camera, 1=camera live

String[] cameras;
Capture cam;

int ch_x;  //center of crosshair
int ch_y;
int ch_w;  //Width
int ch_h;  //Height
int ch_t;  //Thickness
int ch_a;  //Angle of rotation

int ch_type; //Define crosshair type
int ch_color;  //Define crosshair colour
/**
 * Indexed by ch_color, which the C key keeps in 0..7.
 */
int[] colors = new int[8];  //Array for crosshair colours
float x1,y1,x2,y2;  //Temporary used to calculate crosshair positioning
int x_origin,y_origin;
int maxlength;  //Length of line we will draw

boolean shiftflag;
boolean ctrlflag;

public void setup() {
  size(700,370);
  if (frame != null) {
    frame.setResizable(true);
  }
  
  colors[0] = color(0,0,0);  //Crosshair colours
  colors[1] = color(255,255,255);
  colors[2] = color(255,0,0);
  colors[3] = color(0,255,0);
  colors[4] = color(0,0,255);
  colors[5] = color(0,255,255);
  colors[6] = color(255,0,255);
  colors[7] = color(255,255,0);
  
  f = loadFont("CenturyGothic-Bold-15.vlw");
  textFont(f);
  // The instructions are drawn only once. draw() does not clear the screen while waiting, so they
  // stay until the first camera frame covers them.
  fill(0);
  text("Choose camera from the list and then click anywhere in window to continue",10,50);
  text("Once video is displayed, click inside window and you can then use keyboard commands:",10,80);
  text("Up/down/left/right arrow keys: move crosshairs",10,100);
  text("Shift+left/right arrows: increase/decrease width",10,120);
  text("Shift+up/down arrows: increase/decrease height",10,140);
  text("Page up/down: increase/decrease line thickness",10,160);
  text("Shift+page up/down: rotate ACW/CW",10,180);
  text("Main keyboard 1,2,3,4,5,6,7,8,0: select crosshair type",10,200);
  text("C: cycle through colours",10,220);
  text("R: reset all parameters",10,240);
  text("X: exit program",10,260);
  text("Hold ctrl with other keys to increase by 10x",10,280);
  text("Ctrl + click & drag with mouse to set/move the origin",10,300);
  text("Note that some commands only apply to certain crosshair types",10,330);
  fill(color(255,0,0));
  text("Alex Example 29/05/13.  www.crosshair-maker.example  contact@crosshair-maker.example",10,360);
  
  
  programstatus=0;
  
  cameras = Capture.list();
  
  // With no camera there is nothing to choose, so the sketch exits instead of showing the list.
  if (cameras.length == 0) {
    println("There are no cameras available for capture.");
    exit();
  } else {
    for (int i=0; i<cameras.length;i++) {
      guiChoice.add(cameras[i]);
    }
    add(guiChoice);
  }
}

public void draw() {
  if (programstatus==0) {
    // Polls the mousePressed field, because the mousePressed() handler ignores clicks while
    // programstatus is 0.
    if (mousePressed) {  //Clicked mouse in GUI, so open camera
      println(guiChoice.getSelectedIndex());
      // Opens whichever camera is selected in the list at the moment of the click.
      cam=new Capture(this,cameras[guiChoice.getSelectedIndex()]);
      remove(guiChoice);
      cam.start();
      programstatus=1;
      // Same defaults as the R key; keep both in step.
      ch_x=0;  //center of crosshair
      ch_y=0;
      ch_w=10;  //Width
      ch_h=10;  //Height
      ch_t=2;  //Thickness
      ch_a=0;  //Angle of rotation
      ch_type=1;  //Define crosshair type
      ch_color=0;
      shiftflag=false;  //Used to see if we've hit shift key
      ctrlflag=false;
      f = loadFont("Consolas-Bold-20.vlw");
      textFont(f);
    }
  } else {    //Continue after GUI completed
    // Drawing happens only when a new camera frame has arrived. Between frames the previous image
    // and overlay stay on screen, since nothing clears the background.
    if (cam.available()) {
      cam.read();
      // The window follows the camera resolution on every new frame.
      frame.setSize(cam.width,cam.height);
      
      image(cam,0,0);
      // ch_x and ch_y are offsets from the frame centre, with y positive upwards. The mouse
      // handlers and all the drawing below rely on this.
      x_origin=cam.width/2+ch_x;  //Offset to crosshair origin, for easier calculations
      y_origin=cam.height/2+ch_y;
      // This is the frame diagonal, e.g. 640x480 gives 800. A line this long from any origin
      // inside the frame always runs past the edges.
      maxlength=PApplet.parseInt(sqrt(pow(cam.width,2)+pow(cam.height,2)));  //Long enough to cover any possible length
      //Draw crosshairs
      strokeWeight(ch_t);
      stroke(colors[ch_color]);
      switch (ch_type) {  //Check crosshair type
        case 1:  //Center
          // Angles are in fifths of a degree, since ch_a*PI/900 is in radians. So ch_a=450 gives
          // PI/2, a quarter turn, which the A readout shows as 90.0. Coordinates here have y
          // pointing up from the bottom, so every y is flipped with cam.height-y before drawing.
          line(x_origin-maxlength*cos(ch_a*PI/900),cam.height-(y_origin-maxlength*sin(ch_a*PI/900)),x_origin+maxlength*cos(ch_a*PI/900),cam.height-(y_origin+maxlength*sin(ch_a*PI/900)));  //Left to right
          line(x_origin-maxlength*sin(ch_a*PI/900),cam.height-(y_origin+maxlength*cos(ch_a*PI/900)),x_origin+maxlength*sin(ch_a*PI/900),cam.height-(y_origin-maxlength*cos(ch_a*PI/900)));  //Top to bottom
          break;
        case 2:  //Half-cross, with central empty section
          // The gap is ch_w wide on the horizontal arm and ch_h tall on the vertical arm. ch_w/2
          // is integer division, so a width of 11 leaves 5 on each side.
          line(x_origin-maxlength*cos(ch_a*PI/900),cam.height-(y_origin-maxlength*sin(ch_a*PI/900)),x_origin-ch_w/2*cos(ch_a*PI/900),cam.height-(y_origin-ch_w/2*sin(ch_a*PI/900)));  //Left to right
          line(x_origin+ch_w/2*cos(ch_a*PI/900),cam.height-(y_origin+ch_w/2*sin(ch_a*PI/900)),x_origin+maxlength*cos(ch_a*PI/900),cam.height-(y_origin+maxlength*sin(ch_a*PI/900)));
          line(x_origin-maxlength*sin(ch_a*PI/900),cam.height-(y_origin+maxlength*cos(ch_a*PI/900)),x_origin-ch_h/2*sin(ch_a*PI/900),cam.height-(y_origin+ch_h/2*cos(ch_a*PI/900)));  //Top to bottom
          line(x_origin+ch_h/2*sin(ch_a*PI/900),cam.height-(y_origin-ch_h/2*cos(ch_a*PI/900)),x_origin+maxlength*sin(ch_a*PI/900),cam.height-(y_origin-maxlength*cos(ch_a*PI/900)));
          break;
        case 3:  //Linear grid
          //Lines parallel to y-axis
          x1=x_origin-ch_w/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          y1=y_origin-ch_w/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          x2=x_origin-ch_w/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          y2=y_origin-ch_w/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_w/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          y1=y_origin+ch_w/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          x2=x_origin+ch_w/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          y2=y_origin+ch_w/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          //Lines parallel to x-axis
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          break;
        case 4:  //Cartesian grid
          // Eight half-lines, two per corner of the rotated ch_w by ch_h rectangle. Each one
          // continues a rectangle edge outwards, so the rectangle itself is left open.
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900)+maxlength*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900)+maxlength*sin(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900)-maxlength*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900)-maxlength*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          break;
        case 5:  //Rectangle
          // Corners are the origin plus the rotated offsets (±ch_w/2, ±ch_h/2). They are walked
          // top-left, top-right, bottom-right, bottom-left, so each line ends where the next
          // begins.
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          break;
        case 6:  //Cross and rectangle
          line(x_origin-maxlength*cos(ch_a*PI/900),cam.height-(y_origin-maxlength*sin(ch_a*PI/900)),x_origin+maxlength*cos(ch_a*PI/900),cam.height-(y_origin+maxlength*sin(ch_a*PI/900)));  //Left to right
          line(x_origin-maxlength*sin(ch_a*PI/900),cam.height-(y_origin+maxlength*cos(ch_a*PI/900)),x_origin+maxlength*sin(ch_a*PI/900),cam.height-(y_origin-maxlength*cos(ch_a*PI/900)));  //Top to bottom
          
          // Same four edges as type 5, drawn over the full cross.
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin-ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin+ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)+ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)+ch_w/2*sin(ch_a*PI/900);
          x2=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          
          x1=x_origin+ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y1=y_origin-ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          x2=x_origin-ch_h/2*sin(ch_a*PI/900)-ch_w/2*cos(ch_a*PI/900);
          y2=y_origin+ch_h/2*cos(ch_a*PI/900)-ch_w/2*sin(ch_a*PI/900);
          line(x1,cam.height-y1,x2,cam.height-y2);
          break;
        case 7:  //Circle
          // Without noFill the circle would be filled with whatever fill colour is current, such
          // as the one set for the info text.
          noFill();
          // CENTER mode centres the circle on the origin. Only ch_w is used, as the diameter;
          // height and angle do not change the circle.
          ellipseMode(CENTER);
          ellipse(x_origin,cam.height-y_origin,ch_w,ch_w);
          break;
        case 8:  //Circle and cross
          //Lines
          line(x_origin-maxlength*cos(ch_a*PI/900),cam.height-(y_origin-maxlength*sin(ch_a*PI/900)),x_origin+maxlength*cos(ch_a*PI/900),cam.height-(y_origin+maxlength*sin(ch_a*PI/900)));  //Left to right
          line(x_origin-maxlength*sin(ch_a*PI/900),cam.height-(y_origin+maxlength*cos(ch_a*PI/900)),x_origin+maxlength*sin(ch_a*PI/900),cam.height-(y_origin-maxlength*cos(ch_a*PI/900)));  //Top to bottom
          //Circle
          noFill();
          ellipseMode(CENTER);
          ellipse(x_origin,cam.height-y_origin,ch_w,ch_w);
          break;
        case 0:  //No crosshairs
        default:
          break;
      }
      // Type 0 hides the readout as well, while type 9 draws no crosshair but still shows it.
      if (ch_type!=0) {
        //Information text
        fill(colors[ch_color]);
        text("X",10,20);
        text(ch_x,25,20);
        text("Y",10,40);
        text(ch_y,25,40);
        text("W",10,60);
        text(ch_w,25,60);
        text("H",10,80);
        text(ch_h,25,80);
        text("A",10,100);
        // Angle readout in degrees, at five steps per degree.
        text(PApplet.parseFloat(ch_a)/5,25,100);
      }
    }
  }
}

public void keyPressed() {
  println(keyCode);
  // The flags stay set until keyReleased clears them, so they act as held-modifier state for
  // every other key and for the mouse.
  if (keyCode==KeyEvent.VK_SHIFT) {  //Process shift key
    shiftflag=true;
  }
  if (keyCode==KeyEvent.VK_CONTROL) {  //Process ctrl key
    ctrlflag=true;
  }
  
  switch (keyCode) {
    case KeyEvent.VK_UP:  //Crosshair position
      if (shiftflag) {  //Shift switches to size adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust height
          ch_h=ch_h+10;
        } else {  //Just the shift key, adjust height
          ch_h++;
        }
      } else {
        if (ctrlflag) {
          ch_y=ch_y+10;
        } else {
          ch_y++;
        }
      }
      break;
    case KeyEvent.VK_DOWN:  //Crosshair position
      if (shiftflag) {  //Shift switches to size adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust height
          // Only subtracts 10 when the result cannot go below zero; at 5, Shift+Ctrl+Down leaves
          // the height unchanged.
          if (ch_h>9) ch_h=ch_h-10;
        } else {  //Just the shift key, adjust height
          if (ch_h>0) ch_h--;
        }
      } else {
        if (ctrlflag) {
          ch_y=ch_y-10;
        } else {
          ch_y--;
        }
      }
      break;
    case KeyEvent.VK_LEFT:  //Crosshair position
      if (shiftflag) {  //Shift switches to size adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust width
          if (ch_w>9) ch_w=ch_w-10;
        } else {  //Just the shift key, adjust width
          if (ch_w>0) ch_w--;
        }
      } else {
        if (ctrlflag) {
          ch_x=ch_x-10;
        } else {
          ch_x--;
        }
      }
      break;
    case KeyEvent.VK_RIGHT:  //Crosshair position
      if (shiftflag) {  //Shift switches to size adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust width
          ch_w=ch_w+10;
        } else {  //Just the shift key, adjust width
          ch_w++;
        }
      } else {
        if (ctrlflag) {
          ch_x=ch_x+10;
        } else {
          ch_x++;
        }
      }
      break;
    case KeyEvent.VK_PAGE_DOWN:  //Crosshair thickness or angle
      if (shiftflag) {  //Shift switches to angle adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust angle
          // The angle has no limit; any value works since it only feeds sin and cos.
          ch_a=ch_a-10;
        } else {  //Just the shift key, adjust angle
          ch_a--;
        }
      } else {
        if (ctrlflag) {  //Control key only; adjust thickness
          if (ch_t>9) ch_t=ch_t-10;
        } else {  //No modifier; adjust thickness
          if (ch_t>0) ch_t--;
        }
      }
      break;
    case KeyEvent.VK_PAGE_UP:  //Crosshair thickness or angle
      if (shiftflag) {  //Shift switches to angle adjustment
        if (ctrlflag) {  //Both shift and ctrl; adjust angle
          ch_a=ch_a+10;
        } else {  //Just the shift key, adjust angle
          ch_a++;
        }
      } else {
        if (ctrlflag) {  //Control key only; adjust thickness
          ch_t=ch_t+10;
        } else {  //No modifier; adjust thickness
          ch_t++;
        }
      }
      break;
    case KeyEvent.VK_C:  //Change color
      // Wraps after index 7 so ch_color always stays within the eight entries of colors.
      if (ch_color>6) {
        ch_color=0;
      } else {
        ch_color++;
      }
      break;
    case KeyEvent.VK_0:  //Crosshair type (and all numbers on main keyboard 1-9)
    case KeyEvent.VK_1:
    case KeyEvent.VK_2:
    case KeyEvent.VK_3:
    case KeyEvent.VK_4:
    case KeyEvent.VK_5:
    case KeyEvent.VK_6:
    case KeyEvent.VK_7:
    case KeyEvent.VK_8:
    case KeyEvent.VK_9:
      // VK_0 to VK_9 are consecutive codes, so this yields 0 to 9. Types 0 and 9 fall to the
      // default case in draw() and draw nothing.
      ch_type=keyCode-KeyEvent.VK_0;
      break;
    // Same defaults as when the camera opens in draw().
    case KeyEvent.VK_R:  //Reset to defaults
      ch_x=0;  //center of crosshair
      ch_y=0;
      ch_w=10;  //Width
      ch_h=10;  //Height
      ch_t=2;  //Thickness
      ch_a=0;  //Angle of rotation
      ch_type=1;  //Define crosshair type
      ch_color=0;
      break;
    case KeyEvent.VK_X:  //Quit program
      exit();
      break;
  }
}

public void keyReleased() {
  if (keyCode==KeyEvent.VK_SHIFT) {  //Process shift key
    shiftflag=false;
  }
  if (keyCode==KeyEvent.VK_CONTROL) {  //Process ctrl key
    ctrlflag=false;
  }
}

public void mousePressed() {
  // cam is null until a camera is opened, so clicks on the start screen are ignored here.
  if (programstatus!=0) {
    if (ctrlflag) {
      // Converts window pixels to the centre offset with y flipped. On a 640x480 feed, a click at
      // (400,100) gives ch_x=80, ch_y=140.
      ch_x=mouseX-cam.width/2;
      ch_y=cam.height/2-mouseY;
    }
  }
}

public void mouseDragged() {
  if (programstatus!=0) {
    if (ctrlflag) {
      // Same conversion as mousePressed, so the origin follows the mouse while Ctrl is held.
      ch_x=mouseX-cam.width/2;
      ch_y=cam.height/2-mouseY;
    }
  }
}
  static public void main(String[] passedArgs) {
    // The name must match this class so PApplet.main can create the sketch; any passed arguments
    // are appended after it.
    String[] appletArgs = new String[] { "webcam_crosshairs" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
