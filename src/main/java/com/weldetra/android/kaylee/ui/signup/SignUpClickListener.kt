/*
 * Dispatches clicks for several sign-up screens through one class. The type decides which screen
 * class adapter is cast to and what the click does. Types 0 and 1 forward a skip action. Type 2
 * saves birth info, asking for confirmation first in some cases, and type 3 closes the
 * BrIntentStartFragment dialog. Type 4 opens a question's picker, and any other value opens clinic
 * selection. An adapter that does not match its type throws ClassCastException when clicked.
 */
package com.weldetra.android.kaylee.ui.signup

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PostpartumOnboarding
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.utils.ClickUtil
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import app.signup.BornInfoDialogClickListener

class SignUpClickListener(private val adapter: Any,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                val fragment = adapter as AccountInfoFragment
                // With no actionListener the click does nothing, and the keyboard is hidden only
                // when a listener exists.
                fragment.actionListener?.let {
                    KeyboardUtil.hideKeyboard(fragment.requireActivity())
                    fragment.actionListener?.onSkipAction()
                }
            }
            1 -> {
                val fragment = adapter as BaseSignUpFragment
                // Unlike type 0, this branch leaves the keyboard alone.
                fragment.actionListener?.onSkipAction()
            }
            2 -> {
                val activity = adapter as BornInfoActivity
                val dueDateTimestamp = PregnancyCache(activity).getDueDateTimestamp()
                val dueDate = SimpleDate.fromUnixSeconds(dueDateTimestamp)
                // When youngestWeekBaby returns below 25 for the due date and babies, the save
                // waits for the warning dialog's positive button. A value of 25 or more saves at
                // once.
                if (HealthProfile.youngestWeekBaby(dueDate, PostpartumOnboarding.getInstance(activity.app).babiesInfo) < 25) {
                    // The message formats the due date and the first baby's birth date, so
                    // babiesInfo must have at least one entry.
                    AlertDialog.Builder(activity).setMessage(activity.getString(R.string.preemies_confirm_warning_content,
                        dueDate.formatShort(activity),
                        SimpleDate.fromUnixSeconds(PostpartumOnboarding.getInstance(activity.app).babiesInfo[0].birthTimestamp.toLong()).formatShort(activity))
                    ).setTitle(R.string.preemies_confirm_warning_title).setPositiveButton(
                        R.string.preemies_confirm_warning_confirm,
                        BornInfoDialogClickListener(activity, 0)
                    ).setNegativeButton(R.string.normal_cancel, null).create().show()
                } else {
                    activity.save()
                }
                // This is logged on every done click, including before the user answers the
                // warning.
                Blaster.logWithParam("button_click_birthinfo_page_new", "type", "done")
            }
            3 -> {
                val fragment = adapter as BrIntentStartFragment
                KeyboardUtil.hideKeyboard(fragment.requireActivity())
                Blaster.dispatch("btn_clk_home_tutorial", mapOf("tutorial_step" to "9",  "step_name" to "T9_ge20_br_import", "number_value" to "2"))
                // This branch keeps the question able to reshow, as the gifting dialog's second
                // button does.
                fragment.tutorialPrefs.setBrIntentQuestionCanReshow(true)
                fragment.dismissAllowingStateLoss()
            }
            4 -> {
                val fragment = adapter as SingleQuestionFragment
                if (ClickUtil.allowClick()) {
                    // The fragment is passed as the picker's listener, and pickerName becomes the
                    // tag the picker is shown under.
                    fragment.question.createPicker(fragment.onboardingPref, fragment)
                            .show(fragment.childFragmentManager, fragment.question.pickerName)
                }
            }
            else -> {
                val fragment = adapter as WhichClinicFragment
                if (ClickUtil.allowClick()) {
                    Blaster.dispatch("button_click_onboarding_clinic_choose", null)
                    // The selection comes back to the fragment with request code 0.
                    fragment.startActivityForResult(Intent(fragment.context, SelectClinicActivity::class.java), 0)
                }
            }
        }
    }

}
