/*
 * Parses a number with the default locale's number format and returns 0 for null, empty or
 * unparsable text. Parsing stops at the first character it cannot use, so "1.5kg" gives 1.5.
 */
package com.weldetra.android.kaylee.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;

public class FloatParser {
    public static float parseFloat(String s) {
        if(TextUtils.isEmpty(s)) {
            return 0f;
        }
        NumberFormat f = NumberFormat.getNumberInstance();
        try {
            return f.parse(s).floatValue();
        } catch (ParseException e) {
            return 0f;
        }
    }
}
