/*
 * JUnit tests start PocketQuran in a headless MicroEmulator for each test and drive its
 * QuranCanvas. Commands are fired by reading the MIDlet's private Command fields through
 * reflection and passing them to the MIDlet's listener with the reader as source. The position is
 * checked as "aya:line" from the reader's private fields, and Phone.shown waits for each screen
 * the event thread shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import brivotix.Phone;

public class PocketQuranTest
{
	/**
	 * Indexes count from 0 over the whole text, like QuranCanvas.aya; 6235 is the last of the 6236
	 * ayat the first test asserts.
	 */
	private static final int AYA_112_1 = 6221;
	private static final int AYA_114_6 = 6235;
	private PocketQuran midlet;
	private QuranCanvas reader;

	@Before
	public void start() throws Exception
	{
		midlet = (PocketQuran) Phone.start("PocketQuran");
		reader = (QuranCanvas) Phone.shown(midlet, QuranCanvas.class);
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField looks only in the object's own class, not its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private void fire(String command) throws Exception
	{
		midlet.commandAction((Command) field(midlet, command), reader);
	}

	private String position() throws Exception
	{
		return field(reader, "aya") + ":" + field(reader, "line");
	}

	private void search(String words) throws Exception
	{
		fire("searchCommand");
		TextBox box = (TextBox) Phone.shown(midlet, TextBox.class);
		box.setString(words);
		// OK goes to the reader's listener with the box as source, as the device would send it.
		reader.commandAction((Command) field(reader, "okCommand"), box);
	}

	@Test
	public void readerOpensOnTheTextAndKeysScrollByLineAndScreen() throws Exception
	{
		assertEquals(6236, ((String[]) field(reader, "ayat")).length);
		// 1:1 takes two lines or more (as the font wraps it), the surah's name and the aya.
		reader.keyPressed(reader.getKeyCode(Canvas.DOWN));
		assertEquals("0:1", position());
		String last = position();
		// Steps down while still in aya 0, at most 5 presses, remembering the last line seen
		// there. If the first aya wraps to 0:0, 0:1 and 0:2, last is "0:2" and the loop stops at
		// "1:0".
		for(int k = 0; k < 5 && position().startsWith("0:"); k++)
		{
			last = position();
			reader.keyPressed(reader.getKeyCode(Canvas.DOWN));
		}
		assertEquals("1:0", position());
		reader.keyPressed(reader.getKeyCode(Canvas.UP));
		assertEquals(last, position());
		reader.keyPressed(reader.getKeyCode(Canvas.LEFT));
		// A screenful forward leaves aya 0, and a screenful back returns to the same line, because
		// neither move reaches the start.
		assertEquals(false, position().startsWith("0:"));
		reader.keyPressed(reader.getKeyCode(Canvas.RIGHT));
		assertEquals(last, position());
	}

	@Test
	public void indexShowsTheChosenSurah() throws Exception
	{
		fire("indexCommand");
		List index = (List) Phone.shown(midlet, List.class);
		assertEquals(114, index.size());
		// Row 111 is surah 112.
		index.setSelectedIndex(111, true);
		reader.commandAction(List.SELECT_COMMAND, index);
		Phone.shown(midlet, QuranCanvas.class);
		assertEquals(AYA_112_1 + ":0", position());
	}

	@Test
	public void startEndAndBookmarks() throws Exception
	{
		// endCommand goes to the last aya, which is then saved in slot 2 and restored from there.
		fire("endCommand");
		assertEquals(AYA_114_6 + ":0", position());
		fire("saveBookmark2Command");
		fire("startCommand");
		assertEquals("0:0", position());
		fire("bookmark2Command");
		assertEquals(AYA_114_6 + ":0", position());
		// A slot never saved goes to the start.
		fire("bookmark3Command");
		assertEquals("0:0", position());
	}

	@Test
	public void searchFindsTheNextAyaWrappingToTheStart() throws Exception
	{
		// From 0:0 the first match after the current aya is AYA_112_1; searching again from there
		// wraps past the end back to aya 0.
		search("\u0642\u0644 \u0647\u0648 \u0627\u0644\u0644\u0647");
		Phone.shown(midlet, QuranCanvas.class);
		assertEquals(AYA_112_1 + ":0", position());
		search("\u0628\u0633\u0645 \u0627\u0644\u0644\u0647 \u0627\u0644\u0631\u062d\u0645\u0646");
		Phone.shown(midlet, QuranCanvas.class);
		assertEquals("0:0", position());
	}

	@Test
	public void searchThatFindsNothingSaysSo() throws Exception
	{
		fire("endCommand");
		// Latin letters match no aya, so the alert shows and the position stays put.
		search("xyz");
		Phone.shown(midlet, Alert.class);
		assertEquals(AYA_114_6 + ":0", position());
	}

	@Test
	public void aboutAndExit() throws Exception
	{
		fire("aboutCommand");
		assertEquals("\u062a\u0639\u0631\u064a\u0641", ((Alert) Phone.shown(midlet, Alert.class)).getTitle());
		fire("exitCommand");
		// Once the MIDlet exits, the bridge no longer reports it as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
