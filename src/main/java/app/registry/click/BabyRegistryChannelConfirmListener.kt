/*
 * Handles a button of the channel confirm dialog by opening the registry product for the chosen
 * channel through BabyRegistryUtils, then logging the click with the channel's title.
 */
package app.registry.click

import android.content.Context
import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryUtils
import com.weldetra.android.kaylee.ui.babyregistry.ChannelProduct
import com.weldetra.log.Blaster

class BabyRegistryChannelConfirmListener(
  val context: Context,
  val channel: ChannelProduct
) : DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, buttonId: Int) {
    BabyRegistryUtils.startRegistryProduct(
      context,
      channel.channelType,
      channel.createBabyRegistryLink
    )

    // The click is logged after the product is started, and buttonId is never checked, so any
    // button wired to this listener does both.
    Blaster.logWithTwoParams(
      "button_click_baby_registry_confirm_popup",
      "type",
      "no",
      "target_type",
      channel.channelTitle
    )
  }
}
