package com.componentregistry.xml;

/**
 * Helpers for XML text content.
 */
public class TextNode {

    /**
     * Escapes the characters that XML text and attribute values may not hold as they are:
     * &amp; &lt; &gt; &quot; and &apos;. A null text gives null.
     */
    public static String escapeCharacters(String pText) {
        if (pText == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(pText.length());
        for (int i = 0; i < pText.length(); i++) {
            char c = pText.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
}
