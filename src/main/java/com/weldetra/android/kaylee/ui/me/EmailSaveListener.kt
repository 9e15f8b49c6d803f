/*
 * Stores the entered email and password on the profile screen, then starts the email change with
 * those same values.
 */
package com.weldetra.android.kaylee.ui.me

class EmailSaveListener(private val activity: UserProfileActivity) : UserProfileActivity.EmailInput.OnSaveListener {
  override fun onSave(email: String, password: String) {
    activity.pendingEmail = email
    activity.pendingPassword = password
    activity.changeEmail(email, password)
  }
}
