/*
 * Runs one of two jobs for the sign-up view model, chosen by kind. Kind 0 pulls data through the
 * puller. Every other kind posts a SIGN_UP_SUCCESS action with no data.
 */
package app.landing

import com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel
import com.weldetra.android.kaylee.ui.landing.PendingAction
import com.weldetra.android.kaylee.ui.landing.PendingActionType
import java.io.IOException
import rx.functions.Action0

internal class SignUpV2Action(
  private val viewModel: NewSignUpV2ViewModel,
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
      else -> viewModel.pendingAction.postValue(PendingAction(PendingActionType.SIGN_UP_SUCCESS, emptyMap()))
    }
  }
}
