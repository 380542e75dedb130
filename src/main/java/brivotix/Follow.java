/*
 * Shows progress in the reading plan: today's day number counted from the plan's first date, that
 * day's pages and the plan's dates, all computed once in the constructor, and the count of days
 * marked read from the store db_count. Marking a day updates only the count. The other commands
 * move to SETTINGS or AboutUs, hide the app or quit through BRIVOTIX's statics, so BRIVOTIX must
 * have started.
 */
package brivotix;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class Follow extends Form implements CommandListener
{
	Command cmdRead    = new Command("قرأت وردي", Command.ITEM, 1);
	Command cmdSetting = new Command("الضبط", Command.ITEM, 2);
	Command cmdAbout   = new Command("عن البرنامج", Command.ITEM, 3);
	Command cmdHide    = new Command("إخفاء", Command.ITEM, 4);
	Command cmdExit    = new Command("خروج", Command.ITEM, 5);
	ColleDate colldate = new ColleDate();
	StringItem strDay   = new StringItem(null, "");
	StringItem strPages = new StringItem(null, "");
	StringItem strDates = new StringItem(null, "");
	StringItem strCount = new StringItem(null, "");

  public Follow()
  {
      super("متابعة التلاوة");
      // A failure is only printed, which can leave the form partly built.
      try { jbInit(); }
      catch(Exception e)
      { e.printStackTrace(); }
  }

  private void jbInit() throws Exception
  {
  long now = new Date().getTime();
  long first = colldate.GetFirstDate();
  // Day 1 is the day the plan was saved.
  int day = colldate.GetDaysBetweenDate(first, now);
  // page[0] and page[1] are the first and last page of the day's portion; a 20-page plan on its
  // first day gives 1 and 20.
  int[] page = colldate.GetPageReadByID(day);
  // Each text begins with an Arabic word, so that it reads right to left.
  strDay.setText("اليوم " + day + " من " + colldate.ReturnAllDayCollection(colldate.GetPage()));
  strPages.setText("ورد اليوم من الوجه " + page[0] + " إلى الوجه " + page[1]);
  strDates.setText("الخطة من " + colldate.GetLongFormatDateBySlash(first) + " إلى "
                   + colldate.GetLongFormatDateBySlash(colldate.GetLastDate()));
  append(strDay);
  append(strPages);
  append(strDates);
  append(strCount);
  // Called after the items are appended, so the count shows as soon as the form opens.
  showCount();
  setCommandListener(this);
  addCommand(cmdRead);
  addCommand(cmdSetting);
  addCommand(cmdAbout);
  addCommand(cmdHide);
  addCommand(cmdExit);
  }

  // Record 1 of db_count holds the days marked read, record 2 the last day marked.
  private void showCount()
  {
	  RMS rms_count = new RMS("db_count");
	  rms_count.openRecStore();
	  strCount.setText("الأيام المقروءة " + rms_count.readRecords(1));
	  rms_count.closeRecStore();
  }

  public void commandAction(Command c, Displayable s)
  {
	  if (c == cmdRead && s == this)
	  {
		  String today = colldate.GetLongFormatDate(new Date().getTime());
		  RMS rms_count = new RMS("db_count");
		  rms_count.openRecStore();
		  // A day counts once: record 2 holds the formatted date last marked, so a second press on
		  // the same day changes nothing, and pressing twice leaves the count at 1.
		  if (!today.equals(rms_count.readRecords(2)))
		  {
			  rms_count.setRecord(1, String.valueOf(Integer.parseInt(rms_count.readRecords(1)) + 1));
			  rms_count.setRecord(2, today);
		  }
		  rms_count.closeRecStore();
		  // Reopens the store to refresh the text after the change.
		  showCount();
	  }

	  if (c == cmdSetting && s == this)
	  {
		  SETTINGS MySETTINGS = new SETTINGS();
		  BRIVOTIX.display.setCurrent(MySETTINGS);
	  }

	  if (c == cmdAbout && s == this)
	  {
		  AboutUs aboutus = new AboutUs();
		  BRIVOTIX.display.setCurrent(aboutus);
	  }

	  if (c == cmdHide && s == this)
	  {
		  // In MIDP, null asks the device to move the app to the background.
		  BRIVOTIX.display.setCurrent(null);
	  }

	  if (c == cmdExit && s == this)
	  {
		  BRIVOTIX.quitApp();
	  }
  }

}
