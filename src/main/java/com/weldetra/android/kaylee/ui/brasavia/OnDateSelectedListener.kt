/*
 * A fun interface, so a lambda can implement its one callback; the date may be null.
 */
package com.weldetra.android.kaylee.ui.brasavia

import com.weldetra.android.trion.data.SimpleDate

fun interface OnDateSelectedListener {
    fun onDateSelected(date: SimpleDate?, index: Int, x: Float, y: Float)
}
