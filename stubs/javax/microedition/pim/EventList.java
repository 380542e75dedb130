// Stand-in for the phone's PIM calendar (JSR-75): on a phone the device provides this class.
// The calendar lives in memory for the emulator's run.
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class EventList
{
	static Vector calendar = new Vector();

	/** The events whose summary holds the text. */
	public Enumeration items(String matchingValue) throws PIMException
	{
		Vector found = new Vector();
		for (int i = 0; i < calendar.size(); i++)
			if (((Event) calendar.elementAt(i)).getSummary().indexOf(matchingValue) >= 0)
				found.addElement(calendar.elementAt(i));
		return found.elements();
	}

	public Event createEvent()
	{
		return new Event();
	}

	public void removeEvent(Event item) throws PIMException
	{
		if (calendar.removeElement(item))
			System.out.println("Calendar: removed " + item);
	}

	public void close() throws PIMException
	{
	}
}
