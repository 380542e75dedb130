package brivotix;

import java.util.Date;
import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class SETTINGS extends Form implements CommandListener, ItemStateListener {

  /**
   * 86,400,000 fits in an int, but because the field is a long, products such as the plan's end
   * time are computed in long. For example, 365 days is 31,536,000,000 ms, which is beyond the int
   * range.
   */
  final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

  Ticker tkrAlert = new Ticker("تنبيـه: ستظهر لك رسالة تأكيد الحفظ لمتابعة الحفظ إضغط موافق");
  Alert alertResult = new Alert("");
  Alert alertSave = new Alert("");
  Alert alertSaved = new Alert("");
  Alert alertDeletePIM = new Alert("");
  /**
   * The order matters: index 1 is the entry that adds an alarm to the reminder, and jbInit
   * selects it by default.
   */
  String[] alert = { "إيقاف","تشغيل" };
  DateField dateField = new DateField("ضبط وقت التنبيـه",DateField.DATE_TIME);
  /**
   * A NUMERIC field with a maximum size of 2 limits the page count to at most two digits.
   */
  TextField txtNumberPage = new TextField("عدد الأوجه التي ستقرأ في اليوم الواحد","2", 2, TextField.NUMERIC);
  StringItem strResult = new StringItem("", "");
  Command cmdAbout = new Command("عن البرنامج", Command.ITEM, 4);
  Command cmdSave = new Command("حفظ", Command.BACK, 0);
  Command cmdFollow = new Command("متابعة التلاوة", Command.ITEM, 1);
  Command cmdCancel = new Command("إلغاء", Command.BACK, 3);
  Command cmdHide = new Command("إخفاء", Command.ITEM, 4);
  Command cmdExit = new Command("خروج", Command.ITEM, 5);
  Command cmdDeletePIM = new Command("حذف التنبيـه", Command.ITEM, 2);
  Command cmdYes = new Command("نعم", Command.OK, 1);
  Command cmdNO = new Command("لا", Command.ITEM, 2);
  ColleDate colldate = new ColleDate();

  int[] all = new int[3];
  ChoiceGroup chgpAlertOnOff = new ChoiceGroup("", Choice.POPUP, alert, null);

  public SETTINGS() {
    super("الضبط");
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    this.setCommandListener(this);
    this.setTicker(tkrAlert);
    this.addCommand(cmdSave);
    this.addCommand(cmdFollow);
    this.addCommand(cmdHide);
    this.addCommand(cmdExit);
    this.addCommand(cmdAbout);
    this.addCommand(cmdDeletePIM);
    this.append(txtNumberPage);
    this.append(strResult);
    this.append(dateField);
    this.append(chgpAlertOnOff);
    dateField.setDate(new Date());
    this.setItemStateListener(this);
    txtNumberPage.setLabel("عدد الأوجه التي ستقرأ في اليوم الواحد");
    txtNumberPage.setString("2");

    RMS rms = new RMS("db");

    rms.openRecStore();
    // Record 1 holds the daily page count. If it is empty, nothing has been saved yet and the
    // default "2" stays.
    if (rms.readRecords(1).length() > 0) {
      txtNumberPage.setString(rms.readRecords(1));

      // all holds years, months and days, in the order used by the label below.
      all = colldate.ReDate(Integer.parseInt(txtNumberPage.getString()));

      strResult.setLabel
            (" " + "ستختم القرآن في " + all[0] + " سنة " +
             all[1] + " أشهر(شهر) " + all[2] + " يوم(أيام) " +
             "سيستغرق الوقت لكل وجه من دقيقه إلى دقيقتين"
             );

    }
    rms.closeRecStore();

    alertResult.setTitle("جاري الحفظ :");
    alertResult.setType(AlertType.CONFIRMATION); //.INFO .ALARM .ERROR .WARNING
    alertResult.setTimeout(4000); //Forever = -2
    alertResult.setString("تم حفظ التعديل");

    alertSave.setTitle("حفظ");
    alertSave.setString("هل تريد الحفظ؟ عند الحفظ سيتم حذف البيانات السابقة و تطبيق البيانات المختاره");
    alertSave.setTimeout(Alert.FOREVER); //Forever = -2
    alertSave.setType(AlertType.CONFIRMATION); //.INFO .ALARM .ERROR .WARNING
    alertSave.addCommand(cmdSave);
    alertSave.addCommand(cmdCancel);
    alertSave.setCommandListener(this);
    alertSaved.setTitle("حفظ");
    alertSaved.setString("تم حفظ البيانات المختاره");
    alertSaved.setTimeout(2000); //Forever = -2
    alertSaved.setType(AlertType.CONFIRMATION); //.INFO .ALARM .ERROR .WARNING

    chgpAlertOnOff.setLabel("وضع التنبيـه");
    chgpAlertOnOff.setSelectedIndex(1, true);
    alertDeletePIM.setTitle("الحذف :");
    alertDeletePIM.setString("هل تريد حذف التنبيـه؟");
    alertDeletePIM.setTimeout(2000);
    alertDeletePIM.setType(AlertType.CONFIRMATION);
    alertDeletePIM.addCommand(cmdYes);
    alertDeletePIM.addCommand(cmdNO);
    alertDeletePIM.setCommandListener(this);

    this.setItemStateListener(this);
  }

  public void commandAction(Command command, Displayable displayable) {
    // cmdSave is shared with alertSave. A press on the form only asks for confirmation, and the
    // save itself runs when it is pressed on alertSave.
    if (command == cmdSave && displayable == this) {
      int count = typedPages();
      // Zero or a negative value would give no usable schedule, so the confirmation is not shown.
      if (count <= 0) {
        strResult.setLabel("يجب أن تكتب رقم أكبر من صفر");
      }
      else {
        // Shown after the menu that fired this command has closed; the alert then returns to this form.
        BRIVOTIX.display.setCurrent(alertSave);

      }

    }
    if (command == cmdHide && displayable == this) {
      // Passing null asks the device to put the application in the background.
      BRIVOTIX.display.setCurrent(null);
    }
    if (command == cmdSave && displayable == alertSave) {
      all = colldate.ReDate(Integer.parseInt(txtNumberPage.getString()));
      strResult.setLabel(" " + "ستختم القرآن في " + all[0] + " سنة " +
                         all[1] + " أشهر(شهر) " + all[2] + " يوم(أيام) " +
                         "سيستغرق الوقت لكل وجه من دقيقه إلى دقيقتين");

      // The reminder saved before holds the page count saved with it, read before it is replaced.
      final String oldKey = reminderKey();
      RMS rms = new RMS("db");
      rms.openRecStore();
      rms.setRecord(1, txtNumberPage.getString());
      rms.closeRecStore();

      // The store is deleted before writing, so it keeps only the start time and end time written
      // below.
      RMS rms_date = new RMS("db_date");
      rms_date.deleteRecStore();
      rms_date.openRecStore();

      long offset = new java.util.Date().getTime();

      rms_date.writeRecord(String.valueOf(new java.util.Date().getTime()));

      // The end time is now plus the whole plan length. For example, 30 days adds 2,592,000,000
      // ms.
      offset = offset + colldate.GetAllDay() * MILLIS_PER_DAY;
      rms_date.writeRecord(String.valueOf(offset));
      rms_date.closeRecStore();
      // Deleting this store makes counting start over for the new plan.
      RMS rms_count = new RMS("db_count");
      rms_count.deleteRecStore();

      //Start PIM

      long l = dateField.getDate().getTime() + /*period*/600 * 1000;
      String result = "تم الحفظ";

      try {
        PIM pim = PIM.getInstance();
        EventList el = (EventList) pim.openPIMList(PIM.EVENT_LIST,PIM.READ_WRITE);

        Event event = null;

        // This text must match the key that Delete reminder looks for, because items() finds
        // events by this text.
        final String key = reminderKey();

        //Delete

        Enumeration events = el.items(oldKey);
        while (events != null && events.hasMoreElements()) {
          event = (Event) events.nextElement();
          el.removeEvent(event);
        }

        //Add

        event = el.createEvent();

        // The start is 600 s after the chosen time. The 600 s alarm below fires that long
        // before the start, so it goes off exactly at the chosen time.
        event.addDate(Event.START, 0, l);

        // The event spans the plan days counted inclusively. For example, a 30-day plan ends 29
        // days after the start.
        l = l + MILLIS_PER_DAY * (colldate.GetAllDay() - 1);

        event.addDate(Event.END, 0, l);

        if (chgpAlertOnOff.getSelectedIndex() == 1) {

          event.addInt(Event.ALARM, 0, /*period*/600);
        }

        event.addString(Event.SUMMARY, 0, key);

        event.commit();
        el.close();
      }
      catch (Exception ex) {
        result = "تم حفظ الخطة ولم يتم حفظ التنبيـه";
      }

      //End PIM

      alertResult.setString(result);
      alertResult.setTitle("جاري الحفظ :");
      BRIVOTIX.display.setCurrent(alertResult, this);

    }
    if (command == cmdFollow && displayable == this) {
      Follow follow = new Follow();
      BRIVOTIX.display.setCurrent(follow);

    }
    if (command == cmdExit && displayable == this) {
      BRIVOTIX.quitApp();
    }
    if (command == cmdCancel && displayable == alertSave) {
      BRIVOTIX.display.setCurrent(this);

    }
    if (command == cmdAbout && displayable == this) {
      AboutUs aboutus = new AboutUs();

      BRIVOTIX.display.setCurrent(aboutus);
    }

    if (command == cmdDeletePIM && displayable == this) {

      BRIVOTIX.display.setCurrent(alertDeletePIM);

    }


    // Only events whose text contains the current page count are found and removed.
    if (command == cmdYes && displayable == alertDeletePIM) {
      PIM pim = PIM.getInstance();
      EventList el = null;
      String result = "تم الحذف";
      try {
        el = (EventList) pim.openPIMList(PIM.EVENT_LIST,
                                         PIM.READ_WRITE);
        Event event = null;

        final String key = reminderKey();
        Enumeration events = el.items(key);
        while (events != null && events.hasMoreElements()) {
          event = (Event) events.nextElement();
          el.removeEvent(event);
        }
        el.close();
      }
      catch (PIMException ex) {
        result = "لم يتم حذف التنبيـه";
      }

      alertResult.setString(result);
      alertResult.setTitle("الحذف :");
      BRIVOTIX.display.setCurrent(alertResult, this);

    }
    if (command == cmdNO && displayable == alertDeletePIM) {
      BRIVOTIX.display.setCurrent(this);

    }

  }

  // The reminder's summary, by which Save and Delete reminder find it: it holds the page count saved.
  private String reminderKey() {
    return "هل قرأت وردك اليومي" + colldate.GetPage() + "أوجه (وجه)";
  }

  // An empty field, or a lone minus sign, counts as zero.
  private int typedPages() {
    try {
      return Integer.parseInt(txtNumberPage.getString());
    }
    catch (NumberFormatException ex) {
      return 0;
    }
  }

  public void itemStateChanged(Item item) {

    if (item == txtNumberPage) {

      int count = typedPages();
      if (count <= 0) {
        strResult.setLabel("يجب أن تكتب رقم أكبر من صفر");
      }
      else {

        all = colldate.ReDate(Integer.parseInt(txtNumberPage.getString()));

        strResult.setLabel(" " + "ستختم القرآن في " + all[0] + " سنة " +
                           all[1] + " أشهر(شهر) " + all[2] + " يوم(أيام) " +
                           "سيستغرق الوقت لكل وجه من دقيقه إلى دقيقتين");
      }

    }
  }

}
