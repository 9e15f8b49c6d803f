/*
 * Onboarding screen where the user picks a due date. On view creation it restores any saved due
 * date from OnboardingPref, sets up the picker, styles the 'do not know' link and wires both
 * buttons. Later changes arrive through showDueDate and updateNextButton, which
 * DueDateDismissListener calls after it sets selectedDate. The next button is clickable only while
 * selectedDate is non-null.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetra.android.databinding.NewUserDueDateFragmentBinding
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.EmojiUtil.EmojiImageSpanBuilder
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate

import java.util.Calendar

import signup.listeners.DueDateChangedListener
import signup.listeners.DueDateClickListener

class NewUserDueDateFragment : BaseFragment() {
  lateinit var onboardingPref: OnboardingPref

  /**
   * Null until a date is restored or chosen, and it decides the next button's state.
   */
  var selectedDate: SimpleDate? = null

  /**
   * Set in onCreateView; every use is a safe call, so writes are skipped while it is null.
   */
  var binding: NewUserDueDateFragmentBinding? = null

  val pageSource = "onboarding_duedate_page"

  /**
   * Both bounds are fixed when the fragment is constructed, at 280 days ahead of that day and 14
   * days before it.
   */
  val maxDueDate: SimpleDate = SimpleDate.now().addDays(280)
  val minDueDate: SimpleDate = SimpleDate.now().addDays(-14)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    onboardingPref = OnboardingPref(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val newBinding = NewUserDueDateFragmentBinding.inflate(inflater, container, false)
    binding = newBinding
    return newBinding.root
  }

  override fun onResume() {
    super.onResume()
    SignUpLoggingHelper.logEvent(requireContext(), "page_impression_onboarding_duedate")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val now = SimpleDate.now()
    val savedDueDate = SimpleDate.parse(OnboardingPref.getDueDate())
    if (savedDueDate != null) {
      // showDueDate only writes while isVisible is true, and it is not true before the view is
      // attached, so the label is also set directly on the next line.
      showDueDate(savedDueDate, false)
      binding?.dueDate?.text = savedDueDate.formatDefault(context)
      selectedDate = savedDueDate
    }

    // With no saved date, the picker opens 250 days from today.
    val date = savedDueDate ?: now.addDays(250)
    val c = date.toCalendar()
    binding?.pickerDate?.init(
      c.get(Calendar.YEAR),
      c.get(Calendar.MONTH),
      c.get(Calendar.DAY_OF_MONTH),
      DueDateChangedListener(this)
    )

    // Partners do not get the 'do not know' link.
    binding?.doNotKnowDueDate?.visibility = if (OnboardingPref.isAsPartner()) View.GONE else View.VISIBLE

    // do not know due date text
    val emojiSize = PixelUtil.toPixels(20, activity).toInt()
    val text = getString(R.string.sign_up_do_not_know_due_date)
    val doNotKnowSpanText = SpannableString(text)
    EmojiImageSpanBuilder(doNotKnowSpanText)
      .addEmojiSpan(activity, 2131232187, emojiSize, emojiSize, 0, 1)
    // Underlines from index 2 up to, but not including, the last character; for a 20-character
    // string that is indices 2 to 18.
    doNotKnowSpanText.setSpan(
      UnderlineSpan(),
      2,
      text.length - 1,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    binding?.doNotKnowDueDate?.text = doNotKnowSpanText

    // click listeners
    binding?.doNotKnowDueDate?.setOnClickListener(DueDateClickListener(this, 0))
    binding?.nextButton?.setOnClickListener(DueDateClickListener(this, 1))

    // Sets the button state directly for the same reason as the label above, because
    // updateNextButton is guarded by isVisible.
    val hasDate = selectedDate != null
    binding?.nextButton?.isClickable = hasDate
    binding?.nextButton?.setBackgroundResource(
      if (hasDate) R.drawable.bg_button_purple_corner_4dp
      else R.drawable.bg_button_purple_disable_corner_4dp
    )
    updateNextButton()

    KeyboardUtil.hideKeyboard(requireActivity())
  }

  fun updateNextButton() {
    if (isVisible) {
      val hasDate = selectedDate != null
      binding?.nextButton?.isClickable = hasDate
      binding?.nextButton?.setBackgroundResource(
        if (hasDate) R.drawable.bg_button_purple_corner_4dp
        else R.drawable.bg_button_purple_disable_corner_4dp
      )
    }
  }

  /**
   * The picker is skipped when updatePicker is false; Calendar months are zero-based, which is the
   * numbering DatePicker.updateDate takes.
   */
  fun showDueDate(date: SimpleDate, updatePicker: Boolean = true) {
    if (isVisible) {
      binding?.dueDate?.text = date.formatDefault(context)
      if (updatePicker) {
        val c = date.toCalendar()
        binding?.pickerDate?.updateDate(
          c.get(Calendar.YEAR),
          c.get(Calendar.MONTH),
          c.get(Calendar.DAY_OF_MONTH)
        )
      }
    }
  }
}
