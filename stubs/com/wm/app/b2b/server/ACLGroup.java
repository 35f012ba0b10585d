/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.ACLGroup,
 * holding only what this project calls and reads back.
 */
package com.wm.app.b2b.server;

public class ACLGroup {

    private String mName = null;
    private Group[] mAllowed = null;
    private Group[] mDenied = null;

    public ACLGroup(String aName, Group[] aAllowed, Group[] aDenied) {
        mName = aName;
        mAllowed = aAllowed;
        mDenied = aDenied;
    }

    public String getName() {
        return mName;
    }

    public Group[] getAllowed() {
        return mAllowed;
    }

    public Group[] getDenied() {
        return mDenied;
    }
}
