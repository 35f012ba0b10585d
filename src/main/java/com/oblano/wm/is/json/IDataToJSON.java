/*
 * Serializes a webMethods IData tree into JSON text. The constructor stores a root IData and its
 * trimmed name. getEncoded wraps that pair in braces and recurses: appendPair filters each
 * key/value and writes the comma, appendValue dispatches on the runtime type, and nested IData and
 * arrays call back into appendValue. Names and strings share one escaper, dates become UTC
 * timestamps, and byte arrays become arrays of one-character strings.
 */
package com.oblano.wm.is.json;

import com.wm.data.IData;
import com.wm.data.IDataCursor;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * com.oblano.wm.is.json.IDataToJSON <BR/>
 * <BR/>
 * This class will serialize an IData absract structure into
 * a JSON string which might need to be send back to a client.
 * For efficiency reason, the implementation is straight on
 * with very little object interpretation. <BR/>
 * <BR/>
 * The resulting structure will follow the same logic:
 * <ul>
 *   <li>Each member's elements will be bracked between a set
 *       of curly brackets;</li>
 *   <li>Each name and value pairs encoded with a double quote
 *       string and assigned via the assignment character as
 *       a value pair;</li>
 *   <li>Each pair will be seperated via the seperation character.</li>
 * </ul>
 */
public class IDataToJSON {

    public static final String JSON_TK_LITERAL_NULL  = "null";
    public static final String JSON_TK_LITERAL_TRUE  = "true";
    public static final String JSON_TK_LITERAL_FALSE = "false";

    public static final char JSON_TK_MEMBER_OPEN     = '{';
    public static final char JSON_TK_MEMBER_CLOSE    = '}';
    public static final char JSON_TK_STRING_OPEN     = '"';
    public static final char JSON_TK_STRING_CLOSE    = '"';
    public static final char JSON_TK_ASSIGNMENT      = ':';
    public static final char JSON_TK_NEXT_PAIR_SEP   = ',';
    public static final char JSON_TK_ARRAY_OPEN      = '[';
    public static final char JSON_TK_ARRAY_CLOSE     = ']';
    public static final char JSON_TK_ARRAY_ITEM_SEP  = ',';

    /**
     * Key whose IData value counts as a publish envelope, which is dropped while
     * mIgnorePublishEnvelope is true.
     */
    private static final String K_IDATA_ENVELOPE_NAME = "_env";

    private IData mRootIData = null;
    private String mRootName = null;

    @SuppressWarnings("unused")
    private IDataToJSON() {
    }

    /**
     * Rejects a null IData and a null or blank name; the name is stored trimmed, so " order "
     * becomes the key "order".
     */
    public IDataToJSON(IData aIData, String aIDataName) {
        if (aIData == null) {
            throw new IllegalArgumentException("An 'IData' is required.");
        }

        if ((aIDataName == null) || (aIDataName.trim().length() == 0)) {
            throw new IllegalArgumentException("The source IData needs a name.");
        }

        mRootIData = aIData;
        mRootName  = aIDataName.trim();
    }

    /**
     * Starts true and is read by appendPair for each "_env" key.
     */
    private boolean mIgnorePublishEnvelope = true;
    public boolean isIgnorePublishEnvelope() {
        return mIgnorePublishEnvelope;
    }

    /**
     * Writes the root as the single pair of an outer object, e.g. a root doc holding a=1 gives
     * {"doc":{"a":1}}; a root named "_env" falls under the envelope rule and, while the flag is
     * true, yields {}.
     */
    public String getEncoded() {
        StringBuffer xResult = new StringBuffer();

        xResult.append(JSON_TK_MEMBER_OPEN);
        appendPair(xResult, mRootName, mRootIData);
        xResult.append(JSON_TK_MEMBER_CLOSE);

        return xResult.toString();
    }

    private boolean appendPair(StringBuffer aTarget, String aIDataKey, Object aValue) {
        return appendPair(aTarget, aIDataKey, aValue, true);
    }

    /**
     * Writes the comma only if this is not the first written pair, then the quoted name, colon and
     * value; the result tells the IData loop whether its first-element flag was used up.
     */
    private boolean appendPair(StringBuffer aTarget, String aIDataKey, Object aValue, boolean aIsFirstElement) {
        boolean xIsAppendable = true;

        // Only an "_env" key with an IData value is judged by the envelope flag; an "_env" key
        // holding a string goes through the normal type check.
        if (K_IDATA_ENVELOPE_NAME.equals(aIDataKey) && 
                (aValue != null) && 
                 (aValue instanceof IData))
        {
            xIsAppendable = !isIgnorePublishEnvelope();
        }
        else {
            // Unsupported values, such as an int[], are skipped together with their key.
            xIsAppendable = isSupportedDataType(aValue);
        }

        if (xIsAppendable) {
            if (!aIsFirstElement) {
                aTarget.append(JSON_TK_NEXT_PAIR_SEP);
            }

            appendName(aTarget, aIDataKey);
            aTarget.append(JSON_TK_ASSIGNMENT);
            appendValue(aTarget, aValue);
        }

        return xIsAppendable;
    }

    /**
     * Dispatches on runtime type to literals, numbers, escaped strings or the Date, IData and
     * array writers. The final toString branch is reached only for array elements, because
     * appendPair filters pair values before they get here.
     */
    private void appendValue(StringBuffer aTarget, Object aValue) {
        if (aValue == null) {
            aTarget.append(JSON_TK_LITERAL_NULL);
        }
        else if (aValue instanceof Boolean) {
            aTarget.append((((Boolean) aValue).booleanValue()) ? JSON_TK_LITERAL_TRUE : JSON_TK_LITERAL_FALSE);
        }
        else if (aValue instanceof Byte) {
            // Widened to int so bytes and shorts print as signed decimals.
            aTarget.append(((Byte) aValue).intValue());
        }
        else if (aValue instanceof Date) {
            appendValue(aTarget, (Date) aValue);
        }
        else if (aValue instanceof Double) {
            aTarget.append(((Double) aValue).doubleValue());
        }
        else if (aValue instanceof Float) {
            aTarget.append(((Float) aValue).floatValue());
        }
        else if (aValue instanceof Integer) {
            aTarget.append(((Integer) aValue).intValue());
        }
        else if (aValue instanceof Long) {
            aTarget.append(((Long) aValue).longValue());
        }
        else if (aValue instanceof Short) {
            aTarget.append(((Short) aValue).intValue());
        }
        else if (aValue instanceof String) {
            appendString(aTarget, (String) aValue);
        }
        else if (aValue instanceof IData) {
            appendValue(aTarget, (IData) aValue);
        }
        else if (aValue instanceof byte[]) {
            // Each byte becomes a quoted backslash-u escape of its unsigned value with four hex
            // digits, so bytes 1 and -1 give the escapes 0001 and 00ff, one character per byte
            // once parsed.
            aTarget.append(JSON_TK_ARRAY_OPEN);

            byte[] xAux = (byte[]) aValue;
            for (int xIdx = 0; xIdx < xAux.length; xIdx++) {
                aTarget.append(JSON_TK_STRING_OPEN)
                            .append(getAsUnicodeValue(xAux[xIdx]))
                            .append(JSON_TK_STRING_CLOSE);

                if (xIdx < xAux.length -1) {
                    aTarget.append(JSON_TK_ARRAY_ITEM_SEP);
                }
            }

            aTarget.append(JSON_TK_ARRAY_CLOSE);
        }
        else if ((aValue instanceof Boolean[]) || 
                 (aValue instanceof Byte[])    || 
                 (aValue instanceof Date[])    ||
                 (aValue instanceof Double[])  || 
                 (aValue instanceof Float[])   || 
                 (aValue instanceof Integer[]) ||
                 (aValue instanceof Long[])    || 
                 (aValue instanceof Short[])   || 
                 (aValue instanceof String[])  ||
                 (aValue instanceof IData[])   ||
                 (aValue instanceof Object[])  ||
                 (aValue instanceof String[][]))
        {
            // Object[] matches every array of a reference type, so arrays of any class, including
            // String[][], take this path.
            appendArrayValue(aTarget, aValue);
        }
        else if (aValue instanceof Object) {
            appendString(aTarget, aValue.toString());
        }
    }

    /**
     * The cast holds because only reference arrays arrive here; elements skip the support filter,
     * so null items become null and nested arrays recurse.
     */
    private void appendArrayValue(StringBuffer aTarget, Object aValue) {
        aTarget.append(JSON_TK_ARRAY_OPEN);

        Object[] xAux = (Object[]) aValue;
        for (int xIdx = 0; xIdx < xAux.length; xIdx++) {
            appendValue(aTarget, xAux[xIdx]);

            if (xIdx < xAux.length -1) {
                aTarget.append(JSON_TK_ARRAY_ITEM_SEP);
            }
        }

        aTarget.append(JSON_TK_ARRAY_CLOSE);
    }

    private void appendName(StringBuffer aTarget, String aIDataKey) {
        appendString(aTarget, aIDataKey);
    }

    private void appendString(StringBuffer aTarget, String aText) {
        aTarget.append(JSON_TK_STRING_OPEN);
        // String.valueOf turns a null reference into the text null, so a null key is written as
        // "null".
        appendEscaped(aTarget, String.valueOf(aText));
        aTarget.append(JSON_TK_STRING_CLOSE);
    }

    /**
     * Quote, backslash and five control characters get short escapes; other characters below 0x20,
     * plus U+2028 and U+2029, become six-character backslash-u escapes.
     */
    private static void appendEscaped(StringBuffer aTarget, String aText) {
        for (int xIdx = 0; xIdx < aText.length(); xIdx++) {
            char xChar = aText.charAt(xIdx);
            switch (xChar) {
                case '"':  aTarget.append("\\\""); break;
                case '\\': aTarget.append("\\\\"); break;
                case '\b': aTarget.append("\\b");  break;
                case '\f': aTarget.append("\\f");  break;
                case '\n': aTarget.append("\\n");  break;
                case '\r': aTarget.append("\\r");  break;
                case '\t': aTarget.append("\\t");  break;
                default:
                    if (xChar < 0x20 || xChar == '\u2028' || xChar == '\u2029') {
                        // Pads to four hex digits: 0x1f gives "0001f" and keeps "001f"; 0x2028
                        // gives "0002028" and keeps "2028".
                        String xHex = "000" + Integer.toHexString(xChar);
                        aTarget.append("\\u").append(xHex.substring(xHex.length() - 4));
                    }
                    else {
                        aTarget.append(xChar);
                    }
            }
        }
    }

    /**
     * Emits members in cursor order with no duplicate check, so a key repeated in the IData
     * appears twice in the object.
     */
    private void appendValue(StringBuffer aTarget, IData aIData) {
        aTarget.append(JSON_TK_MEMBER_OPEN);

        /*
         * The following is actually crazy because it could also be considered 
         * a hidden trick of the implementation. It works on a very simple 
         * observation: the first element must never have a seperator right
         * before the name/value pair while all remaining pair elements
         * will always have the seperator. The second element and only
         * after a successful append, is also the moment when the first
         * element loses its flag. The benefit is that there is no need
         * for more code managing the flag.
         */
        IDataCursor xMember_CUR = aIData.getCursor();
        // Stays true until a pair is written, so skipped leading pairs leave no stray comma: a (an
        // int[]) then b=2 give {"b":2}.
        boolean     xIsFirstElement = true;
        while (xMember_CUR.next()) {
            String xKey   = xMember_CUR.getKey();
            Object xValue = xMember_CUR.getValue();

            if (appendPair(aTarget, xKey, xValue, xIsFirstElement)) {
                /*
                 * JIT to remove the first element flag on the first most
                 * successful append attempt.
                 */
                if (xIsFirstElement) xIsFirstElement = false;
            }
        }
        // Each call owns its cursor, so nested IData values open and release their own.
        xMember_CUR.destroy();

        aTarget.append(JSON_TK_MEMBER_CLOSE);
    }

    /**
     * Writes a quoted UTC timestamp with milliseconds and a literal Z, e.g. the epoch gives
     * "1970-01-01T00:00:00.000Z".
     */
    private static void appendValue(StringBuffer aTarget, Date aValue) {
        aTarget.append(JSON_TK_STRING_OPEN);

        // A fresh formatter per call avoids sharing SimpleDateFormat, whose state is mutable and
        // not thread-safe.
        SimpleDateFormat xSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        xSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        xSDF.format(aValue, aTarget, new FieldPosition(0));

        aTarget.append(JSON_TK_STRING_CLOSE);
    }

    /**
     * True for null, the boxed primitives, Date, String, IData, byte[] and any reference array,
     * since Object[] covers every listed array type; other primitive arrays and other objects give
     * false.
     */
    private static boolean isSupportedDataType(Object aObject) {
        boolean xResult = false;

        if (aObject == null) {
            /*
             * NULL values cannot be ignored
             */
             xResult = true;
        }
        else if ((aObject instanceof Boolean) || 
                 (aObject instanceof Byte)    ||
                 (aObject instanceof Date)    ||
                 (aObject instanceof Double)  ||
                 (aObject instanceof Float)   ||
                 (aObject instanceof Integer) ||
                 (aObject instanceof Long)    ||
                 (aObject instanceof Short)   || 
                 (aObject instanceof String)  ||
                 (aObject instanceof IData)   ||
                 (aObject instanceof byte[])  ||
                 (aObject instanceof Boolean[]) ||
                 (aObject instanceof Byte[])    ||
                 (aObject instanceof Date[])    ||
                 (aObject instanceof Double[])  ||
                 (aObject instanceof Float[])   ||
                 (aObject instanceof Integer[]) ||
                 (aObject instanceof Long[])    ||
                 (aObject instanceof Short[])   || 
                 (aObject instanceof String[])  ||
                 (aObject instanceof IData[])   ||
                 (aObject instanceof Object[])  ||
                 (aObject instanceof String[][]))
        {
             xResult = true;
        }

        return xResult;
    }

    /**
     * Formats the byte as a unicode escape sequence with four hex digits.
     */
    protected static String getAsUnicodeValue(byte aValue) {
        // Masks to the unsigned value first: byte -2 gives fe, padded to "0000fe", trimmed to
        // "00fe", and returned with a backslash-u prefix.
        String xResult = new StringBuffer("0000")
                                    .append(Integer.toHexString(aValue & 0xFF))
                                    .toString();
        xResult = xResult.substring(xResult.length() - 4);

        return new StringBuffer("\\u").append(xResult).toString();
    }
}
