/*
 * Runs the sign-up step where the user picks the length of their last menstrual cycle and sees an
 * estimated due date derived from it. The cycle length lives in OnboardingPref: it is read, set to
 * 30 days when unset and written back by the picker. The label and updateEstimatedDueDate
 * therefore always read the same stored value. The action button's text depends on whether
 * SignUpFlowManager reports a further step and on whether this is a new pregnancy, and a click
 * hands control to actionListener. Impressions and clicks are logged through Blaster, with
 * is_onboarding set to the negation of isNewPregnancy.
 */
package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldetra.android.databinding.FragmentSignUpCircleLengthBinding
import com.weldetra.android.kaylee.ui.picker.LastCycleDurationPicker
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class CircleLengthFragment : BaseSignUpFragment() {
  private var binding: FragmentSignUpCircleLengthBinding? = null
  /**
   * This is stored as the cycle length when OnboardingPref holds 0, which the code treats as
   * unset.
   */
  val defaultCycleLength = 30

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_sign_up_circle_length, container, false).apply {
      binding = FragmentSignUpCircleLengthBinding.bind(this)
    }

  }

  override fun onResume() {
    super.onResume()
    // Reads the button text set in onViewCreated, so the log carries the continue, done or sign-up
    // label chosen there.
    Blaster.logWithTwoParams(
      "page_impression_onboarding_due_date_input_period_length",
      "is_onboarding",
      (!OnboardingPref.isNewPregnancy()).toString(),
      "button_text",
      binding?.action?.text.toString()
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let {
      it.textAvatar.setOnClickListener(SignUpClickListener(this, 1))
      it.text3.setText(R.string.sign_up_question_cycles)
      with(onboardingPref) {
        if (OnboardingPref.getLastCycleLength() == 0) OnboardingPref.setLastCycleLength(defaultCycleLength)
        it.text1.text = resources.getQuantityString(R.plurals.day,
            OnboardingPref.getLastCycleLength(), OnboardingPref.getLastCycleLength())
      }
      updateEstimatedDueDate()
      it.text1.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          LastCycleDurationPicker().apply {
            arguments = Bundle().apply {
              // Seeds the picker with the stored length, so it opens on the current choice.
              putInt("current", OnboardingPref.getLastCycleLength())
            }
            // which is an index into the picker's values, so adding minValue() turns it into days.
            // If minValue() returned 20, index 8 would give 28.
            userClickListener = DialogInterface.OnClickListener { _, which -> val lastCycleLength = which + minValue()
              OnboardingPref.setLastCycleLength(lastCycleLength)
              it.text1.text = this@CircleLengthFragment.resources.getQuantityString(
                  R.plurals.day, lastCycleLength, lastCycleLength)
              updateEstimatedDueDate()
              dismissAllowingStateLoss()
            }
          }.show(childFragmentManager, "LastCycleDuration")
          Blaster.logWithParam(
            "button_click_onboarding_due_date_input_period_length",
            "is_onboarding",
            (!OnboardingPref.isNewPregnancy()).toString()
          )
        }
      })
      // The tag defaults to "enter_last_circle". When there are no arguments, the button keeps the
      // text from its layout.
      arguments?.let { args ->
        val nextStep = SignUpFlowManager.nextStep(args.getString("single_question_tag",
            "enter_last_circle"), onboardingPref)
        val buttonText = if (nextStep != null) {
          resources.getString(R.string.normal_continue)
        } else {
          if (OnboardingPref.isNewPregnancy()) {
            resources.getString(R.string.sign_up_done)
          } else {
            resources.getString(R.string.sign_me_up_button)
          }
        }
        it.action.text = buttonText
      }
      it.action.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          // Checks the stored value again at click time and shows an error instead of advancing
          // while it is 0.
          if (OnboardingPref.getLastCycleLength() == 0) {
            runOnActivityUi(R.string.average_circle_length_error, 0)
            return
          }
          // Without a listener the click is only logged and the flow does not advance.
          if (actionListener != null) {
            KeyboardUtil.hideKeyboard(activity!!)
            actionListener?.onNextAction()
          }
          Blaster.logWithTwoParams(
            "button_click_onboarding_finish_at_input_period_length",
            "is_onboarding",
            (!OnboardingPref.isNewPregnancy()).toString(),
            "button_text",
            it.action.text.toString()
          )
        }
      })
    }
  }

  fun updateEstimatedDueDate() {
    // A 30-day cycle gives lastCycleDate plus 282 days, and a 28-day cycle gives exactly 280.
    var cycleLength = OnboardingPref.getLastCycleLength()
    val lastCycleDate: SimpleDate? = SimpleDate.parse(OnboardingPref.getLastCycleDate())
    var textView: TextView? = null

    if (lastCycleDate != null && cycleLength != 0) {
      // 280 days from the last period, shifted by how far the cycle differs from 28 days
      cycleLength += 280
      var estimateDueDate = lastCycleDate.addDays(cycleLength - 28)
      binding?.text2?.takeIf { it != null}?.let {
        textView = it
      }
      textView?.let {
        textView?.text = getString(R.string.estimated_due_date,
            estimateDueDate.formatDefault(activity))
      }
    } else {
      // Reached when the stored date does not parse or the length is 0. A format placeholder is
      // shown instead of a date.
      binding?.text2?.takeIf { it != null}?.let {
        textView = it
      }
      textView?.let {
        textView?.text = getString(R.string.estimated_due_date,
            "MMM DD, YYYY")
      }
    }
  }
}
