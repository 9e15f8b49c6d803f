/*
 * Sets a cell title and shows an info icon only when the title contains one of the stored tooltip
 * keys; tapping the icon opens the tooltip for the longest match.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.kaylee.prefs.TooltipKey
import com.weldetra.android.kaylee.ui.widget.TooltipActivity

interface TitleInfoIconInterface {
    fun getTitleView(): TextView
    fun getIconView(): ImageView?
    val context: Context

    fun setTitleAndTooltip(title: String) {
        getTitleView().setText(title)
        TooltipKey(context.applicationContext)
        val sharedPreferences = TooltipKey.prefsSupplier.get()
        // With no stored key set the method returns early, and the icon view keeps whatever
        // visibility it had.
        val tooltipKey =  sharedPreferences.getStringSet("keys", null) ?: return
        val textLowerCase = title.lowercase()
        // Keys contained in the title, longest first
        val matchedKeys = tooltipKey
            .filter {
                val key = it.lowercase()
                textLowerCase.contains(key)
            }
            .sortedByDescending { it.length }

        getIconView()?.apply {
            if (matchedKeys.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    TooltipActivity.showTooltip(context, matchedKeys.first())
                }
            }
        }
    }
}
