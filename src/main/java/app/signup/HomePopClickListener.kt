/*
 * Handles clicks on a home pop dialog. Mode 0 logs the click with the pop's identifier, opens its
 * ctaLink through LinkDispatcher and then dismisses the dialog. Any other mode only dismisses it.
 */
package app.signup

import android.net.Uri
import android.view.View
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.ui.signup.ServerControlHomePopDialogFragment
import com.weldetra.log.Blaster

class HomePopClickListener(
  val fragment: ServerControlHomePopDialogFragment, val mode: Int
) :
  View.OnClickListener {

  override fun onClick(view: View) {
    when (mode){
      0 -> with(fragment){

        Blaster.logWithParam(
          "button_click_lgp_toast", "type", homePop.identifier
        )

        requireContext().let{

          startActivity(
            LinkDispatcher.buildIntent(
              it, Uri.parse(homePop.ctaLink), true, 0
            )
          )
        }

        // Dismissing with state loss allowed avoids an exception if the fragment's state was
        // already saved once the new activity started.
        dismissAllowingStateLoss()
      }
      else -> fragment.dismissAllowingStateLoss()
    }
  }
}
