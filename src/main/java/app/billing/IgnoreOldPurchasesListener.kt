/*
 * Saves a checkbox's state under debug_key_ignore_old_purchases in the status screen's
 * purchasePrefs each time it is toggled.
 */
package app.billing

import android.widget.CompoundButton
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class IgnoreOldPurchasesListener(val status: DebugPremiumStatus) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isOn: Boolean) {
        status.purchasePrefs.putBoolean("debug_key_ignore_old_purchases", isOn)
    }
}
