/*
 * Adapter for the track list, with a name, an optional duration, and rename and delete image
 * buttons on each row. On a button tap, the button shows its "on" image for 80 ms while a dialog
 * opens at once. Confirming a rename changes the item's name and passes it to
 * TracksTools.ChangeTrackName; confirming a delete removes the file at the item's path. Both then
 * call RestartActivity, so LoadTrack runs again and reloads the list through TracksTools.
 */
package com.beldatra.org2019.tracks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatra.org2019.R;
import com.beldatra.org2019.filemanage.TracksTools;

import java.io.File;

class LoadTrackArray extends ArrayAdapter<LoadTrackItem>
{
	private final Context m_Context;
	private final int m_nLayoutID;
	
	private LoadTrackItem[] m_Data = null;

	public LoadTrackArray(Context c, LoadTrackItem[] d) 
	{ 	
		super(c, R.layout.loadtrack_item, d);
		m_Context = c;
		m_nLayoutID = R.layout.loadtrack_item; 
		m_Data = d;	
	}

	/**
	 * Reuses the LoadTrackContainer from a recycled row's tag, or inflates a new row and builds
	 * one.
	 */
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
	   View v = convertView;
	   LoadTrackContainer container;
	   
	   if (v == null)
	   {	   		
		   LayoutInflater li = ((Activity)m_Context).getLayoutInflater();
		   v = li.inflate(m_nLayoutID, parent, false);
		   container = new LoadTrackContainer();
		   
		   if (v != null)
		   {
			   container.primary = v.findViewById(R.id.loadtrack_item_primary);
			   v.setTag(container);
		   }
		   
		   container.secondary = v!=null ? v.findViewById(R.id.loadtrack_item_secondary) : null;
		   container.removeBar = v!=null ? v.findViewById(R.id.loadtrack_item_removebar) : null;
		   container.changeBar = v!=null ? v.findViewById(R.id.loadtrack_item_changebar) : null; 
	   } 
	   else 	   
		container = (LoadTrackContainer)v.getTag();	   
 	   	
	   // The item comes from the array passed to the constructor, indexed by the list position.
	   LoadTrackItem data = m_Data[position];
	   container.primary.setText(data.name);
	   // The duration line is the duration resource label, a space, and the value; when there is
	   // no duration the text is cleared so a recycled row does not keep the previous row's value.
	   if (data.duration!=null)
		container.secondary.setText(m_Context.getResources().getString(R.string.duration)+" "+data.duration);	   	   	   	   
	   else container.secondary.setText("");
	   	   
	   // Both listeners are replaced on every bind so that a recycled row's buttons act on the
	   // item now shown, not the one the row showed before.
	   container.changeBar.setOnClickListener(new OnChangeTrackName(data));
	   container.removeBar.setOnClickListener(new OnRemoveTrack(data));		   
	   
	   return(v);
	}

	private class OnChangeTrackName implements View.OnClickListener
	{
		private final LoadTrackItem track;
		public OnChangeTrackName(LoadTrackItem t)
		{
			track = t;
		}
		public void onClick(View v)
		{
			((ImageView)v).setImageResource(R.drawable.loadtracks_changeon);
			// The Handler is created inside the click callback on the UI thread, and it restores
			// the "off" image after 80 ms; ChangeName runs right away without waiting for it.
			Handler h = new Handler();
			h.postDelayed(new Runnable()
			{
				public void run()
				{
					((ImageView)v).setImageResource(R.drawable.loadtracks_changeoff);
				}
			},80);														
			ChangeName(track);			
		}		
	}
	
	private void ChangeName(final LoadTrackItem track)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(m_Context);
		dlg.setTitle(m_Context.getString(R.string.msg_edittitle));		
		dlg.setMessage(m_Context.getString(R.string.msg_edit));
		final EditText et = new EditText(m_Context);
		et.setText(track.name);
		dlg.setView(et);
		dlg.setPositiveButton(m_Context.getString(R.string.ok),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The new name is written into the shared item before the whole item is passed to
				// TracksTools.ChangeTrackName.
				track.name = et.getText().toString();
				TracksTools tt = new TracksTools(m_Context);
				tt.ChangeTrackName(track);
				RestartActivity();
			}
		});
		// A null listener means Cancel only closes the dialog and nothing changes.
		dlg.setNegativeButton(m_Context.getString(R.string.cancel),null);
		dlg.create().show();
	}
	
	private class OnRemoveTrack implements View.OnClickListener
	{
		private final LoadTrackItem track;
		public OnRemoveTrack(LoadTrackItem t)
		{
			track = t;
		}
		public void onClick(View v)
		{
			((ImageView)v).setImageResource(R.drawable.loadtracks_removeon);
			Handler h = new Handler();
			h.postDelayed(new Runnable()
			{
				public void run()
				{
					((ImageView)v).setImageResource(R.drawable.loadtracks_removeoff);					
				}
			},80);	
			RemoveTrack(track);
		}
	}
	private void RemoveTrack(final LoadTrackItem track)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(m_Context);
		dlg.setTitle(m_Context.getString(R.string.msg_deletetitle));		
		dlg.setMessage(m_Context.getString(R.string.msg_delete));
		dlg.setPositiveButton(m_Context.getString(R.string.ok),new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{				
				// Removes the file at the track's path, then restarts the list.
				File f = new File(track.path);
				f.delete();
				RestartActivity();
			}
		});
		dlg.setNegativeButton(m_Context.getString(R.string.cancel),null);
		dlg.create().show();
	}	
	
	private static class LoadTrackContainer
	{
		public TextView primary;     
		public TextView secondary;	
		public ImageView removeBar,changeBar;
	}		
	/**
	 * Works like the restart in Options, but it reopens LoadTrack, and m_Context must be that
	 * activity for the cast and finish to apply.
	 */
	private void RestartActivity()
	{
   		Intent i = new Intent(m_Context,LoadTrack.class);
   		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   		m_Context.startActivity(i);
   		((Activity)m_Context).overridePendingTransition(0, 0);
   		((Activity)m_Context).finish();
	}
}
