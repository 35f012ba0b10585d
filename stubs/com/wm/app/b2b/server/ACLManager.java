/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.ACLManager,
 * holding only what this project calls and getACLGroup, to read back what
 * the server holds.
 */
package com.wm.app.b2b.server;

import java.util.HashMap;

public class ACLManager {

    private static HashMap<String, ACLGroup> mACLs = new HashMap<String, ACLGroup>();

    public static void addGroup(ACLGroup aACL) {
        mACLs.put(aACL.getName(), aACL);
    }

    public static ACLGroup getACLGroup(String aName) {
        return mACLs.get(aName);
    }
}
