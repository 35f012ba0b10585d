/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.BaseService,
 * holding only what this project calls.
 */
package com.wm.app.b2b.server;

import com.wm.lang.ns.NSServiceType;

public class BaseService {

    private NSServiceType mServiceType = null;

    public BaseService(NSServiceType aServiceType) {
        mServiceType = aServiceType;
    }

    public NSServiceType getServiceType() {
        return mServiceType;
    }
}
