/*
 * Shows a Compose onboarding screen where the user picks a due date and sees the matching week and
 * day count. The due date starts at 250 days from today. The binding is inflated in onCreateView,
 * and onViewCreated fills its compose host. The Next button saves the date to OnboardingPref,
 * hands control to actionListener and logs the click.
 */
package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.R
import com.weldetra.android.databinding.EmptyComposeViewBinding
import com.weldetra.android.kaylee.ui.landing.ChooseDueDate
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.ui.landing.NurtureButton
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class DueDateFragment : BaseSignUpFragment() {
    
    /**
     * Set in onCreateView and read in onViewCreated, so it must not be touched before the view
     * exists.
     */
    lateinit var binding: EmptyComposeViewBinding
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent and not attached; the fragment attaches the returned root
        // itself.
        binding = EmptyComposeViewBinding.inflate(inflater, null, false)
        return binding.root
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another impression.
        Blaster.logWithTwoParams(
            "page_impression_onboarding_duedate",
            "ab_test_type" , "${OnboardingPref.getOnboardingTestType().plus(0.5)}",
            "flow_id" ,  OnboardingPref.getFlowId()
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.innerContent.setContent {
            // Read again on each recomposition of this content, while the remembered due date
            // keeps only its first value.
            val today = SimpleDate.now()
            val opDueDate = remember { mutableStateOf(today.addDays(250)) }
            // Weeks and days between today and the pregnancy start (due date minus 280 days)
            val wd by derivedStateOf {
                val dueDate = opDueDate.value.addDays(-280)
                // Example: the default due date of today plus 250 puts the start 30 days back, so
                // a result of 30 gives 4 weeks and 2 days. Kotlin division truncates, so a
                // negative count makes both parts negative.
                val daysFromToday = today.daysBetween(dueDate)
                PregnancyStatusManager.WeekDay().apply {
                    this.weeks = daysFromToday / 7
                    this.days = daysFromToday % 7
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painterResource(id = R.drawable.onboarding_bg), contentDescription = "onboarding bg",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
                ChooseDueDate(
                    weekDays = wd,
                    dueDate = opDueDate
                )
                NurtureButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                    text = "Next"
                ) {
                    // Saved with toString before moving on, even when no listener is set.
                    OnboardingPref.setDueDate(opDueDate.value.toString())
                    if (actionListener != null) {
                        // The keyboard is hidden before onNextAction so it does not carry over to
                        // the next step.
                        KeyboardUtil.hideKeyboard(requireActivity())
                        actionListener!!.onNextAction()
                    }
                    // Logged after the listener call, using the date in yyyy-MM-dd form rather
                    // than the stored toString form.
                    Blaster.logWithTwoParams(
                        "button_click_onboarding_due_date",
                        "ab_test_type" , "${OnboardingPref.getOnboardingTestType().plus(0.5)}",
                        "date", opDueDate.value.format("yyyy-MM-dd")
                    )
                }
            }
        }
    }
    
}
