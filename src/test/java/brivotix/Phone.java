package brivotix;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts a MIDlet the way the phone does and waits for the screens it shows. */
public class Phone
{
  public static MIDlet start(String midletClass)
  {
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midletClass });
      return MIDletBridge.getCurrentMIDlet();
  }

  /** The MIDlet's screen once the event thread has shown the given one, or one of the given class. */
  public static Displayable shown(MIDlet midlet, Object screen) throws InterruptedException
  {
      for (int i = 0; i < 100; i++)
      {
          Displayable current = Display.getDisplay(midlet).getCurrent();
          if (current == screen || screen instanceof Class && ((Class) screen).isInstance(current))
              return current;
          Thread.sleep(50);
      }
      fail(screen + " not shown but " + Display.getDisplay(midlet).getCurrent());
      return null;
  }
}
