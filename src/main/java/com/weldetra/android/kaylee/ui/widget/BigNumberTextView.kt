/*
 * Shows text whose digits and the characters '-', '~' and '.' are bold and scaled, and can animate
 * the numbers in that text. animateText picks one of three paths. For non-premium users with
 * hideCharts set, the numbers are masked by a drawable (ranged data) or only styled. A text with
 * one number drives a ValueAnimator with a BigNumberAnimator listener. A text with several numbers
 * drives one 0–100 animator with a PercentAnimator listener. The scale comes from the view's XML
 * attributes and is read by applyNumberStyle, which is also the fallback when no number is found.
 */
package com.weldetra.android.kaylee.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import widget.animation.callbacks.BigNumberAnimator
import widget.animation.callbacks.PercentAnimator
import com.weldetra.android.R
import com.weldetra.android.kaylee.model.PremiumManager
import java.text.DecimalFormat
import java.util.regex.Pattern

class BigNumberTextView(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int
) : StrokeTextView(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

  private var relativeSize: Float = 1.0F
  private var currentText = ""

  init {
    context.obtainStyledAttributes(attrs, R.styleable.BigNumberTextView).also {
      // Reads the first attribute of the BigNumberTextView styleable; the default of 1.0 leaves
      // the matched characters at normal size.
      relativeSize = it.getFloat(0, 1.0f)
    }.recycle()

    gravity = Gravity.CENTER_VERTICAL
    text = getText()
  }

  companion object {

    /**
     * The pattern matches single characters, so each one gets its own bold span and size span. For
     * "12~15 kg" with relativeSize 1.5, the five characters of "12~15" become bold at 1.5x and "
     * kg" stays plain.
     */
    fun applyNumberStyle(
        tv: BigNumberTextView,
        text: CharSequence
    ) {
      PremiumManager.isPremium()

      val plainText = text.toString()
      val spannableString = SpannableString(plainText)

      val pattern = "[0-9]|-|~|\\."
      var matcher = Pattern.compile(pattern).matcher(plainText)

      // Make it Bold
      while (matcher.find()) {
        spannableString.setSpan(StyleSpan(Typeface.BOLD),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }

      // Resize
      matcher = Pattern.compile(pattern).matcher(plainText)
      while (matcher.find()) {
        spannableString.setSpan(RelativeSizeSpan(tv.relativeSize),
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      tv.text = spannableString
    }
  }

  fun animateText(
    text: String,
    hideCharts: Boolean = false,
    isRangedData: Boolean = false,
    duration: Long = 300L
  ) {
    currentText = text
    if (!PremiumManager.isPremium() && hideCharts) {
      if (isRangedData) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_range_operator_charts)!!
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Every digit run becomes "-", so "12 - 30" turns into "- - -", and the loop below puts
        // the drawable over each "-", including the hyphen that was already there.
        val _text = text.replace("""[0-9]+\.?[0-9]?""".toRegex(), "-")
        val m = Pattern.compile("-").matcher(_text)
        val ss = SpannableString(_text)
        while (m.find()) {
          ss.setSpan(
              ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
              m.start(), m.end(),
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        }
        this.text = ss
      } else {
          applyNumberStyle(this, text)
      }
    } else {
      // Captures whole numbers and numbers with at most one decimal digit, so "3.5" counts as one
      // number and "10 to 20" counts as two.
      val regex = """[0-9]+\.?[0-9]?"""
      val matcher = Pattern.compile(regex).matcher(text)
      val numList = ArrayList<String>()
      while (matcher.find()) {
        numList.add(text.subSequence(matcher.start(), matcher.end()).toString())
      }
      if (numList.isEmpty()) {
        applyNumberStyle(this, text)
      } else if (numList.size == 1) {
        // if it is single, when animate it we should consider describe it is a int or float.
        numList.forEach {
          // For "42" the animator targets 42 and BigNumberAnimator gets 0. For "3.5" it targets
          // 35, the value times ten, and gets 1.
          val isInt = !it.contains(".")
          val targetNum = it.toFloat()
          if (isInt) {
            val animator = ValueAnimator.ofInt(targetNum.toInt())
            animator.addUpdateListener(BigNumberAnimator(this, text, it, 0))
            animator.duration = duration
            animator.start()
          } else {
            val animator = ValueAnimator.ofInt((targetNum * 10).toInt())
            animator.addUpdateListener(BigNumberAnimator(this, text, it, 1))
            animator.duration = duration
            animator.start()
          }
        }
      } else {
        // several numbers: animate a shared progress from 0 to 100
        val valueFormat = DecimalFormat("#.#")
        // The "#.#" format handed to PercentAnimator prints at most one decimal, so 12.0 appears
        // as "12" and 3.46 as "3.5".
        val animator = ValueAnimator.ofInt(100)
        animator.addUpdateListener(PercentAnimator(text, numList, this, valueFormat))
        animator.duration = duration
        animator.start()
      }
    }
  }
}
