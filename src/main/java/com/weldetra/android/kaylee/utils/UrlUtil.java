package com.weldetra.android.kaylee.utils;

import android.net.Uri;

public class UrlUtil {
    /**
     * Returns an Uri object instance parsed from the given string.
     */
    public static Uri parseUri(String httpsUrl) {
        // Uri.parse does not validate, so malformed text still yields a Uri.
        return Uri.parse(httpsUrl);
    }
}
