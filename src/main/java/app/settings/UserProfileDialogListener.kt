/*
 * Maps a dialog button press to a UserProfileActivity action chosen by type; the pressed button is
 * ignored, and any type other than 0, 1 or 2 runs LogoutTask directly.
 */
package app.settings

import android.content.DialogInterface

import com.weldetra.android.kaylee.ui.me.UserProfileActivity

class UserProfileDialogListener(private val activity: UserProfileActivity,
                                private val type: Int) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (type) {
      0 -> activity.showLogoutDialog()
      1 -> activity.sendVerificationEmail()
      2 -> activity.showChangePasswordDialog()
      else -> activity.LogoutTask(activity).execute()
    }
  }
}
