package com.weldetra.android.kaylee.utils;

/**
 * Holds no members, so it has no behavior of its own.
 */
public class AdsUtil {
}
