/*
 * Refreshes the privacy-policy step's next button whenever an attached checkbox changes. Type 0
 * and every other type call the same method, and neither branch reads isChecked.
 */
package signup.listeners

import android.widget.CompoundButton
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPrivacyPolicyFragment

class PrivacyPolicyCheckListener(private val fragment: NewUserPrivacyPolicyFragment, private val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                fragment.updateNextButton()
            }
            else -> {
                fragment.updateNextButton()
            }
        }
    }
}
