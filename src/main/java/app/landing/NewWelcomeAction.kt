/*
 * Runs one of two jobs for the welcome view model, chosen by kind. Kind 0 pulls data through the
 * puller. Every other kind posts a FINISH_OK action with no data.
 */
package app.landing

import com.weldetra.android.kaylee.ui.landing.NewWelcomeViewModel
import com.weldetra.android.kaylee.ui.landing.PendingAction
import com.weldetra.android.kaylee.ui.landing.PendingActionType
import java.io.IOException
import rx.functions.Action0

internal class NewWelcomeAction(
  private val viewModel: NewWelcomeViewModel,
  private val kind: Int,
) : Action0 {
  override fun call() {
    when (kind) {
      0 -> {
        try {
          viewModel.puller.pull()
        } catch (e1: IOException) {
          e1.printStackTrace()
        }
      }
      else -> viewModel.pendingActions.postValue(PendingAction(PendingActionType.FINISH_OK, emptyMap()))
    }
  }
}
