// Stand-in for the phone's PIM calendar (JSR-75): on a phone the device provides this class.
package javax.microedition.pim;

public class PIM
{
	public static final int EVENT_LIST = 2;
	public static final int READ_WRITE = 3;

	public static PIM getInstance()
	{
		return new PIM();
	}

	public EventList openPIMList(int pimListType, int mode) throws PIMException
	{
		return new EventList();
	}
}
