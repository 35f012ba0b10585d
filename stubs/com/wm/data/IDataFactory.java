/*
 * Stand-in for the Integration Server class com.wm.data.IDataFactory,
 * holding only what this project calls: a document is an ordered list
 * of key/value pairs, where a key may repeat.
 */
package com.wm.data;

import java.util.ArrayList;

public class IDataFactory {

    public static IData create() {
        return new Document();
    }

    private static class Document implements IData {

        private ArrayList<String> mKeys = new ArrayList<String>();
        private ArrayList<Object> mValues = new ArrayList<Object>();

        public IDataCursor getCursor() {
            return new Cursor();
        }

        private class Cursor implements IDataCursor {

            /*
             * The cursor stands before the first pair until next() is called
             */
            private int mIndex = -1;

            public boolean next() {
                if (mIndex < mKeys.size()) {
                    mIndex++;
                }

                return mIndex < mKeys.size();
            }

            public String getKey() {
                return mKeys.get(mIndex);
            }

            public Object getValue() {
                return mValues.get(mIndex);
            }

            public void insertAfter(String aKey, Object aValue) {
                mIndex++;
                mKeys.add(mIndex, aKey);
                mValues.add(mIndex, aValue);
            }

            public void destroy() {
            }
        }
    }
}
