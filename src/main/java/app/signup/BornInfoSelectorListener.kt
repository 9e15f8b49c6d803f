/*
 * Receives results from the born-info pickers, writes them into the activity's postpartum
 * onboarding model, and refreshes the adapter after each change so the list redraws from that
 * model.
 */
package app.signup

import com.weldetra.android.kaylee.model.PostpartumOnboarding
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.ui.widget.OnboardingStyleCellAdapter
import com.weldetra.android.trion.widget.BooleanSelector

class BornInfoSelectorListener(private val adapter: BornInfoActivity.BornInfoAdapter, private val activity: BornInfoActivity) : BasePickerSetListener, OnboardingStyleCellAdapter.OnValueChangeListener<BooleanSelector> {

    override fun onValueChanged(booleanSelector: BooleanSelector?, firstSet: Boolean) {
        if (firstSet) {
                val onboarding = activity.postPartumOnBoarding
                // Only the first set is handled, and the selector must be non-null here or !!
                // throws.
                onboarding.wantBreastFeed = booleanSelector!!.selectedValue
                // Reset the count unless the flag is explicitly set
                if (onboarding.wantBreastFeed != true) {
                    onboarding.breastFeed = 0
                }
                adapter.refresh()
            }
    }

    override fun onValueSet() {
        // Replaces the whole onboarding object, so earlier entries, such as the babiesInfo birth
        // timestamps written by the birth date picker, are discarded.
        activity.postPartumOnBoarding = PostpartumOnboarding.createInstance(activity.applicationContext)
        adapter.refresh()
    }
}
