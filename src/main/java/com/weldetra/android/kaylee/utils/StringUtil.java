package com.weldetra.android.kaylee.utils;

import android.text.TextUtils;

import com.weldetra.android.prime.utils.NameSplitter;
import com.weldetra.android.prime.utils.SimpleNameFormatter;

public class StringUtil {

    public static String joinNonEmpty(String first, String second) {
        // An empty first part gives "" even when second is set.
        if (TextUtils.isEmpty(first)) return "";
        if (TextUtils.isEmpty(second)) return first;
        return first + " " + second;
    }

    /**
     * First and last name of a full name, always two entries (either may be null), split as the
     * sign-up screens split it.
     */
    public static String[] splitName(String fullName) {
        NameSplitter.Name name = new NameSplitter.Name();
        SimpleNameFormatter.getNameSplitter().split(name, fullName);
        return new String[]{name.firstName, name.lastName};
    }
}
