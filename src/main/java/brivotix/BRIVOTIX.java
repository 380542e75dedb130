/*
 * Opens on the AboutUs screen and keeps the Display and the MIDlet in statics that other screens
 * use to switch screens and to quit.
 */
package brivotix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BRIVOTIX extends MIDlet
{
  static Display display;
  private static BRIVOTIX midlet;

  public void startApp()
  {
      midlet = this;
      display = Display.getDisplay(this);
      display.setCurrent(new AboutUs());
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  {
  }

  public static void quitApp()
  {
      // midlet is set only in startApp, so quitApp needs the app started.
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
  }
}
