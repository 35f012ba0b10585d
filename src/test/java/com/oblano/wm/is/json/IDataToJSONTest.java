package com.oblano.wm.is.json;

import static org.junit.Assert.assertEquals;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.util.Date;

import org.junit.Test;

public class IDataToJSONTest {

    private static IData document(Object... aPairs) {
        IData xResult = IDataFactory.create();
        IDataCursor xResult_CUR = xResult.getCursor();
        for (int xIdx = 0; xIdx < aPairs.length; xIdx += 2) {
            xResult_CUR.insertAfter((String) aPairs[xIdx], aPairs[xIdx + 1]);
        }
        xResult_CUR.destroy();

        return xResult;
    }

    @Test
    public void encodesNestedDocument() {
        IData xOrder = document("id", "A-1", "paid", Boolean.TRUE, "count", 3, "price", 9.5,
                "created", new Date(0), "tags", new String[] {"a", "b"},
                "lines", new IData[] {document("sku", "x")}, "raw", new byte[] {65, -128},
                "table", new String[][] {{"a", "b"}}, "list", new Object[] {"x", 1},
                "customer", document("name", "Ann"));

        assertEquals("{\"order\":{\"id\":\"A-1\",\"paid\":true,\"count\":3,\"price\":9.5,"
                + "\"created\":\"1970-01-01T00:00:00.000Z\",\"tags\":[\"a\",\"b\"],"
                + "\"lines\":[{\"sku\":\"x\"}],\"raw\":[\"\\u0041\",\"\\u0080\"],"
                + "\"table\":[[\"a\",\"b\"]],\"list\":[\"x\",1],"
                + "\"customer\":{\"name\":\"Ann\"}}}",
                new IDataToJSON(xOrder, " order ").getEncoded());
    }

    @Test
    public void escapesStrings() {
        assertEquals("{\"d\":{\"q\\\"\":\"say \\\"hi\\\"\\n\\\\\\t\\u0001\"}}",
                new IDataToJSON(document("q\"", "say \"hi\"\n\\\t\u0001"), "d").getEncoded());
    }

    @Test
    public void leavesOutEnvelopeAndOtherTypesWithoutStrayComma() {
        IData xDocument = document("skipped", new Object(), "a", 1, "_env", document("x", 1), "b", null);

        assertEquals("{\"d\":{\"a\":1,\"b\":null}}", new IDataToJSON(xDocument, "d").getEncoded());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNullDocument() {
        new IDataToJSON(null, "d");
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesBlankName() {
        new IDataToJSON(document(), " ");
    }
}
