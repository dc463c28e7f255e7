/*
 * Lists saved tracks and hands the user's choice back through static fields. onCreate asks
 * TracksTools for the tracks and shows them with LoadTrackArray. When a row is tapped, the
 * matching file is stored in fTrack, bFileLoading is set, and the activity finishes.
 */
package com.beldatra.org2019.tracks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldatra.org2019.R;
import com.beldatra.org2019.filemanage.TracksTools;

import java.io.File;
import java.util.Vector;

public class LoadTrack extends Activity implements AdapterView.OnItemClickListener
{
	public static final String PREFERENCES_NAME = "myPreferences";
	/**
	 * Together with bFileLoading this holds the result of this screen; this class only ever sets
	 * bFileLoading to true.
	 */
	public static File fTrack = null;
	public static boolean bFileLoading = false;
	
	private Context m_Context;
	private Vector<LoadTrackItem> m_Tracks;
	private ImageView ic1,ic2,ic3,ic4,ic5,ic6;
	ImageView imageBaner;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		m_Context = this;
		SetListView();
	}
	
	private void SetListView()
	{
        setContentView(R.layout.listview_main);        
		TracksTools tt = new TracksTools(m_Context);
        m_Tracks = tt.LoadTracksList();
        // The Vector is copied into an array in the same order, so a list position also indexes
        // m_Tracks in onItemClick.
        LoadTrackItem[] ltData = new LoadTrackItem[m_Tracks.size()];
        int count = 0; 
        for (LoadTrackItem t:m_Tracks)
        	ltData[count++] = t;
        LoadTrackArray tracks = new LoadTrackArray(m_Context, ltData);        
        ListView m_ListView = findViewById(R.id.listview_list);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setAdapter(tracks);        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{		
		bFileLoading = true;				
		// The tapped position is used directly as an index into m_Tracks, which works because the
		// adapter holds the same items in the same order.
		fTrack = new File(m_Tracks.elementAt(position).path);		
		((Activity)m_Context).finish();		
	}
}
