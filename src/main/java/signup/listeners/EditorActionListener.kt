/*
 * Turns the keyboard action key on sign-up inputs into a submit call, with type choosing the
 * target: 0 the email fragment, 1 the name fragment, 2 the password fragment, and any other value
 * VerifyCodeView.
 */
package signup.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserNameFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPasswordFragment
import com.weldetra.android.prime.ui.widget.VerifyCodeView

class EditorActionListener(private val target: Any, private val type: Int) :
    TextView.OnEditorActionListener {
    /**
     * Returns false for every type and action, so the event is never reported as consumed and the
     * text view's default IME handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                target as NewUserEmailFragment
                // The three fragment branches react only to IME_ACTION_NEXT; other action ids are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    target.submitEmail()
                }
            }
            1 -> {
                target as NewUserNameFragment
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    target.submitName()
                }
            }
            2 -> {
                target as NewUserPasswordFragment
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    target.submitPassword()
                }
            }
            else -> {
                target as VerifyCodeView
                // The code view waits for IME_ACTION_DONE instead and calls onEditorDone only when
                // editListener is set.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.editListener?.onEditorDone()
                }
            }
        }
        return false
    }
}
