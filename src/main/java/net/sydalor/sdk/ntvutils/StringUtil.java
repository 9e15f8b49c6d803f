package net.sydalor.sdk.ntvutils;

public class StringUtil {
    public StringUtil(){}

    /**
     * Trims the text, cuts it at a word boundary and adds "..." within maxLength. Null text
     * throws. For example, (10, "hello big world") gives "hello...".
     */
    public static String truncate(int maxLength, String text) {
        text = text.trim();
        if (text.length() <= maxLength) return text;      // check if truncation necessary
        if (maxLength <= 3) return "";                            // string too short for ellipsis
        text = text.substring(0, maxLength - 3);      // cut off the end of the input

        int index = text.lastIndexOf(' ');
        if ( index > 0 ) text = text.substring(0, index);   // cut off last (partial) word

        return text + "...";                                      // append ellipsis
    }
}
