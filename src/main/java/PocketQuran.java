/*
 * MIDlet entry point that builds one QuranCanvas on this MIDlet's display, attaches every menu
 * command to it and routes each chosen command to a canvas method. The constructor wires the
 * canvas and registers this object as its listener, startApp shows the canvas and starts it, and
 * commandAction dispatches by command identity. Pausing and destroying do nothing.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class PocketQuran extends MIDlet implements CommandListener
{
	public Display display;
	/**
	 * Set in the constructor; commandAction still checks it for null before each call.
	 */
	public QuranCanvas reader = null;

	/**
	 * Created in the constructor with type EXIT and priority 99, so it sorts after all other
	 * commands.
	 */
	private Command exitCommand; 
	/**
	 * The SCREEN priorities run 2 to 11, and a lower value is placed earlier in the device menu.
	 * The help command's 30 and exit's 99 come last.
	 */
	private Command indexCommand = new Command("\u0627\u0644\u0641\u0647\u0640\u0631\u0633",Command.SCREEN,2);
	private Command bookmark1Command = new Command("\u0630\u0647\u0627\u0628 \u0644\u0644\u0639\u0644\u0627\u0645\u0629 1",Command.SCREEN,3);
	private Command bookmark2Command = new Command("\u0630\u0647\u0627\u0628 \u0644\u0644\u0639\u0644\u0627\u0645\u0629 2",Command.SCREEN,4);
	private Command bookmark3Command = new Command("\u0630\u0647\u0627\u0628 \u0644\u0644\u0639\u0644\u0627\u0645\u0629 3",Command.SCREEN,5);
	private Command saveBookmark1Command = new Command("\u062d\u0641\u0638 \u0627\u0644\u0639\u0644\u0627\u0645\u0629 1",Command.SCREEN,6);
	private Command saveBookmark2Command = new Command("\u062d\u0641\u0638 \u0627\u0644\u0639\u0644\u0627\u0645\u0629 2",Command.SCREEN,7);
	private Command saveBookmark3Command = new Command("\u062d\u0641\u0638 \u0627\u0644\u0639\u0644\u0627\u0645\u0629 3",Command.SCREEN,8);
	private Command startCommand = new Command("\u0630\u0647\u0627\u0628 \u0625\u0644\u0649 \u0627\u0644\u0628\u062f\u0627\u064a\u0629",Command.SCREEN,9);
	private Command endCommand = new Command("\u0630\u0647\u0627\u0628 \u0625\u0644\u0649 \u0627\u0644\u0646\u0647\u0627\u064a\u0629",Command.SCREEN,10);
	private Command searchCommand = new Command("\u0628\u062d\u062b \u0639\u0646 \u0622\u064a\u0647 ...",Command.SCREEN,11);
	private Command aboutCommand = new Command("\u062a\u0639\u0631\u064a\u0640\u0641 ...",Command.HELP,30);
	
	public PocketQuran()
	{
		display = Display.getDisplay(this);
		reader = new QuranCanvas(display);
		exitCommand = new Command("\u062e\u0631\u0648\u062c", Command.EXIT, 99);
		
		reader.addCommand(exitCommand);
		reader.addCommand(indexCommand);
		reader.addCommand(bookmark1Command);
		reader.addCommand(bookmark2Command);
		reader.addCommand(bookmark3Command);
		reader.addCommand(saveBookmark1Command);
		reader.addCommand(saveBookmark2Command);
		reader.addCommand(saveBookmark3Command);
		reader.addCommand(startCommand);
		reader.addCommand(endCommand);
		reader.addCommand(searchCommand);
		reader.addCommand(aboutCommand);
		
		// Without this registration the commands still show on the canvas, but pressing them
		// reaches no handler.
		reader.setCommandListener(this);
	}
	
	/**
	 * MIDP may call startApp again after a pause, and each call re-shows the canvas and calls
	 * start again.
	 */
	public final void startApp() throws MIDletStateChangeException 
	{
		display.setCurrent(reader);
		reader.start();
	}
    
	/**
	 * No state is kept here, so pausing or destroying releases and saves nothing.
	 */
	public final void pauseApp() {}

	public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {}
	
	/**
	 * Commands are compared by reference because each is a single field instance. A command
	 * matching none of the branches is ignored.
	 */
	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == exitCommand)  
		{
			// notifyDestroyed ends the MIDlet without calling destroyApp.
			notifyDestroyed();
		} 
		else if( command == indexCommand )
		{
			if(reader != null)
				reader.showIndex();
		} 
		else if( command == startCommand )
		{
			if(reader != null)
				reader.goToStart();
		} 
		else if( command == endCommand )
		{
			if(reader != null)
				reader.goToEnd();
		} 
		else if( command == bookmark1Command )
		{
			// Slots 1 to 3 pair each go-to command with the save command of the same number.
			if(reader != null)
				reader.goToBookmark(1);
		} 
		else if( command == bookmark2Command )
		{
			if(reader != null)
				reader.goToBookmark(2);
		} 
		else if( command == bookmark3Command )
		{
			if(reader != null)
				reader.goToBookmark(3);
		} 
		else if( command == saveBookmark1Command )
		{
			if(reader != null)
				reader.saveBookmark(1);
		} 
		else if( command == saveBookmark2Command )
		{
			if(reader != null)
				reader.saveBookmark(2);
		} 
		else if( command == saveBookmark3Command )
		{
			if(reader != null)
				reader.saveBookmark(3);
		} 
		else if( command == aboutCommand )
		{
			if(reader != null)
				reader.showAbout();
		}
		else if( command == searchCommand )
		{
			if(reader != null)
				reader.showSearch();
		}
	}
}
