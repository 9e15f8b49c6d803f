package com.weldetra.android.kaylee.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.UserManager;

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

    /** The text with its first letter in upper case; null and "" come back as they are. */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The first name of the other member of the couple (the user's partner); "" without one. */
    public static String getOtherUserName(UserManager userManager, Resources resources) {
        Partner partner = userManager.getPartner();
        return partner == null || partner.firstName == null ? "" : partner.firstName;
    }
}
