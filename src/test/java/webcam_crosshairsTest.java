/*
 * Drives the webcam_crosshairs sketch end to end under JUnit, using a camera folder that holds one
 * plain white 640x480 PNG. Each test starts a fresh sketch, pauses it after its first frame and
 * posts key and mouse events straight to it. Frames come only from draw(), after which pixels are
 * read with get(), or with drawn() for smoothed text. open() must run before any check on the
 * camera picture. Exit behaviour is checked in a child JVM through exitStatus; there, main()
 * repeats the setup and presses X.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Runs the sketch as main() starts it, on the stand-in camera with a plain white 640x480 picture.
 * The sketch is paused (noLoop), so each posted event is handled at once, as Processing handles a
 * real one, and draw() runs only when the test asks; then the drawn pixels are read.
 */
public class webcam_crosshairsTest {
  /**
   * As a class rule the folder is made before whiteCamera runs and lives until every test has
   * finished, so all tests and child JVMs share it.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /**
   * Opaque ARGB values in the form that sketch.get returns.
   */
  static final int WHITE = 0xffffffff, BLACK = 0xff000000, RED = 0xffff0000;

  webcam_crosshairs sketch;

  @BeforeClass
  public static void whiteCamera() throws Exception {
    File cameras = folder.newFolder("cameras");
    BufferedImage white = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    Graphics paint = white.getGraphics();
    paint.setColor(Color.WHITE);
    paint.fillRect(0, 0, 640, 480);
    // This is the folder's only file, so the camera list starts with just "white.png", as the
    // first test checks.
    ImageIO.write(white, "png", new File(cameras, "white.png"));
    System.setProperty("cameras", cameras.getPath());
  }

  @Before
  public void start() throws Exception {
    sketch = new webcam_crosshairs();
    PApplet.runSketch(new String[] {"webcam_crosshairs"}, sketch);
    // frameCount above 0 means setup and a first draw are done, so noLoop cannot cut off startup.
    waitFor(() -> sketch.frameCount > 0);
    sketch.noLoop();
    Thread.sleep(200);  // lets a draw() already under way finish
  }

  @After
  public void stop() {
    // Both the sketch and its window are disposed so that the next test's sketch starts alone.
    sketch.dispose();
    sketch.frame.dispose();
  }

  /** The child JVM of xExits: the sketch as the tests start it, then the X key. */
  public static void main(String[] args) throws Exception {
    webcam_crosshairsTest test = new webcam_crosshairsTest();
    test.start();
    // xExits expects this key to end the JVM with status 0 within 60 seconds.
    test.press(VK_X);
  }

  /**
   * Gives up silently after 1000 tries of 10 ms, about 10 s, so a timeout surfaces as a later
   * failed assertion.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
  }

  void draw() throws InterruptedException {
    // The count is read before redraw, so the wait only ends on a frame drawn after the request.
    int frames = sketch.frameCount;
    sketch.redraw();
    waitFor(() -> sketch.frameCount > frames);
  }

  void key(int action, int code) {
    // The char is the key code cast, which matches for letters and digits, e.g. VK_X gives 'X'.
    sketch.postEvent(new KeyEvent(null, 0, action, 0, (char) code, code));
  }

  /**
   * Modifiers pressed through key() stay held across calls until released.
   */
  void press(int... codes) {
    for (int code : codes) {
      key(KeyEvent.PRESS, code);
      key(KeyEvent.RELEASE, code);
    }
  }

  void mouse(int action, int x, int y) {
    // No modifier flags are set, so the Ctrl behaviour the tests see comes only from posted key
    // events.
    sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
  }

  /** Clicks, as the user does once a camera is chosen, and draws its first frame. */
  void open() throws InterruptedException {
    mouse(MouseEvent.PRESS, 10, 10);
    draw();
    draw();
    // The final draw waits for the window to take the picture's 640x480 size, so pixel reads use
    // the camera-sized surface.
    waitFor(() -> sketch.width == 640 && sketch.height == 480);
    draw();
  }

  /** Whether text is drawn in the box in this colour: smoothed, its darkest pixels are 1 off. */
  boolean drawn(int colour, int left, int top, int right, int bottom) {
    for (int x = left; x < right; x++) {
      for (int y = top; y < bottom; y++) {
        int c = sketch.get(x, y);
        // Sums the blue, green and red differences: smoothed black at 0xff010101 is off by 3 and
        // counts, while white against black is off by 765.
        if (Math.abs((c & 0xff) - (colour & 0xff)) + Math.abs((c >> 8 & 0xff) - (colour >> 8 & 0xff))
            + Math.abs((c >> 16 & 0xff) - (colour >> 16 & 0xff)) < 8) return true;
      }
    }
    return false;
  }

  boolean readout(int colour) {
    // The box spans x 10 to 79 and y 0 to 104.
    return drawn(colour, 10, 0, 80, 105);
  }

  static int exitStatus(String mainClass, File cameras, File output) throws Exception {
    // Stderr is merged into the output file, and the child gets the same Java and class path plus
    // its own camera folder.
    Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "-Dcameras=" + cameras, mainClass)
        .redirectErrorStream(true).redirectOutput(output).start();
    try {
      assertTrue("the program ended", child.waitFor(60, TimeUnit.SECONDS));
      return child.exitValue();
    } finally {
      // Kills a child that outlived the 60 s wait, so a failed test leaves no process behind.
      child.destroyForcibly();
    }
  }

  @Test
  public void startShowsTheInstructionsAndTheCameras() {
    assertEquals(700, sketch.width);
    assertEquals(370, sketch.height);
    assertEquals(1, sketch.guiChoice.getItemCount());
    assertEquals("white.png", sketch.guiChoice.getItem(0));
    assertEquals(sketch, sketch.guiChoice.getParent());
    assertTrue(drawn(RED, 10, 345, 300, 365));
  }

  @Test
  public void startWithNoCameraSaysSoAndExits() throws Exception {
    File output = folder.newFile();
    // A new empty folder gives no cameras, and the program must still exit with 0 after printing
    // its message.
    assertEquals(0, exitStatus("webcam_crosshairs", folder.newFolder(), output));
    assertTrue(Files.readString(output.toPath()).contains("There are no cameras available for capture."));
  }

  @Test
  public void clickOpensTheCameraWithTheCentreCrossAndReadout() throws Exception {
    key(KeyEvent.PRESS, VK_CONTROL);
    mouse(MouseEvent.PRESS, 400, 100);  // the origin stays, as no camera is open yet
    // The sum is 0, as it is when programstatus and both origin values are still zero.
    assertEquals(0, sketch.programstatus + sketch.ch_x + sketch.ch_y);
    open();
    assertEquals(1, sketch.programstatus);
    assertEquals(640, sketch.width);
    assertEquals(480, sketch.height);
    // With the origin at 0,0 the cross sits at the centre 320,240, so 100,240 and 320,400 lie on
    // its lines and 100,200 on neither.
    assertEquals(BLACK, sketch.get(100, 240));
    assertEquals(BLACK, sketch.get(320, 400));
    assertEquals(WHITE, sketch.get(100, 200));
    assertTrue(readout(BLACK));
  }

  @Test
  public void numberKeysChooseTheCrosshairType() throws Exception {
    open();
    // Probes: A on the full cross, B on the grid line 5 above it, C on the top edge of the 10x10
    // rectangle, D on the circle, G in the gap of the half-cross; R is the readout.
    String probes = "ABCDG";
    int[][] at = {{100, 240}, {100, 235}, {318, 235}, {323, 236}, {318, 240}};
    // Probes drawn and blank for each number key; e.g. type 1 draws A and G, the full cross, and
    // leaves grid line B and rectangle edge C white.
    String[] on = {"", "AG", "A", "B", "B", "C", "AC", "D", "AD", "R"};
    String[] off = {"AR", "BC", "G", "A", "AC", "AB", "B", "A", "B", "AD"};
    for (int type = 0; type <= 9; type++) {
      press(VK_0 + type);
      draw();
      assertEquals(type, sketch.ch_type);
      for (char p : (on[type] + off[type]).toCharArray()) {
        boolean draws = on[type].indexOf(p) >= 0;
        if (p == 'R') {
          assertEquals("type " + type + " readout", draws, readout(BLACK));
        } else {
          int[] xy = at[probes.indexOf(p)];
          assertEquals("type " + type + " at " + p, draws ? BLACK : WHITE, sketch.get(xy[0], xy[1]));
        }
      }
    }
  }

  @Test
  public void arrowsMoveTheOriginByOneOrTenWithCtrl() throws Exception {
    open();
    press(VK_RIGHT, VK_DOWN);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_LEFT, VK_UP, VK_UP);
    key(KeyEvent.RELEASE, VK_CONTROL);
    press(VK_UP);
    // Plain arrows step 1 and Ctrl arrows step 10, with Up raising ch_y: x = 1 - 10 = -9, and y =
    // -1 + 10 + 10 + 1 = 20.
    assertEquals(-9, sketch.ch_x);
    assertEquals(20, sketch.ch_y);
    draw();
    // The horizontal line moves to 240 - 20 = 220 and the vertical one to 320 - 9 = 311.
    assertEquals(BLACK, sketch.get(100, 220));
    assertEquals(BLACK, sketch.get(311, 400));
    assertEquals(WHITE, sketch.get(100, 240));
  }

  @Test
  public void shiftArrowsSizeTheCrosshair() throws Exception {
    open();
    key(KeyEvent.PRESS, VK_SHIFT);
    press(VK_RIGHT, VK_UP);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_RIGHT, VK_RIGHT, VK_UP);
    key(KeyEvent.RELEASE, VK_CONTROL);
    press(VK_LEFT, VK_DOWN);
    // From 10: w = 10 + 1 + 20 - 1 = 30 and h = 10 + 1 + 10 - 1 = 20.
    assertEquals(30, sketch.ch_w);
    assertEquals(20, sketch.ch_h);
    press(VK_5);
    draw();
    // Type 5 draws a rectangle, whose right edge is at 320 + 30 / 2 = 335.
    assertEquals(BLACK, sketch.get(335, 240));
    assertEquals(WHITE, sketch.get(325, 240));
    key(KeyEvent.RELEASE, VK_SHIFT);
    press(VK_RIGHT);
    assertEquals(30, sketch.ch_w);
    assertEquals(1, sketch.ch_x);
  }

  @Test
  public void widthHeightAndThicknessNeverGoBelowZero() {
    press(VK_R);
    key(KeyEvent.PRESS, VK_SHIFT);
    press(VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_DOWN, VK_LEFT);
    // A step that would go below zero is refused, not clamped: h at 5 stays 5 under Ctrl-Down,
    // while w at 10 reaches exactly 0.
    assertEquals(5, sketch.ch_h);
    assertEquals(0, sketch.ch_w);
    key(KeyEvent.RELEASE, VK_CONTROL);
    press(VK_LEFT, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN);
    assertEquals(0, sketch.ch_h);
    assertEquals(0, sketch.ch_w);
    key(KeyEvent.RELEASE, VK_SHIFT);
    // Thickness starts at 2 after R, so two presses reach 0 and the third is refused.
    press(VK_PAGE_DOWN, VK_PAGE_DOWN, VK_PAGE_DOWN);
    assertEquals(0, sketch.ch_t);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_PAGE_DOWN);
    assertEquals(0, sketch.ch_t);
  }

  @Test
  public void pageKeysSetTheThickness() throws Exception {
    open();
    press(VK_PAGE_UP);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_PAGE_UP);
    // 2 + 1 + 10 = 13, so the 13-pixel line around y 240 covers 234 but not 232; Ctrl-Page Down
    // then gives 13 - 10 = 3.
    assertEquals(13, sketch.ch_t);
    draw();
    assertEquals(BLACK, sketch.get(100, 234));
    assertEquals(WHITE, sketch.get(100, 232));
    press(VK_PAGE_DOWN);
    assertEquals(3, sketch.ch_t);
  }

  @Test
  public void shiftPageKeysRotateInFifthsOfADegree() throws Exception {
    open();
    press(VK_5);
    key(KeyEvent.PRESS, VK_SHIFT);
    key(KeyEvent.PRESS, VK_CONTROL);
    press(VK_RIGHT, VK_RIGHT, VK_RIGHT);
    draw();
    // w = 10 + 30 = 40, and 335,235 lies on the rectangle's top edge at 240 - 5.
    assertEquals(BLACK, sketch.get(335, 235));  // a 40x10 rectangle
    for (int i = 0; i < 45; i++) {
      press(VK_PAGE_UP);
    }
    key(KeyEvent.RELEASE, VK_CONTROL);
    press(VK_PAGE_UP, VK_PAGE_DOWN);
    // Forty-five steps of 10, plus one and minus one, give 450 fifths, which is 90 degrees.
    assertEquals(450, sketch.ch_a);
    draw();
    assertEquals(WHITE, sketch.get(335, 235));  // a quarter turn: now 10 wide and 40 tall
    assertEquals(BLACK, sketch.get(325, 230));
  }

  @Test
  public void cCyclesTheEightColours() throws Exception {
    open();
    press(VK_C, VK_C);
    draw();
    // Two presses from colour 0 give index 2, which draws red.
    assertEquals(RED, sketch.get(100, 240));
    assertTrue(readout(RED));
    press(VK_C, VK_C, VK_C, VK_C, VK_C);
    assertEquals(7, sketch.ch_color);
    press(VK_C);
    // Index 7 is the last, so one more press wraps to 0.
    assertEquals(0, sketch.ch_color);
  }

  @Test
  public void rResetsEverySetting() throws Exception {
    open();
    key(KeyEvent.PRESS, VK_SHIFT);
    press(VK_RIGHT, VK_UP, VK_PAGE_UP);
    key(KeyEvent.RELEASE, VK_SHIFT);
    press(VK_LEFT, VK_DOWN, VK_PAGE_UP, VK_C, VK_3, VK_R);
    // Defaults in order x, y, w, h, t, a, type and colour.
    assertEquals("0 0 10 10 2 0 1 0", sketch.ch_x + " " + sketch.ch_y + " " + sketch.ch_w + " " + sketch.ch_h
        + " " + sketch.ch_t + " " + sketch.ch_a + " " + sketch.ch_type + " " + sketch.ch_color);
  }

  @Test
  public void xExits() throws Exception {
    // The output file is created in the root before the child starts, so the root's camera list is
    // not empty.
    assertEquals(0, exitStatus("webcam_crosshairsTest", folder.getRoot(), folder.newFile()));
  }

  @Test
  public void ctrlClickAndDragPutTheOriginUnderTheMouse() throws Exception {
    open();
    mouse(MouseEvent.PRESS, 400, 100);
    assertEquals(0, sketch.ch_x);
    key(KeyEvent.PRESS, VK_CONTROL);
    mouse(MouseEvent.PRESS, 400, 100);
    // Ctrl-click sets the origin relative to the centre, with y upward: x = 400 - 320 = 80, y =
    // 240 - 100 = 140.
    assertEquals(80, sketch.ch_x);
    assertEquals(140, sketch.ch_y);
    // With Ctrl still held the drag sets x = -120 and y = -60; the later drag without Ctrl leaves
    // them, so the lines cross at 200,300.
    mouse(MouseEvent.DRAG, 200, 300);
    key(KeyEvent.RELEASE, VK_CONTROL);
    mouse(MouseEvent.DRAG, 10, 10);
    draw();
    assertEquals(BLACK, sketch.get(200, 50));
    assertEquals(BLACK, sketch.get(50, 300));
  }
}
