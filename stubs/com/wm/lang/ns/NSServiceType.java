/*
 * Stand-in for the Integration Server class com.wm.lang.ns.NSServiceType,
 * holding only what this project calls.
 */
package com.wm.lang.ns;

public class NSServiceType {

    private String mType = null;
    private String mSubtype = null;

    public NSServiceType(String aType, String aSubtype) {
        mType = aType;
        mSubtype = aSubtype;
    }

    public String getType() {
        return mType;
    }

    public String getSubtype() {
        return mSubtype;
    }
}
