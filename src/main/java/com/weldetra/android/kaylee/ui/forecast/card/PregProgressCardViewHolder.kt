/*
 * Fills the pregnancy-progress card in two steps. bind writes the underlined title, the week text,
 * the countdown, the trimester-bar progress and the optional fun fact, and it stores the week.
 * onBindComplete then uses the stored week to find the baby drawable by a formatted resource name.
 * bind returns early on data of any other type, which leaves the views and the stored week
 * unchanged.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.forecast.listeners.ForecastCardButtonClick
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.widget.TrimesterBar
import com.weldetra.android.nurture.R

class PregProgressCardViewHolder(val view: ViewGroup) : BaseCardHolder(view) {
    /**
     * bind sets this and onBindComplete reads it. bind must run first, or the image follows the
     * previous data or defaultWeek.
     */
    private var week = defaultWeek
    private val card = view

    companion object {
        const val defaultWeek = 0

    }


    override fun bind(data: Any?) {
        if (data !is PregProgressCard.PregProgressData) return

        val title = card.resources.getString(R.string.progress_of_pregnancy_title,
                data.babyName)
        val spannable = SpannableString(title)
        with(spannable) {
            // Underlines the first babyName.length characters, so the name must sit at the start
            // of the formatted title. For "Ava" that is characters 0 to 3.
            setSpan(UnderlineSpan(), 0, data.babyName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        card.findViewById<TextView>(R.id.cardTitle).run {
            text = spannable
            setOnClickListener(ForecastCardButtonClick(1, card))
        }

        week = data.week
        val babyImageSize = (card.resources.displayMetrics.widthPixels) / 2

        card.run {
            findViewById<TextView>(R.id.babyWeeks).text = data.weekDays
            findViewById<TextView>(R.id.daysToGo).text = data.daysToGo
            findViewById<TrimesterBar>(R.id.trimesterBar).percentile = data.progress
            // When headLine is null or empty, the divider and fun-fact views are hidden.
            if(!TextUtils.isEmpty(data.headLine)) {
                findViewById<View>(R.id.divider).visibility = View.VISIBLE
                findViewById<View>(R.id.funFactLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.funFactText).text = data.headLine
            } else {
                findViewById<View>(R.id.divider).visibility = View.GONE
                findViewById<View>(R.id.funFactLayout).visibility = View.GONE
                findViewById<TextView>(R.id.funFactText).text = null
            }
        }

    }

    override fun onBindComplete() {
        val babyImage = card.findViewById<ImageView>(R.id.babyImage)
        val context = card.context
        // Caps the week at 40 and leaves lower values as they are. Week 45 becomes 40.
        val week = Math.min(week, 40)
        // Looks up the drawable by name at run time. The name is formatted with week + 1, so week
        // 0 uses 1 and a capped week 45 uses 41.
        val babyImageId = context.resources.getIdentifier(context.resources.getString(R.string.baby_week_name, week + 1), "drawable", context.packageName)
        babyImage.setImageResource(babyImageId)
    }
}
