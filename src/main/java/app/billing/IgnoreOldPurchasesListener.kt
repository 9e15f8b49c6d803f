package app.billing

import android.widget.CompoundButton
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class IgnoreOldPurchasesListener(val status: DebugPremiumStatus) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isOn: Boolean) {
        val requestId = DebugPremiumStatus.REQUEST_ID
        // Every toggle writes the new checked state right away.
        status.getPurchasePrefs().putBoolean("debug_key_ignore_old_purchases", isOn)
    }
}
