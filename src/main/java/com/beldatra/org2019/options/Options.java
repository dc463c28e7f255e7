/*
 * Shows a four-row settings list (language, key count, subtitles, full keyboard) and lets the user
 * change each value through a pick-list dialog. Tapping a row makes onItemClick choose a Set
 * method by row position, and that method opens an AlertDialog. The dialog's callback writes the
 * choice into one of the public static fields, sets bConfigurationChanged, and calls
 * RestartActivity. The new instance rebuilds the rows from those static fields, so they are the
 * only state kept between restarts; this class keeps them only in memory and never writes them to
 * storage.
 */
package com.beldatra.org2019.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldatra.org2019.R;

import java.util.Locale;

public class Options extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Every dialog choice that applies a change sets this to true, and nothing in this class sets
	 * it back to false.
	 */
	public static boolean bConfigurationChanged = false;
	public static boolean bOptionsSubtitles = false;
	public static boolean bShowFullKeyboard = false;
	/**
	 * The key-count dialog can set this to any value from 8 to 21.
	 */
	public static int nOptionsKeysCount = 11; // domyslnie 11 klawiszy
	
	/**
	 * Holds this activity so the anonymous dialog callbacks and RestartActivity can reach it;
	 * RestartActivity casts it back to Activity.
	 */
	private Context m_Context;	
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		m_Context = this;
		SetListView();
	}
	
	private void SetListView()
	{
        setContentView(R.layout.listview_main);       
        
        // getDisplayLanguage names the language in the default locale, and SetLanguage changes
        // that locale before restarting, so after picking "pl" this row shows the name in Polish.
        String language = Locale.getDefault().getDisplayLanguage();
        String keyscount = getString(R.string.options_keyscount_text)+" "+nOptionsKeysCount;
        String subtitles;
        if (bOptionsSubtitles)
        	subtitles = getString(R.string.enabled); else
        	subtitles = getString(R.string.disabled);
        String fullKeyboard;
        if (bShowFullKeyboard)
        	fullKeyboard = getString(R.string.enabled); else
        	fullKeyboard = getString(R.string.disabled);
            
        // The order of these rows sets the positions that onItemClick switches on (0 language, 1
        // key count, 2 subtitles, 3 full keyboard), so reordering one means changing the other to
        // match.
        OptionsItem oeData[] = new OptionsItem[] 
        		{						
        			new OptionsItem(getString(R.string.options_lang),language),
        			new OptionsItem(getString(R.string.options_keyscount),keyscount),
        			new OptionsItem(getString(R.string.options_subtitles),subtitles),
        			new OptionsItem(getString(R.string.options_fullkey),fullKeyboard)
        		};
        
        OptionsArray adapter = new OptionsArray(this, oeData);
        
        ListView m_ListView = findViewById(R.id.listview_list);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setAdapter(adapter);         
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Clicks that arrive with a null view are ignored, and a position outside 0 to 3 matches
		// no case and does nothing.
		if (view != null)
			switch (position)
			{
				case 0: 
					SetLanguage(); 
					break;
				case 1: 
					SetKeysCount(); 
					break;
				case 2:
					SetSubtitles();
					break;
				case 3: 
					SetFullKeyboard();
					break;
			}
	}
	
	private void SetLanguage()
	{		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_lang));
		String[] arrayString = new String[]
		{
			getString(R.string.options_lang_english),
			getString(R.string.options_lang_polish),
			getString(R.string.options_lang_japanese),
			getString(R.string.options_lang_korean),
			getString(R.string.options_lang_chinese)
		};
		dlg.setItems(arrayString,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
		   		Locale locale;
		   		// A fresh Configuration carries only the locale set below, and it is passed to
		   		// updateConfiguration with null display metrics.
		   		Configuration config = new Configuration();	   		
		   		switch (which)
		   		{		   			
		   			// The cases follow the order of arrayString (English, Polish, Japanese,
		   			// Korean, Chinese), so both lists must change together.
		   			case 0: locale = new Locale("en");
		   					break;
		   			case 1:	locale = new Locale("pl");
		   					break;
		   			case 2: locale = new Locale("ja");
	   						break;
		   			case 3: locale = new Locale("ko");
	   						break;
		   			case 4: locale = new Locale("zh");
						break;
		   			// No other index can come from the five-item list; if one did, the method
		   			// would return without changing anything or restarting.
		   			default: return;
		   		}
		   		// The locale is set both as the JVM default and in the resource configuration, so
		   		// getDisplayLanguage and getString both use the new language once the activity
		   		// restarts.
		   		Locale.setDefault(locale);
		   		config.locale = locale;
		   		m_Context.getResources().updateConfiguration(config, null);
		   		bConfigurationChanged = true;
		   		RestartActivity();
			} 
		});
		dlg.create().show();
	}
	
	private void SetKeysCount()
	{		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_alertkeys_title));
		String[] arrayString = new String[]
		{
			"8","9","10","11","12","13","14","15","16","17","18","19","20","21"
		};
		dlg.setItems(arrayString,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// which is the index into arrayString, and that list starts at "8", so index 0
				// gives 8, index 3 gives 11, and index 13 gives 21; the offset must match the
				// first label.
				nOptionsKeysCount = which+8;	// offset
				bConfigurationChanged = true;
				RestartActivity();
			}
		});
		dlg.create().show();
	}
	
	private void SetSubtitles()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_subtitles));
		String[] arrayString = new String[]
		{
			getString(R.string.enabled),
			getString(R.string.disabled)
		};
		dlg.setItems(arrayString,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
		   		switch (which)
		   		{	   			
		   			// Index 0 is the "enabled" item and index 1 is "disabled", matching the order
		   			// of arrayString above.
		   			case 0:  
		   					bOptionsSubtitles = true;
		   					break;
		   			case 1:
		   					bOptionsSubtitles = false;
		   					break;
		   			default: return;
		   		}		   		
		   		bConfigurationChanged = true;
		   		RestartActivity();
			} 
		});
		dlg.create().show();
	}
	
	private void SetFullKeyboard()
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.options_fullkey));
		String[] arrayString = new String[]
		{
			getString(R.string.enabled),
			getString(R.string.disabled)
		};
		dlg.setItems(arrayString,new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
		   		switch (which)
		   		{	   			
		   			// Same index order as the subtitles dialog: 0 turns the option on and 1 turns
		   			// it off.
		   			case 0:  
		   					bShowFullKeyboard = true;
		   					break;
		   			case 1:
		   					bShowFullKeyboard = false;
		   					break;
		   			default: return;
		   		}		   		
		   		bConfigurationChanged = true;
		   		RestartActivity();
			} 
		});
		dlg.create().show();
	}	

	/**
	 * Starts a new Options instance and finishes this one, with animation turned off by both the
	 * intent flag and overridePendingTransition(0, 0), so the list seems to refresh in place while
	 * onCreate rebuilds it from the static fields.
	 */
	private void RestartActivity()
	{
   		Intent i = new Intent(m_Context,Options.class);
   		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   		m_Context.startActivity(i);
   		((Activity)m_Context).overridePendingTransition(0, 0);
   		((Activity)m_Context).finish();
	}
}
