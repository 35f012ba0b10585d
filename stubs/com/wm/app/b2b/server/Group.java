/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.Group,
 * holding only what this project calls.
 */
package com.wm.app.b2b.server;

public class Group {

    private String mName = null;

    public Group(String aName) {
        mName = aName;
    }

    public String getName() {
        return mName;
    }
}
