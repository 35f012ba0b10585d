/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.ServiceException,
 * holding only what this project calls.
 */
package com.wm.app.b2b.server;

public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException(String aMessage) {
        super(aMessage);
    }

    public ServiceException(Throwable aCause) {
        super(aCause);
    }
}
