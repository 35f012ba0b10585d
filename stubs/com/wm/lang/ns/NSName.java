/*
 * Stand-in for the Integration Server class com.wm.lang.ns.NSName,
 * holding only what this project calls.
 */
package com.wm.lang.ns;

public class NSName {

    private String mName = null;

    private NSName(String aName) {
        mName = aName;
    }

    public static NSName create(String aName) {
        return new NSName(aName);
    }

    public boolean equals(Object aObject) {
        return (aObject instanceof NSName) && mName.equals(((NSName) aObject).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return mName;
    }
}
