/*
 * Tests the track list screen against real files written to the app's files folder: a valid
 * 125-second WAV and a text file that is not one. Start writes both before building LoadTrack,
 * because the list is read when the activity is created. The tests drive rows and dialogs, and
 * Restarted picks up the fresh LoadTrack started after a rename or delete, after checking that the
 * old one finished.
 */
package com.beldatra.org2019.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatra.org2019.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class LoadTrackTest
{
	private File m_Wav, m_Text;
	private LoadTrack m_LoadTrack;

	@Before
	public void Start() throws IOException
	{
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// A WAV header of 44 bytes (500 samples of 2 bytes a second: a byte rate of 1000), then 125 s of data.
		ByteBuffer wav = ByteBuffer.allocate(44+125000).order(ByteOrder.LITTLE_ENDIAN);
		// The fields follow the RIFF header order: a chunk size of 36 plus the data, a 16-byte fmt
		// chunk, format 1, one channel, 500 samples a second, and the byte rate 1000 at offset 28.
		// Then come a block align of 2, 16 bits, and the data size.
		wav.put("RIFF".getBytes()).putInt(36+125000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short)1)
			.putShort((short)1).putInt(500).putInt(1000).putShort((short)2).putShort((short)16).put("data".getBytes()).putInt(125000);
		m_Wav = Write(new File(dir, "song.wav"), wav.array());
		// This file has no RIFF/WAVE header, so it gets no duration.
		m_Text = Write(new File(dir, "notes.txt"), "not a track".getBytes());
		m_LoadTrack = Robolectric.buildActivity(LoadTrack.class).setup().get();
	}

	private static File Write(File f, byte[] data) throws IOException
	{
		try (FileOutputStream out = new FileOutputStream(f))
		{
			out.write(data);
		}
		return f;
	}

	private static View Row(LoadTrack a, int position)
	{
		ListView list = a.findViewById(R.id.listview_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String Text(View row)
	{
		return ((TextView)row.findViewById(R.id.loadtrack_item_primary)).getText()+" | "
			+((TextView)row.findViewById(R.id.loadtrack_item_secondary)).getText();
	}

	/** Clicks a button of the latest dialog; its listener runs through the main looper. */
	private static void Answer(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the looper makes the handler finish before the caller's asserts run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The LoadTrack that m_LoadTrack restarted, after checking that it finished. */
	private LoadTrack Restarted()
	{
		assertTrue(m_LoadTrack.isFinishing());
		Intent next = shadowOf(m_LoadTrack).getNextStartedActivity();
		assertEquals(LoadTrack.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoadTrack.class, next).setup().get();
	}

	@Test
	public void ListsTracksInNameOrderWithWavDurations()
	{
		assertEquals(2, ((ListView)m_LoadTrack.findViewById(R.id.listview_list)).getAdapter().getCount());
		// notes.txt sorts before song.wav, so the text file is row 0, and its empty secondary text
		// shows it got no duration.
		assertEquals("notes | ", Text(Row(m_LoadTrack, 0)));
		// 125000 data bytes at 1000 bytes a second give 125 s, which is 2 minutes and 5 seconds.
		assertEquals("song | Duration: 2:05", Text(Row(m_LoadTrack, 1)));
	}

	@Test
	public void PickingARowHandsBackItsFile()
	{
		ListView list = m_LoadTrack.findViewById(R.id.listview_list);
		list.performItemClick(Row(m_LoadTrack, 1), 1, 1);
		// The picked file and the loading flag come back through static fields of LoadTrack, and
		// the screen then finishes.
		assertEquals(m_Wav, LoadTrack.fTrack);
		assertTrue(LoadTrack.bFileLoading);
		assertTrue(m_LoadTrack.isFinishing());
	}

	@Test
	public void RenameStoresTheTypedNameAndCancelDoesNot()
	{
		ImageView change = Row(m_LoadTrack, 1).findViewById(R.id.loadtrack_item_changebar);
		change.performClick();
		// The change icon switches to its on drawable once the rename dialog is open.
		assertEquals(R.drawable.loadtracks_changeon, shadowOf(change.getDrawable()).getCreatedFromResId());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText)shadowOf(dialog).getView();
		// The field starts with the current name, which is the file name without .wav.
		assertEquals("song", name.getText().toString());
		name.setText("Morning song");
		Answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(m_LoadTrack.isFinishing());
		// A newly built LoadTrack still shows the old name, which proves Cancel stored nothing.
		assertEquals("song | Duration: 2:05", Text(Row(Robolectric.buildActivity(LoadTrack.class).setup().get(), 1)));

		// The first activity did not finish, so the same row view still opens a new dialog.
		change.performClick();
		((EditText)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Morning song");
		Answer(AlertDialog.BUTTON_POSITIVE);
		// OK restarts the screen, and the new list reads the name stored under the file's path.
		assertEquals("Morning song | Duration: 2:05", Text(Row(Restarted(), 1)));
	}

	@Test
	public void DeleteRemovesTheFileOnlyOnOk()
	{
		// Row 0 is notes.txt, so the text file is the one offered for deletion.
		Row(m_LoadTrack, 0).findViewById(R.id.loadtrack_item_removebar).performClick();
		Answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(m_Text.exists());
		assertFalse(m_LoadTrack.isFinishing());

		Row(m_LoadTrack, 0).findViewById(R.id.loadtrack_item_removebar).performClick();
		Answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(m_Text.exists());
		// Only song.wav is left after the delete, so it moves up to row 0.
		assertEquals("song | Duration: 2:05", Text(Row(Restarted(), 0)));
	}
}
