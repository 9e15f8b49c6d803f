/*
 * Reports whether the JVM default locale's country code is US.
 */
package com.weldetra.android.kaylee.ui.home

import java.util.Locale

internal object LocalIsUsLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return Locale.getDefault().country == "US"
    }
}
