/*
 * Binds each OptionsItem to a row inflated from options_item that has a primary and a secondary
 * text. Rows that are recycled are reused through an OptionsHolder kept in the view's tag.
 */
package com.beldatra.org2019.options;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldatra.org2019.R;

class OptionsArray extends ArrayAdapter<OptionsItem>
{
	private final Context m_Context;
	private final int m_nLayoutID;
	
	private OptionsItem[] m_Elements = null;

	public OptionsArray(Context c, OptionsItem[] data) 
	{ 	
		super(c, R.layout.options_item, data);
		m_nLayoutID = R.layout.options_item; 
		m_Context = c;
		m_Elements = data;		
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
	   View elem = convertView; 
	   OptionsHolder holder;
	   if (elem == null)
		{
		   // The cast needs m_Context to be an Activity; Options passes itself.
		   LayoutInflater inflater = ((Activity)m_Context).getLayoutInflater();
		   elem = inflater.inflate(m_nLayoutID, parent, false);		   	  		   
		   holder = new OptionsHolder();
		   holder.primary = elem.findViewById(R.id.options_item_primary);
    	   holder.secondary = elem.findViewById(R.id.options_item_secondary);    	   
    	   // The holder is stored in the tag so that a recycled row skips the findViewById
    	   // lookups.
    	   elem.setTag(holder);
		} else
		holder = (OptionsHolder)elem.getTag();
		 
	   // The item is read from the adapter's own array reference, indexed by the list position.
	   OptionsItem item = m_Elements[position];    	   	     	     
	   holder.primary.setText(item.primary);     	     
	   holder.secondary.setText(item.secondary);
       
	   return(elem);
	}
	
	static class OptionsHolder 
	{      
		TextView primary;     
		TextView secondary;	
	}	
}
