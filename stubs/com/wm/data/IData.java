/*
 * Stand-in for the Integration Server class com.wm.data.IData,
 * holding only what this project calls.
 */
package com.wm.data;

public interface IData {

    public IDataCursor getCursor();
}
