package app.listeners

import com.weldetra.android.prime.security.PrivacyManager
import rx.functions.Action1

class PrivacyResetAction(
  val manager: PrivacyManager,
  val kind: Int
) : Action1<Any?> {
  // Called with an error; every kind clears the manager's new agreements.
  override fun call(t: Any?) {
    // The argument t is ignored; only newAgreements changes.
    when (kind) {
      0 -> {
        manager.newAgreements = null
      }

      1 -> {
        manager.newAgreements = null
      }

      else -> {
        manager.newAgreements = null
      }
    }
  }
}
