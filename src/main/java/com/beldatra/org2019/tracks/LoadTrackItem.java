/*
 * One saved track: display name, file path, and duration text, which is null when there is none.
 */
package com.beldatra.org2019.tracks;

public class LoadTrackItem
{	
	public String name;	
	public String path;
	public String duration;
	
	public LoadTrackItem()
	{
		name = null;		
		path = null;
		duration = null;
	}
	public LoadTrackItem(String n, String p, String d)
	{
		name = n;		
		path = p;
		duration = d;
	}
}
