// Stand-in for the phone's PIM calendar (JSR-75): on a phone the device provides this class.
package javax.microedition.pim;

public class PIMException extends Exception
{
}
