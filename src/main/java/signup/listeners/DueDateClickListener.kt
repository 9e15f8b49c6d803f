/*
 * Handles clicks on the due-date step, with action chosen at construction. Action 0 opens
 * NewEstimateDueDateDialog and logs both the click and the dialog's impression. Any other value
 * logs the confirm click and posts SignUpDoNextEvent on Train so the sign-up flow moves on.
 */
package signup.listeners

import android.view.View
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.DueDateDismissListener
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserDueDateFragment
import com.weldetra.android.trion.base.Train

class DueDateClickListener(private val fragment: NewUserDueDateFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                SignUpLoggingHelper.logEvent(
                    fragment.requireContext(),
                    "button_click_onboarding_signup_dont_know_duedate"
                )
                // dismissListener is set before show(), so a DueDateDismissListener for this
                // fragment is in place however the dialog closes; the dialog uses the parent
                // fragment manager and the tag "estimate due date".
                NewEstimateDueDateDialog().also { dialog ->
                    dialog.dismissListener = DueDateDismissListener(fragment)
                }.show(fragment.parentFragmentManager, "estimate due date")
                // The impression event is logged right after show() is called and carries the
                // fragment's pageSource.
                SignUpLoggingHelper.logEvent(
                    fragment.requireContext(),
                    "page_impression_onboarding_signup_duedate_calculation",
                    mapOf(
                        "page_source" to fragment.pageSource
                    )
                )
            }
            else -> {
                SignUpLoggingHelper.logEvent(fragment.requireContext(), "button_click_onboarding_duedate")
                // Same event, also carrying null, that ActionClickListener's type 0 posts.
                Train.getInstance().postEvent(SignUpDoNextEvent(null))
            }
        }
    }
}
