/*
 * Dispatches clicks on the user profile screen by an integer type fixed at construction: photo
 * upload, partner invite or disconnect, name and email editors, verification email, password
 * change, community profile, and logout as the fallback. Before partner, password and logout
 * actions it calls updateDataProtectionState(); when that returns true, the partner action is
 * blocked outright while password change and logout show a warning whose continue button routes
 * through UserProfileDialogListener. Most branches log an analytics event before acting.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment
import com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.me.UserProfileActivity
import com.weldetra.android.kaylee.ui.me.EmailSaveListener
import com.weldetra.android.kaylee.ui.me.FirstNameInputListener
import com.weldetra.android.kaylee.ui.me.LastNameInputListener
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

import app.dialog.DialogClickListener

class UserProfileClickListener(private val activity: UserProfileActivity,
                               private val type: Int) : View.OnClickListener {

  override fun onClick(v: View) {
    when (type) {
      0 -> {
        Blaster.logEvent("button_click_user_profile_upload_photo", null)
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // Any image source can be picked through the system chooser; the result comes back to the
        // activity tagged with request code 30000, which its result handling has to match.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 30000)
      }
      1 -> {

        // A true result stops the partner flow here, leaving only an OK button on the warning.
        if (activity.userManager.updateDataProtectionState()) {
          Blaster.logWithParam("page_impression_offline_mode_function_not_work", "action",
              "invite partner")
          AlertDialog.Builder(activity).setMessage(R.string.data_protection_warning_change_not_support)
              .setPositiveButton(R.string.normal_ok, null).show()
          return
        }

        val fragmentManager = activity.supportFragmentManager
        if (activity.userManager.partner == null) {
          Blaster.logWithParam("button_click_invite_partner", "page_source", "user profile")
          // Only a stored value of exactly 1 counts as verified; otherwise the dialog's verify
          // button calls sendVerificationEmail through listener type 1.
          val verified = UserPref.getEmailVerified() == 1
          if (verified) {
            InvitePartnerDialogFragment.show2(fragmentManager, null)
          } else {
            AlertDialog.Builder(activity).setMessage(R.string.message_verify_email_before_invite)
                .setPositiveButton(R.string.button_verify_now,
                    UserProfileDialogListener(activity, 1))
                .show()
          }
        } else {
          // With a partner already linked, the same button offers to disconnect instead of
          // inviting.
          DisconnectPartnerDialogFragment().show(fragmentManager,
              "DisconnectPartnerDialogFragment")
        }

      }
      2 -> {
        Blaster.logEvent("button_click_user_profile_first_name", null)
        val picker = SettingDataAdapter.SettingInputPicker()
        // The picker starts from the stored first name and reports edits to
        // FirstNameInputListener; the last-name branch below mirrors this with its own title and
        // listener.
        picker.listener = FirstNameInputListener(activity)
        val args = Bundle()
        args.putInt("SettingInputPicker.title", R.string.setting_first_name)
        picker.arguments = args
        picker.currentValue = UserPref.getFirstName()
        picker.show(activity.supportFragmentManager, "FirstNamePicker")
      }
      3 -> {
        Blaster.logEvent("button_click_user_profile_last_name", null)
        val picker = SettingDataAdapter.SettingInputPicker()
        val args = Bundle()
        args.putInt("SettingInputPicker.title", R.string.setting_last_name)
        picker.arguments = args
        picker.listener = LastNameInputListener(activity)
        picker.currentValue = UserPref.getLastName()
        picker.show(activity.supportFragmentManager, "LastNamePicker")
      }
      4 -> {
        Blaster.logEvent("button_click_user_profile_email", null)
        val emailString = activity.binding.email.text.toString()
        // The editor starts from the email currently shown on screen, not from the stored
        // preference.
        val emailInput = UserProfileActivity.EmailInput(emailString)
        emailInput.saveListener = EmailSaveListener(activity)
        emailInput.show(activity.supportFragmentManager, "EmailPicker")
      }
      5 -> activity.sendVerificationEmail()
      6 -> {
        Blaster.logEvent("button_click_user_profile_change_password", null)


        if (activity.userManager.updateDataProtectionState()) {
          Blaster.logWithParam("page_impression_offline_mode_function_not_work", "action",
              "change password")
          // Continue leads to showChangePasswordDialog through listener type 2; cancel only closes
          // the dialog.
          AlertDialog.Builder(activity, R.style.Theme_Nurture_Dialog_Warning).setTitle(
              R.string.data_protection_warning_change_pwd).setMessage(
              R.string.data_protection_warning_change_pwd_desc).setPositiveButton(
              R.string.action_continue, UserProfileDialogListener(activity, 2)).setNegativeButton(
              R.string.action_cancel, null).show()
          return
        }

        activity.showChangePasswordDialog()
      }
      7 -> {
        Blaster.logEvent("button_click_user_profile_community_profile", null)
        val userId = UserPref.getUserId().toLong()
        NativeNavigatorUtil.openUserProfile(activity, userId)
      }
      else -> {

        // This branch catches every type above 7 and any negative one, so it acts as the logout
        // button; continue reaches showLogoutDialog through listener type 0.
        if (activity.userManager.updateDataProtectionState()) {
          Blaster.logWithParam("page_impression_offline_mode_function_not_work", "action", "logout")
          AlertDialog.Builder(activity, R.style.Theme_Nurture_Dialog_Warning).setTitle(
              R.string.data_protection_warning_log_out_title).setMessage(
              R.string.data_protection_warning_log_out).setPositiveButton(
              R.string.action_continue, UserProfileDialogListener(activity, 0)).setNegativeButton(
              R.string.action_cancel, DialogClickListener(6)).show()
          return
        }

        activity.showLogoutDialog()
      }
    }
  }
}
