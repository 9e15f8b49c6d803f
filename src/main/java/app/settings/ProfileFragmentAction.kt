/*
 * Runs one of two follow-ups on a profile fragment: type 0 logs the user out, and any other type
 * restarts the app at RootActivity in a fresh task, doing nothing if the fragment is detached.
 */
package app.settings

import android.content.Intent

import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.me.ProfileFragment

import rx.functions.Action0

class ProfileFragmentAction(private val fragment: ProfileFragment,
                            private val type: Int) : Action0 {


  override fun call() {
    when (type) {
      0 -> fragment.userManager.logout(null)
      else -> {
        val activity = fragment.activity ?: return
        val intent = Intent(activity, RootActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
      }
    }

  }
}
