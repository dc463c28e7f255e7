/*
 * A plain pair of strings for one settings row: title and current value.
 */
package com.beldatra.org2019.options;

class OptionsItem
{
	public String primary,secondary; 
	public OptionsItem()
	{
		primary = null;
		secondary = null;
	}
	public OptionsItem(String txt1, String txt2)
	{
		primary = txt1;
		secondary = txt2;
	}

}
