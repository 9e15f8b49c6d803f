/*
 * Serves two buttons of the B test page with one class. The public constructors differ only in
 * argument order, and each fixes a private type. Both buttons log the click with the page source
 * and then post a RegistryFinishActivityEvent to close the activity.
 */
package app.registry.click

import android.view.View
import com.weldetra.android.kaylee.event.RegistryFinishActivityEvent
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryTestBPage
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

// the constructor's argument order selects the button: page first for "already registered", page source first for "later"
class BabyRegistryTestBPageClickListener private constructor(
  val type: Int,
  val pageSource: String,
  val page: BabyRegistryTestBPage
) : View.OnClickListener {

  constructor(page: BabyRegistryTestBPage, pageSource: String) :
    this(0, pageSource, page)

  constructor(pageSource: String, page: BabyRegistryTestBPage) :
    this(1, pageSource, page)

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        // Only the already-registered button sets popupShown; the later button leaves it
        // unchanged.
        page.popupShown = true
        Blaster.logWithParam(
          "button_click_baby_registry_already_registered",
          "page_source",
          pageSource
        )
        Train.getInstance().postEvent(RegistryFinishActivityEvent())
      }
      else -> {
        // The later button logs its own event name but posts the same finish event.
        Blaster.logWithParam("button_click_baby_registry_later", "page_source", pageSource)
        Train.getInstance().postEvent(RegistryFinishActivityEvent())
      }
    }
  }
}
