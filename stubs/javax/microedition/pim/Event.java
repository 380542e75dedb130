// Stand-in for the phone's PIM calendar (JSR-75): on a phone the device provides this class.
package javax.microedition.pim;

import java.util.Date;
import java.util.Hashtable;

public class Event
{
	public static final int ALARM = 100;
	public static final int END = 102;
	public static final int START = 106;
	public static final int SUMMARY = 107;

	private Hashtable fields = new Hashtable();

	/**
	 * Attributes are dropped and a later value replaces the field's earlier one, whereas JSR-75
	 * keeps attributes and throws on a full field.
	 */
	public void addDate(int field, int attributes, long value)
	{
		fields.put(new Integer(field), new Date(value));
	}

	public void addInt(int field, int attributes, int value)
	{
		fields.put(new Integer(field), new Integer(value));
	}

	public void addString(int field, int attributes, String value)
	{
		fields.put(new Integer(field), value);
	}

	String getSummary()
	{
		Object summary = fields.get(new Integer(SUMMARY));
		return summary == null ? "" : (String) summary;
	}

	/** Puts the event in the calendar, once. */
	public void commit() throws PIMException
	{
		if (!EventList.calendar.contains(this))
		{
			EventList.calendar.addElement(this);
			System.out.println("Calendar: added " + this);
		}
	}

	public String toString()
	{
		return getSummary() + ", start " + fields.get(new Integer(START)) + ", end " + fields.get(new Integer(END))
				+ ", alarm " + fields.get(new Integer(ALARM)) + " s before";
	}
}
