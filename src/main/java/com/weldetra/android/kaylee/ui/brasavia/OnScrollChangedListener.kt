/*
 * Two callbacks: one receives a start flag, the other a new index and a non-null date.
 */
package com.weldetra.android.kaylee.ui.brasavia

import com.weldetra.android.trion.data.SimpleDate

interface OnScrollChangedListener {
    fun onScrollingChanged(start: Boolean)
    fun onScrolled(newIndex: Int, newDate: SimpleDate)
}
