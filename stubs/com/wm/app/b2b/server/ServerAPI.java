/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.ServerAPI,
 * holding only what this project calls: the server's error log is standard error.
 */
package com.wm.app.b2b.server;

public class ServerAPI {

    public static void logError(Throwable aThrowable) {
        aThrowable.printStackTrace();
    }
}
