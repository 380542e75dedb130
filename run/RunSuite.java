import java.lang.reflect.Field;

import org.microemu.app.Common;
import org.microemu.app.Main;

/**
 * Opens MicroEmulator's window on the suite jar named in args (the run command's start, not part of the suite).
 * MicroEmulator 2.0.4 loads the jar named on its command line again whenever its launcher starts a MIDlet, which
 * resets the launcher to its first entry; once the window is open, the jar's name is forgotten so that the launcher
 * starts the MIDlet chosen.
 */
public class RunSuite
{
	public static void main(String[] args) throws Exception
	{
		Main.main(args);
		Field instance = Common.class.getDeclaredField("instance");
		Field suite = Common.class.getDeclaredField("midletClassOrUrl");
		instance.setAccessible(true);
		suite.setAccessible(true);
		suite.set(instance.get(null), null);
	}
}
