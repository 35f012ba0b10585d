/*
 * Stand-in for the Integration Server class com.wm.app.b2b.server.Service,
 * holding only what this project calls. The server has one service,
 * pub.flow:debugLog, which writes a line to the server log (standard out).
 */
package com.wm.app.b2b.server;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.lang.ns.NSName;

import java.util.HashMap;

public class Service {

    public static IData doInvoke(NSName aName, IData aInput) throws Exception {
        // Only pub.flow:debugLog runs; the server invokes any service it holds.
        if (!"pub.flow:debugLog".equals(aName.toString())) {
            throw new ServiceException("Service '" + aName + "' not found.");
        }

        HashMap<String, Object> xInputs = new HashMap<String, Object>();
        IDataCursor xInput_CUR = aInput.getCursor();
        while (xInput_CUR.next()) {
            xInputs.put(xInput_CUR.getKey(), xInput_CUR.getValue());
        }
        xInput_CUR.destroy();

        StringBuffer xLine = new StringBuffer("[").append(xInputs.get("level")).append("] ");
        if (xInputs.get("function") != null) {
            xLine.append(xInputs.get("function")).append(" -- ");
        }
        System.out.println(xLine.append(xInputs.get("message")));

        return aInput;
    }
}
