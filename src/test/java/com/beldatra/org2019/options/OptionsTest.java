/*
 * Checks the Options screen under Robolectric: its four rows, and that picking a value in a row's
 * dialog sets the matching static field and restarts the activity to show it. Options keeps its
 * settings in static fields, so Start resets them before each test to fix the starting text. Pick
 * drives the click, the dialog and the restart, and Row reads the restarted instance.
 */
package com.beldatra.org2019.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatra.org2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	private Options m_Options;

	@Before
	public void Start()
	{
		// These fields are static, so without this reset a value set by an earlier test would
		// carry into the next one's rows.
		Options.nOptionsKeysCount = 11;
		Options.bOptionsSubtitles = false;
		Options.bShowFullKeyboard = true;
		Options.bConfigurationChanged = false;
		m_Options = Robolectric.buildActivity(Options.class).setup().get();
	}

	private static String Row(Activity a, int position)
	{
		ListView list = a.findViewById(R.id.listview_list);
		// A fresh row view is built from the adapter, so the text reflects the adapter's current
		// data rather than what was drawn.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView)row.findViewById(R.id.options_item_primary)).getText()+" | "
			+((TextView)row.findViewById(R.id.options_item_secondary)).getText();
	}

	/** Clicks a row of the list, then an item of the dialog it opens; returns the restarted Options. */
	private Options Pick(int row, int item)
	{
		ListView list = m_Options.findViewById(R.id.listview_list);
		// performItemClick takes a view, a position and an id, and the row index serves as the id
		// too.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		assertTrue(Options.bConfigurationChanged);
		assertTrue(m_Options.isFinishing());
		Intent next = shadowOf(m_Options).getNextStartedActivity();
		assertEquals(Options.class.getName(), next.getComponent().getClassName());
		// Building the activity from the intent Options started gives the instance whose rows show
		// the new value.
		return Robolectric.buildActivity(Options.class, next).setup().get();
	}

	@Test
	public void ShowsFourRowsWithCurrentValues()
	{
		assertEquals(4, ((ListView)m_Options.findViewById(R.id.listview_list)).getAdapter().getCount());
		assertEquals("Language | English", Row(m_Options, 0));
		assertEquals("Keys on screen | Number of keys: 11", Row(m_Options, 1));
		assertEquals("Subtitles | Disabled", Row(m_Options, 2));
		assertEquals("Full keyboard | Enabled", Row(m_Options, 3));
	}

	@Test
	public void KeysCountIsTheNumberOfThePickedRow()
	{
		// Item 13 giving 21 keys means the dialog's choices start at 8 keys, one per row.
		Options restarted = Pick(1, 13);
		assertEquals(21, Options.nOptionsKeysCount);
		assertEquals("Keys on screen | Number of keys: 21", Row(restarted, 1));
	}

	@Test
	public void SubtitlesAndFullKeyboardAreSetAndShown()
	{
		// m_Options is replaced so that the second Pick clicks on the restarted activity rather
		// than the finished one.
		m_Options = Pick(2, 0);
		assertTrue(Options.bOptionsSubtitles);
		m_Options = Pick(3, 1);
		assertFalse(Options.bShowFullKeyboard);
		assertEquals("Subtitles | Enabled", Row(m_Options, 2));
		assertEquals("Full keyboard | Disabled", Row(m_Options, 3));
	}

	@Test
	public void LanguageChangesTheLocaleAndTheStrings()
	{
		Options restarted = Pick(0, 1);
		// Item 1 of the language dialog sets the default locale to Polish, and the restarted
		// activity loads its strings in that language.
		assertEquals("pl", Locale.getDefault().getLanguage());
		assertEquals("Język | polski", Row(restarted, 0));
		assertEquals("Napisy | Wyłączone", Row(restarted, 2));
	}
}
