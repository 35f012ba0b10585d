package com.oblano.wm.is.util;

import com.wm.app.b2b.server.Group;
import com.wm.app.b2b.server.UserManager;
import com.oblano.amabr.util.StringOfItems;

/**
 * Collects ACL definitions as text and creates ACLs on the server from lists of group names.
 */
public class ACLAdmin
{
	private StringOfItems mAclMaps = null;
	private StringOfItems mGroupList = null;
	
	public ACLAdmin()
	{
		super();
		mAclMaps = new StringOfItems ("", ":");
		mAclMaps.setDropLastSeparator (true);
		
		mGroupList = new StringOfItems ("", ",");
		mGroupList.setDropLastSeparator (true);
	}
	/**
	 * Each definition is added as "name;allow;deny". A null list leaves its part empty, and a null
	 * name becomes "null".
	 */
	public void addAclDefinition (String xAclName, String[] xGroupNamesAllow, String[] xGroupNamesDeny)
	{
		mAclMaps.set (new StringBuffer (String.valueOf (xAclName))
							.append (";")
							.append (getGroupNamesAsString (xGroupNamesAllow))
							.append (";")
							.append (getGroupNamesAsString (xGroupNamesDeny))
					.toString ());
	}
	public String getAclData()
	{
		return mAclMaps.toString();
	}
	public static void createACL (String xAclName, String[] xGroupListAllow, String[] xGroupListDeny)
	{
		com.wm.app.b2b.server.ACLManager.addGroup (
			new com.wm.app.b2b.server.ACLGroup(
				xAclName,
				getGroups (xGroupListAllow),
				getGroups (xGroupListDeny)
			)
		);

	}
	
	/**
	 * Null yields an empty array. Unknown names are dropped in order, so three names with one
	 * unknown give two groups.
	 */
	private static Group[] getGroups (String[] xGroupNamesList)
	{
		if (xGroupNamesList == null)
		{
			xGroupNamesList = new String[0];
		}
		Group[] xResult = new Group[xGroupNamesList.length];
		int xNoGroupCount = 0;
		for (int xIdx = 0; xIdx < xGroupNamesList.length; xIdx++)
		{
			xResult[xIdx] = UserManager.getGroup (xGroupNamesList[xIdx]);
			if (xResult[xIdx] == null)
				xNoGroupCount++;
		}
		if (xNoGroupCount > 0)
		{
			// drop the names that did not resolve to an existing group
			Group[] xTmpList = new Group[xResult.length - xNoGroupCount];
			int xGroupIdx = 0;
			for (int xIdx = 0; xIdx < xResult.length; xIdx++)
			{
				if (xResult[xIdx] != null)
				{
					xTmpList[xGroupIdx] = xResult[xIdx];
					xGroupIdx++;
				}
			}
			xResult = xTmpList;
		}
		return xResult;
	} // end ACLAdmin.getGroups
	
	/**
	 * getGroupNamesAsString returns a comma separated list of group names
	 * as a String and the null values are returned as ""
	 *
	 * @param 		xGroupNamesList	An array of String containing group names ("administrator", ...)
	 * @return 		a String representing a csv list
	 */
	private String getGroupNamesAsString (String[] xGroupNamesList)
	{
		String xResult = null;
		if (xGroupNamesList != null)
		{
			// The list is shared across calls, so it must be emptied first or earlier names would
			// leak into this result.
			mGroupList.removeAll();
			mGroupList.set (xGroupNamesList);
			xResult = mGroupList.toString();
		}
		else
		{
			xResult = "";
		}
		return xResult;
	}
}
