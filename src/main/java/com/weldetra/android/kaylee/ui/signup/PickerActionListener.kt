/*
 * Serves the sign-up birthday picker in two roles. showBirthdayPicker builds and shows a
 * BirthdayPicker for an AccountInfoFragment target. onValueSet refreshes whichever target the type
 * names once a picker value is set. The picker is given a new instance with type 1, so its value
 * callback updates that fragment's birthday text.
 */
package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.picker.BirthdayPicker
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener
import com.weldetra.android.kaylee.ui.widget.MaterialPicker
import com.weldetra.android.kaylee.utils.ClickUtil
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import app.signup.DateSetListener

class PickerActionListener(private val target: Any,
    private val type: Int) : MaterialPicker.MaterialPickerClickListener, BasePickerSetListener {

    fun showBirthdayPicker() {
        // Call this only when target is an AccountInfoFragment, whatever type holds, or the cast
        // throws ClassCastException.
        val fragment = target as AccountInfoFragment
        if (ClickUtil.allowClick()) {
            Blaster.dispatch("button_click_onboarding_signup_page_birthday", null);
            if (fragment.isDetached == false) {
                KeyboardUtil.hideKeyboard(fragment.requireActivity())
            }
            val picker = BirthdayPicker()
            picker.setListener = PickerActionListener(fragment, 1)
            // With no saved birthday, the picker opens on today's date moved back 28 years.
            picker.initialDate = OnboardingPref.getBirthday() ?: SimpleDate.now().addYears(-28).toString()
            picker.userDateListener = DateSetListener(fragment, 2)
            picker.dismissListener = BirthdayDismissListener(fragment)
            // Focus moves to the birthday field before the picker appears over it.
            fragment.birthdayInputLayout.requestFocus()
            picker.show(fragment.childFragmentManager, BirthdayPicker::class.java.simpleName)
        }
    }

    override fun onValueSet() {
        // Type 1 updates the fragment's birthday text. Any other type treats target as a
        // BornInfoAdapter and refreshes it.
        when(type) {
            1 -> {
                val fragment = target as AccountInfoFragment
                fragment.updateBirthdayText()
            }
            else -> {
                val adapter = target as BornInfoActivity.BornInfoAdapter
                adapter.refresh()
            }
        }
    }

}
