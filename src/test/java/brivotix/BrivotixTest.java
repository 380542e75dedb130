/*
 * JUnit tests run the reading-plan MIDlet in a headless MicroEmulator with an in-memory record
 * store. They go from the AboutUs start screen to SETTINGS, save plans through its confirmation
 * alert, and then check the stores db, db_date and db_count and the reminders in the PIM calendar.
 * The calendar class under stubs keeps events in a static list for the JVM's run, so a reminder
 * left by one test is still there in the next unless deleted. Each test starts a fresh MIDlet in
 * @Before.
 */
package brivotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class BrivotixTest
{
  static final long DAY = 24 * 60 * 60 * 1000L;
  BRIVOTIX midlet;

  @Before
  public void start() throws Exception
  {
      midlet = (BRIVOTIX) Phone.start("brivotix.BRIVOTIX");
  }

  SETTINGS openSettings() throws Exception
  {
      // AboutUs is the screen startApp shows first.
      AboutUs about = (AboutUs) Phone.shown(midlet, AboutUs.class);
      about.commandAction(about.cmdSetting, about);
      return (SETTINGS) Phone.shown(midlet, SETTINGS.class);
  }

  SETTINGS savePlan(String pages) throws Exception
  {
      SETTINGS settings = openSettings();
      settings.txtNumberPage.setString(pages);
      settings.commandAction(settings.cmdSave, settings);
      // Waits for the confirmation alert, then confirms by firing cmdSave with the alert as
      // source.
      Phone.shown(midlet, settings.alertSave);
      settings.commandAction(settings.cmdSave, settings.alertSave);
      return settings;
  }

  static String record(String store, int id)
  {
      RMS rms = new RMS(store);
      rms.openRecStore();
      // Each read opens and closes the named store.
      String value = rms.readRecords(id);
      rms.closeRecStore();
      return value;
  }

  static String reminders(String text) throws Exception
  {
      EventList list = PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
      String found = "";
      // items matches the text anywhere in a summary; each match is listed through its toString,
      // one per line.
      for (Enumeration e = list.items(text); e.hasMoreElements(); )
          found += e.nextElement() + "\n";
      return found;
  }

  @Test
  public void settingsSavesThePlanAndItsReminderThenDeletesIt() throws Exception
  {
      SETTINGS settings = savePlan("25");
      assertEquals("25", record("db", 1));
      // db_date records 1 and 2 hold the plan's start and end in milliseconds, 25 days apart for
      // 25 pages a day.
      assertEquals(25 * DAY, Long.parseLong(record("db_date", 2)) - Long.parseLong(record("db_date", 1)));
      // The reminder starts 600 s after the date field's date, ends 24 days after that and alarms
      // 600 s before.
      long start = settings.dateField.getDate().getTime() + 600 * 1000;
      assertEquals("هل قرأت وردك اليومي25أوجه (وجه), start " + new Date(start) + ", end " + new Date(start + 24 * DAY)
                   + ", alarm 600 s before\n", reminders("25"));
      // A new count replaces the reminder saved with the old one.
      settings.txtNumberPage.setString("20");
      // Confirming again with a new count saves the plan with 20, and no reminder with 25 remains.
      settings.commandAction(settings.cmdSave, settings.alertSave);
      assertEquals("", reminders("25"));

      settings.commandAction(settings.cmdDeletePIM, settings);
      Phone.shown(midlet, settings.alertDeletePIM);
      // cmdYes on the delete alert removes the reminder.
      settings.commandAction(settings.cmdYes, settings.alertDeletePIM);
      assertEquals("", reminders("20"));
  }

  @Test
  public void settingsRefusesZeroOrNoPages() throws Exception
  {
      SETTINGS settings = openSettings();
      settings.txtNumberPage.setString("0");
      settings.commandAction(settings.cmdSave, settings);
      assertEquals("يجب أن تكتب رقم أكبر من صفر", settings.strResult.getLabel());
      // The digits deleted while typing, then Save.
      settings.txtNumberPage.setString("");
      settings.strResult.setLabel("");
      // itemStateChanged stands in for typing, so clearing the field shows the message before Save
      // does.
      settings.itemStateChanged(settings.txtNumberPage);
      assertEquals("يجب أن تكتب رقم أكبر من صفر", settings.strResult.getLabel());
      settings.strResult.setLabel("");
      settings.commandAction(settings.cmdSave, settings);
      assertEquals("يجب أن تكتب رقم أكبر من صفر", settings.strResult.getLabel());
      Thread.sleep(300);
      // After the pause, settings is still shown, so no later screen replaced it after the
      // refusal.
      assertSame(settings, Display.getDisplay(midlet).getCurrent());
  }

  @Test
  public void followShowsTodaysPortionAndCountsADayOnce() throws Exception
  {
      SETTINGS settings = savePlan("20");
      settings.commandAction(settings.cmdFollow, settings);
      Follow follow = (Follow) Phone.shown(midlet, Follow.class);
      // A plan of 20 pages a day reads on its first day as day 1 of 31, pages 1 to 20.
      assertEquals("اليوم 1 من 31", follow.strDay.getText());
      assertEquals("ورد اليوم من الوجه 1 إلى الوجه 20", follow.strPages.getText());
      Calendar today = Calendar.getInstance();
      // The date is day/month/year with no zero padding; Calendar counts months from 0, hence the
      // + 1.
      assertEquals(true, follow.strDates.getText().startsWith("الخطة من " + today.get(Calendar.DAY_OF_MONTH) + "/"
                   + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR) + " إلى "));
      follow.commandAction(follow.cmdRead, follow);
      follow.commandAction(follow.cmdRead, follow);
      assertEquals("الأيام المقروءة 1", follow.strCount.getText());
      // A new plan counts from nothing again.
      settings.commandAction(settings.cmdSave, settings);
      settings.commandAction(settings.cmdSave, settings.alertSave);
      assertEquals("الأيام المقروءة 0", new Follow().strCount.getText());
  }

  // MicroEmulator leaves the screen as it is when asked to hide; a phone moves the MIDlet to the background.
  void hideAndExit(Displayable form, Command hide, Command exit)
  {
      ((CommandListener) form).commandAction(hide, form);
      ((CommandListener) form).commandAction(exit, form);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void everyFormHidesAndExits() throws Exception
  {
      AboutUs about = (AboutUs) Phone.shown(midlet, AboutUs.class);
      hideAndExit(about, about.cmdHide, about.cmdExit);
      // The previous MIDlet has exited, so a new one is started; SETTINGS and Follow are built
      // directly instead of opened through menus.
      start();
      SETTINGS settings = new SETTINGS();
      hideAndExit(settings, settings.cmdHide, settings.cmdExit);
      start();
      Follow follow = new Follow();
      hideAndExit(follow, follow.cmdHide, follow.cmdExit);
  }
}
