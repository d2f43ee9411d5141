// Stand-in camera, not the Processing video library: for machines with no webcam or GStreamer
// 0.10. Each file in the folder that the system property "cameras" names is a camera, and its
// frames are that file's picture. Only the members that the sketch calls.
package processing.video;

import java.io.File;
import java.util.Arrays;

import processing.core.PApplet;
import processing.core.PImage;

public class Capture extends PImage {
  String name;
  boolean started;

  public static String[] list() {
    String dir = System.getProperty("cameras");
    String[] names = dir == null ? null : new File(dir).list((folder, file) -> new File(folder, file).isFile());
    if (names == null) return new String[0];
    Arrays.sort(names);
    return names;
  }

  public Capture(PApplet parent, String name) {
    this.parent = parent;
    this.name = name;
  }

  public void start() {
    started = true;
  }

  public boolean available() {
    return started;
  }

  public void read() {
    PImage picture = parent.loadImage(new File(System.getProperty("cameras"), name).getAbsolutePath());
    init(picture.width, picture.height, RGB);
    picture.loadPixels();
    System.arraycopy(picture.pixels, 0, pixels, 0, pixels.length);
    updatePixels();
  }
}
