/*
 * Declares a singleton object that has no members or behavior.
 */
package com.weldetra.android.kaylee.utils

object BlurUtil {

}
