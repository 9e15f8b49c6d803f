/*
 * Posted by DueDateChangedListener after an out-of-range pick; action 0 redraws the fragment at
 * maxDueDate and any other value at minDueDate, both with true for showDueDate.
 */
package signup.listeners

import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserDueDateFragment

class MaxDateRunnable(private val fragment: NewUserDueDateFragment, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.maxDueDate.let { fragment.showDueDate(it, true) }
            }
            else -> {
                fragment.minDueDate.let { fragment.showDueDate(it, true) }
            }
        }
    }
}
