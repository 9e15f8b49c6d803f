/*
 * Joins a fixed array of 43 long IDs into one comma-separated string in array order, such as
 * "10,11,…,47,2,3,304,253,1056".
 */
package com.weldetra.android.kaylee.data;

import android.text.TextUtils;

public class NotificationData {
  public static String getNotificationIds() {
    return TextUtils.join(",", new Long[]{
        10l, 11l, 12l, 13l, 14l, 15l, 16l, 17l, 18l, 19l,
        20l, 21l, 22l, 23l, 24l, 25l, 26l, 27l, 28l, 29l,
        30l, 31l, 32l, 33l, 34l, 35l, 36l, 37l, 38l, 39l,
        40l, 41l, 42l, 43l, 44l, 45l, 46l, 47l, 2l, 3l,
        304l, 253l, 1056l
    });
  }
}
