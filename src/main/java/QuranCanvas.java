/*
 * Reads /quran.json once into surah names, each surah's first aya index and the aya texts, then
 * draws the text right-aligned on a canvas from a position made of an aya and a line within it.
 * lines() wraps an aya to the screen's width, and paint, down and up all use it, so line numbers
 * depend on the font and the screen. start() must run before anything else: until ayat is loaded,
 * paint draws a blank screen and keys are ignored. The index list, the search box, the bookmark
 * store and the commands only set the position through show().
 */
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import brivotix.RMS;

public class QuranCanvas extends Canvas implements CommandListener
{
	private Display display;
	/**
	 * names[s] is surah s counted from 0, filled by start().
	 */
	private String[] names = new String[114];
	/** firstAya[s] is the index of surah s's first aya; firstAya[114] is the number of ayat. */
	private int[] firstAya = new int[115];
	/**
	 * Stays null if loading fails, so paint and keyPressed test it before use.
	 */
	private String[] ayat = null;
	/** The position: the aya at the top, counted from 0 in the whole Quran, and its first line shown. */
	private int aya = 0;
	private int line = 0;
	/**
	 * The same font measures the wrap and draws the text, so the lines fit what is drawn.
	 */
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	private List index = null;
	private TextBox searchBox = null;
	private Command backCommand = new Command("\u0631\u062c\u0648\u0639", Command.BACK, 1);
	private Command okCommand = new Command("\u0645\u0648\u0627\u0641\u0642", Command.OK, 1);

	public QuranCanvas(Display display)
	{
		this.display = display;
	}

	public void start()
	{
		if(ayat == null)
		{
			try
			{
				// A missing resource makes the reader throw, which the catch below prints, leaving
				// ayat null.
				Reader in = new InputStreamReader(getClass().getResourceAsStream("/quran.json"), "UTF-8");
				StringBuffer buffer = new StringBuffer();
				char[] chars = new char[4096];
				for(int n = in.read(chars); n > 0; n = in.read(chars))
					buffer.append(chars, 0, n);
				in.close();
				String json = buffer.toString();
				// Each "name" value starts a surah and each "text" value is its next aya; other keys are passed over.
				Vector texts = new Vector();
				int surah = 0;
				// Each match is the quote closing a key, the colon and the quote opening a string
				// value. For "text":"abc" the key is read back to the previous quote, the value
				// runs from i + 3 to the next quote with no unescaping, and the search resumes at
				// that quote.
				for(int i = json.indexOf("\":\""); i > 0; i = json.indexOf("\":\"", i))
				{
					String key = json.substring(json.lastIndexOf('"', i - 1) + 1, i);
					int end = json.indexOf('"', i + 3);
					if(key.equals("name"))
					{
						names[surah] = json.substring(i + 3, end);
						// The ayat collected so far give this surah's first index, so each name
						// must come before its ayat; a 115th name would overrun the array and end
						// the load in the catch.
						firstAya[surah++] = texts.size();
					}
					else if(key.equals("text"))
						texts.addElement(json.substring(i + 3, end));
					i = end;
				}
				// This sentinel lets surahOf stop at the last surah.
				firstAya[114] = texts.size();
				ayat = new String[texts.size()];
				texts.copyInto(ayat);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		repaint();
	}

	/**
	 * Scans from surah 0 for the last surah starting at or before a; with firstAya = {0, 7, 293,
	 * ...}, a = 7 gives 1. firstAya[114] is past every valid a, so the loop ends.
	 */
	private int surahOf(int a)
	{
		int s = 0;
		while(firstAya[s + 1] <= a)
			s++;
		return s;
	}

	/** The lines of aya a wrapped word by word to the screen's width, after its surah's name where the surah begins. */
	private Vector lines(int a)
	{
		Vector lines = new Vector();
		int surah = surahOf(a);
		if(firstAya[surah] == a)
			lines.addElement(names[surah]);
		// The aya's number within its surah goes in parentheses, as " (3)" for its third.
		String text = ayat[a] + " (" + (a - firstAya[surah] + 1) + ")";
		String current = "";
		for(int start = 0, end; start < text.length(); start = end + 1)
		{
			end = text.indexOf(' ', start);
			if(end < 0)
				end = text.length();
			String word = text.substring(start, end);
			// Leaves 2 pixels on each side. A lone word wider than that still goes on a line of
			// its own, since an empty line is never broken.
			if(current.length() > 0 && font.stringWidth(current + " " + word) > getWidth() - 4)
			{
				lines.addElement(current);
				current = word;
			}
			else
				current = current.length() > 0 ? current + " " + word : word;
		}
		// Pushed even when short, so every aya has at least one line for down and up.
		lines.addElement(current);
		return lines;
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		if(ayat == null)
			return;
		g.setColor(0x000000);
		g.setFont(font);
		int y = 0;
		// Skips the top aya's first line lines, then draws whole ayat until the screen is full,
		// wrapping each again on every paint.
		for(int a = aya, first = line; a < ayat.length && y < getHeight(); a++, first = 0)
		{
			Vector lines = lines(a);
			for(int k = first; k < lines.size(); k++, y += font.getHeight())
				g.drawString((String) lines.elementAt(k), getWidth() - 2, y, Graphics.TOP | Graphics.RIGHT);
		}
	}

	private void down()
	{
		// Moves within the aya, then to the next aya's first line; on the last line of the last
		// aya it does nothing.
		if(line + 1 < lines(aya).size())
			line++;
		else if(aya + 1 < ayat.length)
		{
			aya++;
			line = 0;
		}
	}

	private void up()
	{
		if(line > 0)
			line--;
		else if(aya > 0)
			line = lines(--aya).size() - 1;
	}

	/** UP and DOWN move one line; LEFT, the way an Arabic book's pages turn, moves a screenful on and RIGHT a screenful back. */
	protected void keyPressed(int keyCode)
	{
		if(ayat == null)
			return;
		int action = getGameAction(keyCode);
		// A screenful is the number of whole lines that fit, at least 1; a 320-pixel screen with a
		// 20-pixel font repeats the step 16 times.
		int rows = Math.max(1, getHeight() / font.getHeight());
		for(int k = 0; k < (action == LEFT || action == RIGHT ? rows : 1); k++)
		{
			if(action == DOWN || action == LEFT)
				down();
			else if(action == UP || action == RIGHT)
				up();
		}
		repaint();
	}

	private void show(int a)
	{
		aya = a;
		// The aya opens at its top line.
		line = 0;
		display.setCurrent(this);
		repaint();
	}

	public void showIndex()
	{
		if(index == null)
		{
			index = new List("\u0627\u0644\u0641\u0647\u0631\u0633", List.IMPLICIT);
			for(int s = 0; s < 114; s++)
				index.append((s + 1) + ". " + names[s], null);
			index.addCommand(backCommand);
			index.setCommandListener(this);
		}
		display.setCurrent(index);
	}

	public void goToStart()
	{
		show(0);
	}

	public void goToEnd()
	{
		show(ayat.length - 1);
	}

	/** Record n of the store holds the aya's number in the whole Quran, counted from 1. */
	public void saveBookmark(int n)
	{
		RMS rms = new RMS("bookmarks");
		rms.openRecStore();
		// Opens and closes the store on each call.
		rms.setRecord(n, String.valueOf(aya + 1));
		rms.closeRecStore();
	}

	public void goToBookmark(int n)
	{
		RMS rms = new RMS("bookmarks");
		rms.openRecStore();
		// Subtracting 1 undoes the count from 1 used by saveBookmark.
		int a = Integer.parseInt(rms.readRecords(n)) - 1;
		rms.closeRecStore();
		show(a);
	}

	public void showSearch()
	{
		if(searchBox == null)
		{
			searchBox = new TextBox("\u0628\u062d\u062b", "", 100, TextField.ANY);
			searchBox.addCommand(okCommand);
			searchBox.addCommand(backCommand);
			searchBox.setCommandListener(this);
		}
		display.setCurrent(searchBox);
	}

	/** The text without harakat and Quranic marks, alef wasla read as alef. */
	private static String plain(String text)
	{
		StringBuffer plain = new StringBuffer();
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// Both the query and each aya pass through here, so harakat and marks never block a
			// match.
			if(c == '\u0671')
				plain.append('\u0627');
			else if(!(c >= '\u064b' && c <= '\u065f') && c != '\u0670' && !(c >= '\u06d6' && c <= '\u06ed'))
				plain.append(c);
		}
		return plain.toString();
	}

	private void search(String words)
	{
		words = plain(words);
		// Starts at the aya after the current one and wraps with the modulo; k reaching
		// ayat.length tests the current aya last. From the last aya, k = 1 gives aya 0. A query
		// that is empty once stripped skips the loop and shows the alert.
		for(int k = 1; words.length() > 0 && k <= ayat.length; k++)
		{
			int a = (aya + k) % ayat.length;
			if(plain(ayat[a]).indexOf(words) >= 0)
			{
				show(a);
				return;
			}
		}
		// Passing this returns to the reader when the alert is dismissed, without moving.
		display.setCurrent(new Alert("\u0628\u062d\u062b", "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0645\u0627 \u062a\u0628\u062d\u062b \u0639\u0646\u0647", null, AlertType.INFO), this);
	}

	public void showAbout()
	{
		Alert about = new Alert("\u062a\u0639\u0631\u064a\u0641", "\u0628\u0631\u0646\u0627\u0645\u062c \u0644\u0642\u0631\u0627\u0621\u0629 \u0627\u0644\u0642\u0631\u0622\u0646 \u0627\u0644\u0643\u0631\u064a\u0645 \u0639\u0644\u0649 \u0627\u0644\u0647\u0627\u062a\u0641\u060c \u0645\u0639 \u0627\u0644\u0641\u0647\u0631\u0633 \u0648\u0627\u0644\u0639\u0644\u0627\u0645\u0627\u062a \u0648\u0627\u0644\u0628\u062d\u062b \u0639\u0646 \u0627\u0644\u0622\u064a\u0627\u062a", null, AlertType.INFO);
		about.setTimeout(Alert.FOREVER);
		// Shown after the menu that fired the command has closed; the alert then returns to the reader.
		display.setCurrent(about);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		// Back from either the index or the search box returns to the reader; any other command is
		// ignored here.
		if(command == List.SELECT_COMMAND && displayable == index)
			show(firstAya[index.getSelectedIndex()]);
		else if(command == okCommand)
			search(searchBox.getString());
		else if(command == backCommand)
			display.setCurrent(this);
	}
}
