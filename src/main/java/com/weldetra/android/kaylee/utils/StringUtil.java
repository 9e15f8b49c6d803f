package com.weldetra.android.kaylee.utils;

import android.text.TextUtils;

public class StringUtil {

    public static String joinNonEmpty(String first, String second) {
        // An empty first part gives "" even when second is set.
        if (TextUtils.isEmpty(first)) return "";
        if (TextUtils.isEmpty(second)) return first;
        return first + " " + second;
    }
}
