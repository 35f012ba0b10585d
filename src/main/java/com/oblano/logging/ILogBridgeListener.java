/*
 * Defines the contract a logging sink implements: four log overloads, each taking a level from the
 * constants OFF (0) to TRACE (6).
 */
package com.oblano.logging;

public interface ILogBridgeListener {

    static final int OFF     = 0;
    static final int FATAL   = 1;
    static final int ERROR   = 2;
    static final int WARNING = 3;
    static final int INFO    = 4;
    static final int DEBUG   = 5;
    static final int TRACE   = 6;

    public void log(int aLevel, String aMessage);
    public void log(int aLevel, String aMessageTemplate, Object[] aParameters);
    public void log(int aLevel, Throwable aThrowable);
    public void log(int aLevel, String aMessage, Throwable aThrowable);
}
