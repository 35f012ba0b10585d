package com.oblano.logging;

import java.text.MessageFormat;

/**
 * com.oblano.logging.LogBridge <BR/>
 * <BR/>
 * This class can be used as a bridge between different logging implementations.
 * Using an @{link ILogBridgeListener}, one can register a listener and have all
 * logging sent there. If no listener is registered, all logger information
 * via the bridge will be redirected to the standard out or standard error. <BR/>
 * <BR/>
 * The use case for this classes is for code that need to be portable. For
 * example, when you have algorithms that needs to be leveraged by different
 * applications but also need to function as stand alone desktop components. <BR/>
 * <BR/>
 * Although this class implements the @{link ILogBridgeListener}, this might also
 * be considered harmful. Users familiar with a specific implementation might
 * think that this implementation is also offering levels of customization that
 * is not implemented here. <BR/>
 */
public class LogBridge implements ILogBridgeListener {

    private ILogBridgeListener mRegisteredListener = null;

    private static ILogBridgeListener mDefaultListener = null;
    /**
     * This lock must be declared before the static block, because the block synchronizes on it. If
     * it came later, it would still be null there.
     */
    private static Object mDefaultListenerLock = new Object();

    static {
        // This runs getDefaultListener, which builds a throwaway LogBridge. That instance picks up
        // the still-null default, which is harmless because only its inner DefaultListener is
        // kept.
        mDefaultListener = getDefaultListener();
    }

    public LogBridge() {
        // Every bridge starts on the one shared default listener. registerListener changes only
        // this instance.
        mRegisteredListener = mDefaultListener;
    }

    public void log(int aLevel, String aMessage) {
        mRegisteredListener.log(aLevel, aMessage);
    }

    public void log(int aLevel, String aMessageTemplate, Object[] aParameters) {
        mRegisteredListener.log(aLevel, aMessageTemplate, aParameters);
    }

    public void log(int aLevel, Throwable aThrowable) {
        mRegisteredListener.log(aLevel, aThrowable);
    }

    public void log(int aLevel, String aMessage, Throwable aThrowable) {
        mRegisteredListener.log(aLevel, aMessage, aThrowable);
    }

    /**
     * This lazily creates the single shared DefaultListener. The outer LogBridge exists only
     * because DefaultListener is an inner class.
     */
    private static ILogBridgeListener getDefaultListener() {
        synchronized (mDefaultListenerLock) {
            if (mDefaultListener == null) {
                mDefaultListener = new LogBridge().new DefaultListener();
            }
        }

        return mDefaultListener;
    }

    public void registerListener(ILogBridgeListener aLogBridgeListener) {
        // A null argument falls back to the default instead of being stored, so the log methods
        // never call through a null listener.
        if (aLogBridgeListener == null) {
            mRegisteredListener = getDefaultListener();
        }
        else {
            mRegisteredListener = aLogBridgeListener;
        }
    }

    public void unregisterListener() {
        /*
         * This would be exactly the same as having null registered
         */
        mRegisteredListener = getDefaultListener();
    }

    /*
     * In-line class implementation of the default listener
     */
    private class DefaultListener implements ILogBridgeListener {

        public void log(int aLevel, String aMessage) {
            if (aLevel == OFF) {
                /*
                 * Well, is there a need to do anything?
                 */
            }
            else {
                // FATAL and ERROR go to standard error, and WARNING through TRACE go to standard
                // out. Apart from OFF, no level is filtered out.
                if (aLevel < WARNING) {
                    System.err.println(aMessage);
                }
                else {
                    System.out.println(aMessage);
                }
            }
        }

        public void log(int aLevel, String aMessageTemplate, Object[] aParameters) {
            // Placeholders follow MessageFormat, so "x={0}" with {5} gives "x=5".
            log(aLevel, MessageFormat.format(aMessageTemplate, aParameters));
        }

        public void log(int aLevel, Throwable aThrowable) {
            if (aLevel != OFF) {
                // The stack trace goes to standard error whatever the level is.
                aThrowable.printStackTrace();
            }
        }

        public void log(int aLevel, String aMessage, Throwable aThrowable) {
            if (aLevel != OFF) {
                // Both message and trace go to standard error, even for INFO or DEBUG.
                System.err.println(aMessage);
                aThrowable.printStackTrace();
            }
        }
    }
}
