/*
 * Routes clicks from several baby registry screens through one listener, and type chooses which
 * screen's action runs. Types 0 and 1 finish the host activity of a follow step fragment directly.
 * Types 2 and 3 request closing by posting a RegistryFinishActivityEvent on the Train bus, type 4
 * dismisses the channel chooser, and any other type posts a browse event for a product category.
 */
package app.registry.click

import android.view.View
import com.weldetra.android.kaylee.event.BrowseRegistryCategoryEvent
import com.weldetra.android.kaylee.event.RegistryFinishActivityEvent
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryTestAPage
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryTestBPage
import com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment
import com.weldetra.android.kaylee.ui.babyregistry.ProductCategory
import com.weldetra.android.kaylee.ui.babyregistry.storeNames
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

// type selects the target the click belongs to
class BabyRegistryClickListener(
  val target: Any,
  val type: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        val step2a = target as BabyRegistryFollowStep2A
        step2a.requireActivity().finish()
      }
      1 -> {
        val step2b = target as BabyRegistryFollowStep2B
        step2b.requireActivity().finish()

        // The log runs after finish(), which only schedules teardown, so the view model is still
        // readable here; storeNames is indexed by lastClickedType, which must be a valid index.
        Blaster.logWithThreeParams(
          "button_click_baby_registry_guide",
          "page_source", "baby_registry_guide",
          "click_type", "cancel",
          "target_type", storeNames[step2b.viewModel.lastClickedType]
        )
      }
      2 -> {
        // The cast only confirms the target is the A test page, which is not used further.
        val testA = target as BabyRegistryTestAPage
        Train.getInstance().postEvent(RegistryFinishActivityEvent())
      }
      3 -> {
        val testB = target as BabyRegistryTestBPage
        Train.getInstance().postEvent(RegistryFinishActivityEvent())
      }
      4 -> {
        val fragment = target as ChooseRegistryChannelFragment
        // dismissAllowingStateLoss lets the dismissal go through even after the fragment's state
        // has been saved.
        fragment.dismissAllowingStateLoss()
      }
      else -> {
        // Any type not matched above must carry a ProductCategory target, which the event hands to
        // its listeners.
        Train.getInstance().postEvent(BrowseRegistryCategoryEvent(target as ProductCategory))
      }
    }
  }
}
