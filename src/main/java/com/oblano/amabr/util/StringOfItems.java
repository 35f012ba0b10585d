/*
 * Keeps an ordered list of strings and joins them with one separator. The constructor splits a
 * starting string on the separator taken literally, set appends items, and toString writes each
 * item followed by the separator, optionally leaving it off the last.
 */
package com.oblano.amabr.util;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A list of string items, written out with a separator after each item.
 */
public class StringOfItems
{
	private ArrayList<String> mItems = new ArrayList<String>();
	private String mSeparator = null;
	private boolean mDropLastSeparator = false;
	
	public StringOfItems (String aItems, String aSeparator)
	{
		super();
		mSeparator = aSeparator;
		// "".split would give one empty item; this check keeps the list empty instead.
		if (aItems.length() > 0)
		{
			set (aItems.split (Pattern.quote (aSeparator)));
		}
	}
	public void setDropLastSeparator (boolean aDropLastSeparator)
	{
		mDropLastSeparator = aDropLastSeparator;
	}
	public void set (String aItem)
	{
		mItems.add (aItem);
	}
	public void set (String[] aItems)
	{
		for (int xIdx = 0; xIdx < aItems.length; xIdx++)
		{
			set (aItems[xIdx]);
		}
	}
	public void removeAll()
	{
		mItems.clear();
	}
	public String toString()
	{
		StringBuffer xResult = new StringBuffer();
		for (int xIdx = 0; xIdx < mItems.size(); xIdx++)
		{
			xResult.append (mItems.get (xIdx));
			// For items a, b with ",": the result is "a,b," by default, and "a,b" once the last
			// separator is dropped.
			if (!mDropLastSeparator || (xIdx < mItems.size() - 1))
			{
				xResult.append (mSeparator);
			}
		}
		return xResult.toString();
	}
}
