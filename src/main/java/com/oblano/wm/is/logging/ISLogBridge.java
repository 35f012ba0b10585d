/*
 * Sends bridge log calls to the Integration Server by invoking the pub.flow:debugLog service with
 * an IData holding the optional function name, the message and a level string. Every overload
 * reduces its input to one message string and ends in the two-argument log, which builds the
 * inputs and invokes the service. Whether levels go as digits or names is fixed in the
 * constructor.
 */
package com.oblano.wm.is.logging;

import com.wm.app.b2b.server.ServerAPI;
import com.wm.app.b2b.server.Service;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.lang.ns.NSName;
import com.oblano.logging.ILogBridgeListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;

public class ISLogBridge  implements ILogBridgeListener {

    private NSName mLogServiceNS = null;
    private String mFunctionName = null;
    private boolean mIsLoggerNumerical = false;

    public ISLogBridge(String aFunctionName) {
        mLogServiceNS = NSName.create("pub.flow:debugLog");
        mFunctionName = aFunctionName;

        /*
         * Older servers lack the level translator and expect numerical levels
         */
        try {
            // The probe only tries to load the class; if it is missing, levels are sent as the
            // digits "0" to "5".
            Class.forName("com.wm.app.log.impl.sc.LevelTranslator");
        }
        catch (ClassNotFoundException exc) {
            mIsLoggerNumerical = true;
        }
    }

    public void log(int aLevel, String aMessage) {
        if (aLevel == OFF) {
            /*
             * Well, is there a need to do anything?
             */
        }
        else {
            // Any failure of the service call, errors included, goes to the server error log
            // instead of reaching the caller.
            try {
                Service.doInvoke(mLogServiceNS, getInputsForService(aLevel, aMessage));
            }
            catch (Throwable th) {
                ServerAPI.logError(th);
            }
        }
    }

    public void log(int aLevel, String aMessageTemplate, Object[] aParameters) {
        if (aLevel == OFF) {
            /*
             * Well, is there a need to do anything?
             */
        }
        else {
            // MessageFormat fills numbered placeholders, so "id {0}" with {"42"} logs "id 42"; a
            // malformed template throws here, outside the try block.
            log(aLevel, MessageFormat.format(aMessageTemplate, aParameters));
        }
    }

    public void log(int aLevel, Throwable aThrowable) {
        if (aLevel == OFF) {
            /*
             * Well, is there a need to do anything?
             */
        }
        else {
            log(aLevel, stackTraceToString(aThrowable));
        }
    }

    public void log(int aLevel, String aMessage, Throwable aThrowable) {
        if (aLevel == OFF) {
            /*
             * Well, is there a need to do anything?
             */
        }
        else {
            // A null message becomes the text null, followed by a newline and the stack trace.
            log(aLevel, new StringBuffer(String.valueOf(aMessage)).append("\n").append(stackTraceToString(aThrowable)).toString());
        }
    }

    /**
     * Keys are function (only when set), message and level; FATAL maps to "0" or "Fatal" and so on
     * up to TRACE as "5" or "Trace", while any other level leaves the level value null.
     */
    private IData getInputsForService(int aLevel, String aMessage) {
        IData xResult = IDataFactory.create();
        IDataCursor xResult_CUR = xResult.getCursor();

        if (mFunctionName != null) {
            xResult_CUR.insertAfter("function", mFunctionName);
        }
        xResult_CUR.insertAfter("message",  aMessage);

        String xLevel = null;
        if (mIsLoggerNumerical) {
            if (aLevel == FATAL)       xLevel = "0";
            else if (aLevel == ERROR)  xLevel = "1";
            else if (aLevel == WARNING)xLevel = "2";
            else if (aLevel == INFO)   xLevel = "3";
            else if (aLevel == DEBUG)  xLevel = "4";
            else if (aLevel == TRACE)  xLevel = "5";
        }
        else {
            if (aLevel == FATAL)       xLevel = "Fatal";
            else if (aLevel == ERROR)  xLevel = "Error";
            else if (aLevel == WARNING)xLevel = "Warn";
            else if (aLevel == INFO)   xLevel = "Info";
            else if (aLevel == DEBUG)  xLevel = "Debug";
            else if (aLevel == TRACE)  xLevel = "Trace";
        }

        xResult_CUR.insertAfter("level",    xLevel);

        return xResult;
    }

    private static String stackTraceToString(Throwable aThrowable) {
        ByteArrayOutputStream xOutputStream = new ByteArrayOutputStream();
        // Autoflush makes each println flush the writer, so the buffered trace text reaches the
        // byte stream before toString reads it.
        aThrowable.printStackTrace(new PrintWriter(xOutputStream, true));

        return xOutputStream.toString();
    }
}
