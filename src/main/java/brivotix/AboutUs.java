/*
 * Shows an about form with a text paragraph and four commands. Its listener acts only on commands
 * fired from this form: it opens a new Follow or SETTINGS screen on the shared BRIVOTIX.display,
 * hides the app, or calls BRIVOTIX.quitApp to exit.
 */
package brivotix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AboutUs extends Form implements CommandListener
{

	Command cmdFollow = new Command("متابعة التلاوة", Command.ITEM, 2);
	Command cmdSetting = new Command("الضبط", Command.ITEM, 1);
	Command cmdHide   = new Command("إخفاء", Command.ITEM, 3);
	Command cmdExit   = new Command("خروج", Command.ITEM, 4);

  public AboutUs()
  {
      super("عن البرنامج");
      // Any exception from jbInit is printed and not rethrown, so the form is still built, though
      // it may be missing its text or commands.
      try { jbInit(); }
      catch(Exception e)
      { e.printStackTrace(); }
  }

  private void jbInit() throws Exception
  { 
  append("نسخة تجريبية مجانية مهداة من موقع المثال لخدمة القرآن الكريم هذا البرنامج يساعدك على تلاوة كتاب الله وختمه وفق إستطاعتك www.quran-reader.example");
  setCommandListener(this);
  addCommand(cmdFollow);
  addCommand(cmdHide);
  addCommand(cmdExit);
  addCommand(cmdSetting);
  }

  public void commandAction(Command c, Displayable s)
  {
	  if (c == cmdFollow && s == this)
	  {
		  // A new screen is built on each press, so no screen state is kept between visits.
		  Follow MyFollow = new Follow();
		  BRIVOTIX.display.setCurrent(MyFollow);
	  }
	
	  if (c == cmdExit && s == this)
	  {
		BRIVOTIX.quitApp();
	  }

	  if (c == cmdHide && s == this)
	  {
		  // In MIDP, passing null to setCurrent asks the platform to move the app to the
		  // background without ending it.
		  BRIVOTIX.display.setCurrent(null);
	  }
	  
	  if (c == cmdSetting && s == this)
	  {
		  SETTINGS MySETTINGS = new SETTINGS();
		  BRIVOTIX.display.setCurrent(MySETTINGS);
	  }
  }

}
