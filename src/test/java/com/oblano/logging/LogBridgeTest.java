/*
 * Checks LogBridge with standard out and standard error swapped for buffers. With no listener,
 * each level goes to one of the two streams. A registered listener takes over the output, and
 * registering null or unregistering sends lines back to standard out.
 */
package com.oblano.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblano.wm.is.logging.ISLogBridge;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogBridgeTest {

    private static final String NL = System.getProperty("line.separator");

    /**
     * The original streams are kept so that restore can put them back after each test.
     */
    private PrintStream mOut = System.out;
    private PrintStream mErr = System.err;
    private ByteArrayOutputStream mOutBuffer = new ByteArrayOutputStream();
    private ByteArrayOutputStream mErrBuffer = new ByteArrayOutputStream();

    @Before
    public void capture() {
        System.setOut(new PrintStream(mOutBuffer, true));
        System.setErr(new PrintStream(mErrBuffer, true));
    }

    @After
    public void restore() {
        System.setOut(mOut);
        System.setErr(mErr);
    }

    @Test
    public void writesByLevelOrToRegisteredListener() {
        LogBridge xLog = new LogBridge();
        xLog.log(ILogBridgeListener.WARNING, "disk low");
        xLog.log(ILogBridgeListener.INFO, "{0} orders read", new Object[] {3});
        // OFF writes nothing, so "x" is absent from both buffers.
        xLog.log(ILogBridgeListener.OFF, "x");
        xLog.log(ILogBridgeListener.FATAL, "down");
        xLog.log(ILogBridgeListener.ERROR, "failed", new IllegalStateException("boom"));

        assertEquals("disk low" + NL + "3 orders read" + NL, mOutBuffer.toString());
        // startsWith is used because the stack trace of the exception follows the "failed" line.
        assertTrue(mErrBuffer.toString().startsWith("down" + NL + "failed" + NL + "java.lang.IllegalStateException: boom"));

        mOutBuffer.reset();
        // With a null function name, the debugLog line carries only the level: "[Info] to the
        // server".
        xLog.registerListener(new ISLogBridge(null));
        xLog.log(ILogBridgeListener.INFO, "to the server");
        // Registering null drops the listener, so "back" reaches standard out directly.
        xLog.registerListener(null);
        xLog.log(ILogBridgeListener.INFO, "back");
        xLog.registerListener(new ISLogBridge(null));
        xLog.unregisterListener();
        xLog.log(ILogBridgeListener.INFO, "again");

        assertEquals("[Info] to the server" + NL + "back" + NL + "again" + NL, mOutBuffer.toString());
    }
}
