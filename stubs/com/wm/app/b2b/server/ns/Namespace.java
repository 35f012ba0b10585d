/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.ns.Namespace,
 * holding only what this project calls. The real server loads services and web
 * service descriptors from its packages; here putService and putWebServiceDescriptor
 * place them, playing the server's part.
 */
package com.wm.app.b2b.server.ns;

import com.wm.app.b2b.server.BaseService;
import com.wm.lang.ns.NSName;

import java.util.HashMap;

public class Namespace {

    private static HashMap<NSName, BaseService> mServices = new HashMap<NSName, BaseService>();
    private static HashMap<NSName, Object> mWebServiceDescriptors = new HashMap<NSName, Object>();

    public static BaseService getService(NSName aName) {
        return mServices.get(aName);
    }

    public static Object getWebServiceDescriptor(NSName aName) {
        return mWebServiceDescriptors.get(aName);
    }

    public static void putService(NSName aName, BaseService aService) {
        mServices.put(aName, aService);
    }

    public static void putWebServiceDescriptor(NSName aName, Object aDescriptor) {
        mWebServiceDescriptors.put(aName, aDescriptor);
    }
}
