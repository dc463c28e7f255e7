/*
 * Builds the list of saved tracks from the plain files in the app's files folder, and keeps
 * renamed track names in private shared preferences keyed by file path. LoadTracksList reads names
 * through the same preferences that ChangeTrackName writes, so a rename shows up on the next
 * listing. Each item also carries a duration from GetDuration, which is null for anything but a
 * WAV file.
 */
package com.beldatra.org2019.filemanage;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatra.org2019.tracks.LoadTrack;
import com.beldatra.org2019.tracks.LoadTrackItem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * The saved tracks are the files in the app's files folder. A track's name is the one stored for
 * its path in the preferences, else its file name without the extension.
 */
public class TracksTools
{
	private final Context m_Context;
	private final SharedPreferences m_Preferences;

	public TracksTools(Context c)
	{
		m_Context = c;
		m_Preferences = c.getSharedPreferences(LoadTrack.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public Vector<LoadTrackItem> LoadTracksList()
	{
		Vector<LoadTrackItem> tracks = new Vector<LoadTrackItem>();
		// listFiles returns null when the folder can't be listed, and the filter leaves subfolders
		// out.
		File[] files = m_Context.getFilesDir().listFiles(File::isFile);
		if (files == null)
			return(tracks);
		// Files compare by path, so this gives name order; for example, notes.txt comes before
		// song.wav.
		Arrays.sort(files);
		for (File f:files)
		{
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			// dot > 0 keeps a name like .hidden whole, while song.wav becomes song.
			if (dot > 0)
				name = name.substring(0, dot);
			tracks.add(new LoadTrackItem(m_Preferences.getString(f.getPath(), name), f.getPath(), GetDuration(f)));
		}
		return(tracks);
	}

	public void ChangeTrackName(LoadTrackItem track)
	{
		m_Preferences.edit().putString(track.path, track.name).apply();
	}

	/**
	 * "m:ss" for a WAV file with a 44-byte header: (length - 44) / byte rate, the byte rate being
	 * header bytes 28 to 31, little-endian. Null for any other file.
	 */
	private static String GetDuration(File f)
	{
		byte[] h = new byte[44];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f)))
		{
			in.readFully(h);
		} catch (IOException e) // a file shorter than the header too
		{
			return(null);
		}
		// The cast to long on the top byte keeps the rate unsigned. For example, bytes E8 03 00 00
		// give 1000, and a 125044-byte file then gives (125044 - 44) / 1000 = 125 s, shown as
		// 2:05.
		long rate = (h[28] & 0xFF) | (h[29] & 0xFF) << 8 | (h[30] & 0xFF) << 16 | (long)(h[31] & 0xFF) << 24;
		if (!new String(h, 0, 4).equals("RIFF") || !new String(h, 8, 4).equals("WAVE") || rate == 0)
			return(null);
		long seconds = (f.length() - 44) / rate;
		return(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
	}
}
