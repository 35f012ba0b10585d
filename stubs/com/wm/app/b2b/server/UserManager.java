/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.UserManager,
 * holding only what this project calls. The server holds the groups of a new
 * Integration Server.
 */
package com.wm.app.b2b.server;

import java.util.HashMap;

public class UserManager {

    private static HashMap<String, Group> mGroups = new HashMap<String, Group>();

    static {
        String[] xNames = new String[] {"Administrators", "Developers", "Everybody", "Replicators", "Anonymous"};
        for (int xIdx = 0; xIdx < xNames.length; xIdx++) {
            mGroups.put(xNames[xIdx], new Group(xNames[xIdx]));
        }
    }

    public static Group getGroup(String aName) {
        return mGroups.get(aName);
    }
}
