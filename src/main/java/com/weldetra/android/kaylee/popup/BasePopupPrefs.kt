/*
 * Gives popup classes access to the popup_prefs preferences, opened through the application
 * context on the first get and then cached by the memoizing supplier.
 */
package com.weldetra.android.kaylee.popup

import android.content.Context
import android.content.SharedPreferences
import com.google.common.base.Supplier
import com.google.common.base.Suppliers

open class BasePopupPrefs(context: Context) {
    val prefs: Supplier<SharedPreferences> = Suppliers.memoize {
        context.applicationContext.getSharedPreferences(
            "popup_prefs",
            Context.MODE_PRIVATE
        )
    }
}
