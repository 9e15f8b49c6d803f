/*
 * Abstract card that shows a title, an optional icon and an optional value line, with the views
 * supplied by subclasses. applyStyledAttributes fills the title and icon from XML, so it needs
 * those views to exist already. The value setters all go through setValueSpans, which either shows
 * a no-log message or formats the value with an enlarged number between an optional prefix and
 * suffix.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.weldetra.android.R.styleable
import com.weldetra.android.nurture.R

abstract class ThumbnailCard(
        context: Context,
        val attrs: AttributeSet?,
        val defStyleAttr: Int
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        const val defaultFlags = 0;
    }

    abstract val titleView: TextView
    abstract val valueView: TextView?
    abstract val iconView: ImageView?

    fun applyStyledAttributes() {
        context.obtainStyledAttributes(attrs, styleable.ThumbnailCard, defStyleAttr, defStyleAttr).run {
            try {
                // index 0 is the title text, index 1 the icon drawable
                titleView.text = getText(0)
                // The icon is replaced only when the XML gives one, so the layout's own image
                // stays otherwise.
                if (getDrawable(1) != null) {
                    iconView?.setImageDrawable(getDrawable(1))
                }
            } finally {
                // recycle runs even if a read throws, which releases the TypedArray.
                recycle()
            }
        }
    }

    /**
     * Set numeric value with suffix unit; a negative value is shown as not logged
     */
    fun setNumericValue(value: Int, @StringRes rightSuffixStrRes: Int) {
        // 0 is still shown as "0", and a suffix resource of 0 means no suffix.
        val valueStr = if (value < 0) null else "$value"
        setValueSpans(valueStr, "", if (rightSuffixStrRes != 0) resources.getString(rightSuffixStrRes) else null)
    }

    /**
     * Set value with suffix unit
     * @param rightSuffixStrRes right suffix string res
     */
    fun setValueWithSuffix(@StringRes rightSuffixStrRes: Int, value: String?) {
        setValueSpans(value, "", if (rightSuffixStrRes != 0) resources.getString(rightSuffixStrRes) else null)
    }

    /**
     * A null or empty value disables the view and shows the no-log text at 16sp. A value with no
     * prefix or suffix shows plain at 16sp. Otherwise the text is 12sp with only the value's
     * characters scaled 2.5x (30sp).
     */
    fun setValueSpans(value: String?, leftPrefixStr: String?, rightSuffixStr: String?) {
        valueView?.run {
            val emptyValue = TextUtils.isEmpty(value)
            if (emptyValue) {
                isEnabled = false
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setText(R.string.thumbnail_card_desc_no_log)
            } else {
                isEnabled = true
                val leftStr = leftPrefixStr ?: ""
                val rightStr = rightSuffixStr ?: ""

                if (leftStr.isEmpty() && rightStr.isEmpty()) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    text = value
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    // For value "7" and suffix "h", the span covers index 0..1 of "7h". The `!!`
                    // cannot fail because an empty or null value took the first branch.
                    val sp = SpannableStringBuilder(leftStr + value + rightStr)
                    sp.setSpan(RelativeSizeSpan(2.5f),
                            leftStr.length, leftStr.length + value!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    text = sp
                }

            }
        }
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView?.setImageDrawable(
            ContextCompat.getDrawable(context, drawableRes))
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

}
