/*
 * Onboarding screen where the user picks the start date of their last period and continues to the
 * next sign-up step. onViewCreated labels the continue button by whether a step follows, then
 * setupDatePicker seeds the picker from the saved date or a fallback. Each picker change goes
 * through validateDate, which clamps the date to the allowed window and writes it to prefs.
 * updateDisplay then refreshes the date label, and also moves the picker back when the date was
 * clamped.
 */
package com.weldetra.android.kaylee.ui.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import com.weldetra.android.R
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R as NurtureR
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import java.util.Calendar

class LastPeriodStartDateFragment : BaseSignUpFragment() {

    /**
     * The earliest allowed date is 280 days before today, computed once when the fragment is
     * constructed.
     */
    private val minDate = SimpleDate.today().addDays(-280)
    /**
     * Yesterday is the latest allowed date, so today and any future date get clamped.
     */
    private val maxDate = SimpleDate.today().yesterday()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(NurtureR.layout.onboarding_date_picker_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume; the flag is "true" while the user has not finished onboarding.
        Blaster.d("page_impression_onboarding_due_date_input_period", "is_onboarding", (!prefs.isOnboarded).toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindBackButton(view.findViewById(R.id.back_button))
        view.findViewById<TextView>(R.id.question_text).setText(NurtureR.string.sign_up_question_period)

        // With no arguments the layout's own button label is kept; otherwise the label depends on
        // whether SignUpFlowManager returns a step after the tag, which defaults to
        // "enter_last_period".
        arguments?.let {
            val tag = it.getString("single_question_tag", "enter_last_period")
            val next = SignUpFlowManager.nextStep(tag, prefs)
            if (next == null) {
                if (prefs.isOnboarded) {
                    view.findViewById<Button>(R.id.continue_button).setText(NurtureR.string.sign_up_done)
                } else {
                    view.findViewById<Button>(R.id.continue_button).setText(NurtureR.string.sign_me_up_button)
                }
            } else {
                view.findViewById<Button>(R.id.continue_button).setText(NurtureR.string.normal_continue)
            }
        }

        view.findViewById<Button>(R.id.continue_button).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The picker saves only on change, so a user who never touches the picker with no
                // saved date hits this error.
                if (prefs.lastPeriodStart.isNullOrEmpty()) {
                    showToastResourceOnUi(NurtureR.string.last_period_begin_date_error, Toast.LENGTH_SHORT)
                    return
                }

                // Continuing needs an attached listener and a non-null activity for hiding the
                // keyboard.
                if (listener != null) {
                    KeyboardUtil.hideKeyboard(activity!!)
                    listener?.onContinue()
                }
            }
        })

        setupDatePicker()
    }

    private fun setupDatePicker() {
        val today = SimpleDate.today()

        // When parsing yields null, the picker opens 34 days before today, but that date is not
        // stored.
        val lastPeriod = SimpleDate.parse(prefs.lastPeriodStart)
                ?: today.addDays(-34)

        view!!.findViewById<TextView>(R.id.date_text).text = lastPeriod.getFormatShort(getContext())

        val calendar = lastPeriod.calendar

        calendar?.let {
            // Calendar months are zero-based, hence m + 1 when the listener builds a SimpleDate.
            view!!.findViewById<DatePicker>(R.id.date_picker).init(
                    it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)
            ) { _, y, m, d ->
                val date = SimpleDate(y, m + 1, d)

                /**
                 * An out-of-range date shows an error, is replaced by the
                 * nearest allowed date, and the picker is reset to it in
                 * a posted update.
                 */
                validateDate(date)

                view!!.findViewById<Button>(R.id.continue_button).isEnabled = true

                Blaster.d("button_click_onboarding_due_date_input_period", "is_onboarding", (!prefs.isOnboarded).toString())
            }
        }
    }


    /**
     * Example: if today is the 10th, maxDate is the 9th, so picking the 10th saves the 9th and
     * shows the too-large toast. With no context the clamped date is still saved, but there is no
     * toast and no picker reset.
     */
    private fun validateDate(date: SimpleDate) {
        if (date.isAfter(maxDate)) {
            prefs.saveLastPeriodStart(maxDate.toString())
            context?.let {
                showToastTextOnUi(it.getString(NurtureR.string.date_error_too_large, maxDate.getFormatShort(it)), Toast.LENGTH_SHORT)
                // Posting defers moving the picker until the current change callback has returned.
                view!!.findViewById<DatePicker>(R.id.date_picker).postDelayed({ updateDisplay(maxDate, true) }, 0)
            }
        } else if (date.isBefore(minDate)) {
            prefs.saveLastPeriodStart(minDate.toString())
            context?.let {
                showToastTextOnUi(it.getString(NurtureR.string.date_error_too_small, minDate.getFormatShort(it)), Toast.LENGTH_SHORT)
                view!!.findViewById<DatePicker>(R.id.date_picker).postDelayed({ updateDisplay(minDate, true) }, 0)
            }
        } else {
            prefs.saveLastPeriodStart(date.toString())
            // An in-range date is already on the picker, so only the label changes.
            updateDisplay(date)
        }
    }

    /**
     * @param updatePicker whether the picker is also moved to [date].
     */
    private fun updateDisplay(date: SimpleDate, updatePicker: Boolean = false) {
        // Guards the posted update, which can run after the fragment is hidden or its view is
        // gone.
        if (!isVisible) {
            return
        }

        view?.findViewById<TextView>(R.id.date_text)?.text = date.getFormatShort(getContext())

        if (updatePicker) {
            val calendar = date.calendar
            view?.findViewById<DatePicker>(R.id.date_picker)
                    ?.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
    }

}
