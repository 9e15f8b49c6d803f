package app.pricing

import android.app.Activity
import android.content.DialogInterface
import com.weldetra.android.swerve.BasePricingActivity

// action 0 starts the purchase, any other value cancels and closes the screen.
class PricingDialogClickListener(@JvmField val activity: BasePricingActivity, @JvmField val action: Int) : DialogInterface.OnClickListener {
    /**
     * Which dialog button was pressed is ignored; action alone decides.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> activity.purchaseProduct()
            else -> {
                // The cancel result is set before finish, so the caller receives RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
