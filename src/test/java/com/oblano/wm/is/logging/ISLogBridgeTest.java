/*
 * Checks that ISLogBridge logs through pub.flow:debugLog. On a server where LevelTranslator can be
 * loaded, lines carry level names such as [Warn]. When that class cannot be loaded, lines carry
 * level numbers instead. The second test gets this by loading ISLogBridge afresh through a class
 * loader that refuses LevelTranslator.
 */
package com.oblano.wm.is.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblano.logging.ILogBridgeListener;
import com.oblano.logging.LogBridge;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ISLogBridgeTest {

    private static final String NL = System.getProperty("line.separator");

    private PrintStream mOut = System.out;
    private ByteArrayOutputStream mOutBuffer = new ByteArrayOutputStream();

    @Before
    public void capture() {
        System.setOut(new PrintStream(mOutBuffer, true));
    }

    @After
    public void restore() {
        System.setOut(mOut);
    }

    @Test
    public void logsThroughDebugLogWithLevelNames() {
        LogBridge xLog = new LogBridge();
        xLog.registerListener(new ISLogBridge("MyPackage.flow:service"));
        xLog.log(ILogBridgeListener.WARNING, "disk low");
        xLog.log(ILogBridgeListener.INFO, "{0} orders read", new Object[] {3});
        xLog.log(ILogBridgeListener.OFF, "x");
        xLog.log(ILogBridgeListener.ERROR, "failed", new IllegalStateException("boom"));

        // The exception's text follows the message after a "\n", and its trace comes after that,
        // hence startsWith.
        assertTrue(mOutBuffer.toString().startsWith("[Warn] MyPackage.flow:service -- disk low" + NL
                + "[Info] MyPackage.flow:service -- 3 orders read" + NL
                + "[Error] MyPackage.flow:service -- failed\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void logsNumericalLevelsOnOlderServer() throws Exception {
        // The class loader refuses LevelTranslator and defines ISLogBridge itself, so that class's
        // own lookups go through this loader. Every other class is delegated to the parent.
        ClassLoader xOlderServer = new ClassLoader(getClass().getClassLoader()) {
            protected Class<?> loadClass(String aName, boolean aResolve) throws ClassNotFoundException {
                if (aName.equals("com.wm.app.log.impl.sc.LevelTranslator")) {
                    throw new ClassNotFoundException(aName);
                }
                if (!aName.equals(ISLogBridge.class.getName())) {
                    return super.loadClass(aName, aResolve);
                }
                try {
                    // This needs the class file on disk. If it is not, Paths.get or reading the
                    // file fails, and the failure is rethrown as ClassNotFoundException.
                    byte[] xBytes = Files.readAllBytes(Paths.get(ISLogBridge.class.getResource("ISLogBridge.class").toURI()));
                    return defineClass(aName, xBytes, 0, xBytes.length);
                }
                catch (Exception exc) {
                    throw new ClassNotFoundException(aName, exc);
                }
            }
        };
        // The cast works because ILogBridgeListener comes from the parent loader and is shared by
        // both loaders.
        ILogBridgeListener xListener = (ILogBridgeListener) xOlderServer.loadClass(ISLogBridge.class.getName())
                .getConstructor(String.class).newInstance((Object) null);
        xListener.log(ILogBridgeListener.WARNING, "disk low");
        xListener.log(ILogBridgeListener.TRACE, "step");

        // The null function name leaves out the "function --" part, so only the numeric level and
        // the message appear.
        assertEquals("[2] disk low" + NL + "[5] step" + NL, mOutBuffer.toString());
    }
}
