/*
 * Stand-in for the Integration Server class com.wm.data.IDataCursor,
 * holding only what this project calls.
 */
package com.wm.data;

public interface IDataCursor {

    public boolean next();
    public String getKey();
    public Object getValue();
    public void insertAfter(String aKey, Object aValue);
    public void destroy();
}
