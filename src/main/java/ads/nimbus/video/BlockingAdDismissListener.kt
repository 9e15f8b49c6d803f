/*
 * Reacts to the dialog being dismissed by setting the controller's j to false, then calling its
 * a().
 */
package ads.nimbus.video

import android.content.DialogInterface
import com.valtator.render.BlockingAdController

class BlockingAdDismissListener(val adController: BlockingAdController) :
  DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    adController.j = false
    adController.a()
  }
}
