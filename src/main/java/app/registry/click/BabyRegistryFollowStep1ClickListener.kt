/*
 * Handles the three answers on the first follow-up step. Cancel finishes the activity. Yes and no
 * first store the answer through saveStatus, then navigate to step 2A or step 2B with the same
 * page_source argument. Every branch logs the click with the store name for the last clicked
 * channel type.
 */
package app.registry.click

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep1
import com.weldetra.android.kaylee.ui.babyregistry.storeNames
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

// type selects the answer: 0 cancel, 1 yes, anything else no
class BabyRegistryFollowStep1ClickListener(
  val step: BabyRegistryFollowStep1,
  val type: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        step.requireActivity().finish()

        // storeNames is indexed by lastClickedType, so an out-of-range type throws here after
        // finish() has already been called.
        Blaster.logWithThreeParams(
          "button_click_baby_registry_follow_up",
          "click_type", "cancel", "page_source", "baby_registry_page",
          "target_type", storeNames[step.viewModel.lastClickedType]
        )
      }
      1 -> {
        // A yes is recorded as true before navigating; the other branch records false.
        step.viewModel.saveStatus(true)

        NavHostFragment.findNavController(step).navigate(
          R.id.action_babyRegistryFollowStep1_to_babyRegistryFollowStep2A,
          bundleOf("page_source" to "baby_registry_page_follow_up")
        )

        Blaster.logWithThreeParams(
          "button_click_baby_registry_follow_up",
          "click_type", "yes", "page_source", "baby_registry_page",
          "target_type", storeNames[step.viewModel.lastClickedType]
        )
      }
      else -> {
        step.viewModel.saveStatus(false)

        // Both answers pass the same page_source, so the next step cannot tell yes from no by this
        // argument.
        NavHostFragment.findNavController(step).navigate(
          R.id.action_babyRegistryFollowStep1_to_babyRegistryFollowStep2B,
          bundleOf("page_source" to "baby_registry_page_follow_up")
        )

        Blaster.logWithThreeParams(
          "button_click_baby_registry_follow_up",
          "click_type", "no", "page_source", "baby_registry_page",
          "target_type", storeNames[step.viewModel.lastClickedType]
        )
      }
    }
  }
}
