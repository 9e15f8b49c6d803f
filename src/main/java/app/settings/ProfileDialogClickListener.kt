/*
 * Handles a dialog button press by type. SIGN_OUT_TYPE logs the profile fragment out, and
 * SIGN_IN_TYPE runs a fragment action off the main thread with a follow-up. Any other type opens
 * the user profile screen from a Context target. The button index is never read.
 */
package app.settings

import android.content.Context
import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.kaylee.ui.me.UserProfileActivity
import com.weldetra.android.trion.rx.WebFailAction
import rx.Completable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileDialogClickListener(private val target: Any, private val type : Int) : DialogInterface.OnClickListener {

  companion object {

    const val SIGN_OUT_TYPE = 0
    const val SIGN_IN_TYPE = 1
  }

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (type) {
      SIGN_OUT_TYPE -> {
        val fragment = target as ProfileFragment
        fragment.logout()
      }
      SIGN_IN_TYPE -> {
        val fragment = target as ProfileFragment
        // Step 0 runs on the io scheduler. Only if it completes does step 1 run on the main
        // thread; an error goes to WebFailAction instead.
        Completable.fromAction(ProfileFragmentAction(fragment, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileFragmentAction(fragment, 1), WebFailAction(fragment.activity, false))
      }
      else -> {
        val context = target as Context
        context.startActivity(UserProfileActivity.createIntent(context))
      }
    }
  }
}
