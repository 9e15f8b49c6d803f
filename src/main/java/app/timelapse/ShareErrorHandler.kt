/*
 * On a share error, dismisses the progress dialog if it is still showing, posts a generic error
 * toast through the activity, and then finishes the activity.
 */
package app.timelapse

import android.app.ProgressDialog
import android.widget.Toast
import com.weldetra.android.kaylee.ui.timelapse.ShareListActivity
import com.weldetra.android.nurture.R
import rx.functions.Action1

class ShareErrorHandler(val dialog: ProgressDialog, val activity: ShareListActivity) :
  Action1<Throwable> {
  override fun call(throwable: Throwable) {
    if (dialog.isShowing) {
      dialog.dismiss()
    }
    activity.postOnUiThreadIntPair(R.string.generic_error_message, Toast.LENGTH_SHORT)
    activity.finish()
  }
}
