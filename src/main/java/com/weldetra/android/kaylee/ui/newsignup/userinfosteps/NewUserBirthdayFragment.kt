/*
 * A sign-up step where the user picks a birthday on a DatePicker. The first label shows the chosen
 * date, and the second label acts as the Next button, which is clickable only once a birthday is
 * selected. A birthday already stored in OnboardingPref is restored when the view is created and
 * also sets the picker's starting date; otherwise the picker starts at a fixed default. Tapping
 * Next stores the date back into OnboardingPref and posts SignUpDoNextEvent on Train to move the
 * flow forward.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.trion.base.Train

import com.weldetra.android.databinding.NewUserBirthdayFragmentBinding
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate

import java.util.Calendar

/**
 * Fragment for user to enter their birthday.
 */
@StabilityInferred(parameters = 0)
class NewUserBirthdayFragment : BaseFragment() {

    /**
     * Set in onCreateView. Callers reach it through `?.let`, so updateNextButtonState does nothing
     * while there is no view.
     */
    private var binding: NewUserBirthdayFragmentBinding? = null
    private lateinit var onboardingPref: OnboardingPref
    /**
     * Null means no birthday has been chosen yet, and Next stays disabled. It is filled either by
     * restoring the stored value or by the picker listener.
     */
    var selectedBirthday: SimpleDate? = null
    private val anchorDate: SimpleDate = SimpleDate.now().minusMonths(192)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onboardingPref = OnboardingPref(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.new_user_birthday_fragment, container, false)
        binding = NewUserBirthdayFragmentBinding.bind(view)

        return view
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the step comes back to the foreground, so the impression can be
        // logged more than once.
        SignUpLoggingHelper.logEvent(requireContext(), "page_impression_onboarding_birthday")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            var simpleDate = defaultBirthday
            // If the stored birthday cannot be parsed, selectedBirthday stays null, the label
            // shows "MM/DD/YY", and the picker starts at defaultBirthday.
            if (!TextUtils.isEmpty(OnboardingPref.getBirthday())) {
                selectedBirthday = SimpleDate.parse(OnboardingPref.getBirthday())
                binding.firstLabel.text = selectedBirthday?.format("MMM dd, yyyy") ?: "MM/DD/YY"
                simpleDate = selectedBirthday ?: simpleDate
            }
            updateNextButtonState()

            val year = simpleDate.year
            // SimpleDate months are 1-based and DatePicker months are 0-based.
            val month = simpleDate.monthOfYear - 1
            val day = simpleDate.dayOfMonth
            // Each date the user picks replaces the selection, updates the label and re-enables
            // Next.
            val datePickerListener =
                DatePicker.OnDateChangedListener { _, pickedYear, pickedMonth, pickedDay ->
                    val calendar = Calendar.getInstance()
                    calendar.set(pickedYear, pickedMonth, pickedDay)
                    selectedBirthday = SimpleDate.fromCalendar(calendar)
                    binding.firstLabel.text = selectedBirthday?.format("MMM dd, yyyy")
                    updateNextButtonState()
                }
            val datePicker = binding.datePicker
            datePicker.init(year, month, day, datePickerListener)
            // The start of today is the latest date allowed, so a future birthday cannot be
            // picked.
            datePicker.maxDate = SimpleDate.now().startOfDayEpochMillis()
            binding.secondLabel.setOnClickListener {
                // The button stays clickable-gated, but this check also stops a tap from going
                // ahead before a date is chosen.
                if (selectedBirthday != null) {
                    // Stored and passed on as yyyy-MM-dd, for example "1983-08-15".
                    // Was format("yyyy-MM-dd"), which SimpleDate.parse (yyyy/MM/dd), the reader
                    // of the stored birthday, cannot read: the sign-up then failed on it.
                    val dateString = selectedBirthday?.toString() ?: "1983/08/15"
                    OnboardingPref.setBirthday(dateString)
                    val nextStepArguments = Bundle()
                    nextStepArguments.putString("birthday", dateString)

                    // Was a navigate(R.id.step_sign_up_currentWeight) on a nav host that
                    // NewSignUpActivity, the only screen showing this step, does not have; its
                    // steps advance through SignUpDoNextEvent.
                    Train.getInstance().postEvent(SignUpDoNextEvent(null))
                }
            }
            // Next is forced unclickable here, and the call below recomputes its state. Without
            // that call, a restored birthday would show the enabled background while the button
            // could not be clicked.
            binding.secondLabel.isClickable = false
            updateNextButtonState()
        }
        requireActivity().let {
            KeyboardUtil.hideKeyboard(it)
        }
    }

    /**
     * Sets clickability from whether a birthday is selected and swaps between the normal and the
     * disabled purple background to match.
     */
    fun updateNextButtonState() {
        val enabled: Boolean = selectedBirthday != null
        binding?.let {
            it.secondLabel.isClickable = enabled
            it.secondLabel.setBackgroundResource(
                if (enabled) R.drawable.bg_button_purple_corner_4dp else R.drawable.bg_button_purple_disable_corner_4dp
            )
        }
    }
    companion object {
        /**
         * Built once, when the companion object is first initialised.
         */
        private val defaultBirthday: SimpleDate
        init {
            val cal: Calendar = Calendar.getInstance()
            // Indexed assignment calls Calendar.set(1983, Calendar.AUGUST, 15). Calendar months
            // are zero-based, so AUGUST is 7, and the result is August 15, 1983.
            cal[1983, Calendar.AUGUST] = 15
            defaultBirthday = SimpleDate.fromCalendar(cal)
        }
    }
}
