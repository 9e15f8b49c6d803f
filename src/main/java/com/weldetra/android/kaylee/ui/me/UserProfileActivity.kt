/*
 * Shows and edits the signed-in user's profile: names, email and its verification, photo, partner
 * link, password reset and logout. refreshProfileViews fills the views from UserPref, and the edit
 * listeners call it again after each value they write. The email change and the password reset go
 * through userClient with fail actions built on request codes 9003 and 9004, and onActivityResult
 * repeats the same call when that code comes back with RESULT_OK. The email retry needs
 * pendingEmail and pendingPassword to be set before changeEmail runs. A picked photo comes back on
 * code 30000 and is uploaded, and the returned path becomes the stored image URL.
 */
package com.weldetra.android.kaylee.ui.me

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.weldetra.android.databinding.ActivityUserProfileBinding
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper
import com.weldetra.android.kaylee.utils.EmailAddressUtil
import com.weldetra.android.kaylee.utils.RoundImageViewHelper
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.base.SafeLoadingAsyncTask
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.prime.mfa.rest.MFAWebFailAction
import com.weldetra.android.prime.mfa.rest.MFAWebSuccessAction
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.log.Blaster

import dagger.android.AndroidInjection

import javax.inject.Inject

import app.analytics.ErrorHandlerEvent
import app.billing2.ObservableAdapter
import app.dialog.DialogClickListener
import app.settings.Function1ActionAdapter
import app.settings.UserProfileClickListener
import app.settings.UserProfileDialogListener

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserProfileActivity : BaseActivity() {

  @Inject lateinit var syncManager: SyncManager
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var userClient: UserClient

  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var emailUsHelper: EmailUsHelper
  @Inject lateinit var nurtureAccounts: NurtureAccounts
  @Inject lateinit var dbModel: DbModel
  @Inject lateinit var userPref: UserPref

  lateinit var binding: ActivityUserProfileBinding

  /**
   * Set by EmailSaveListener just before changeEmail, so a 9003 result can repeat the same change;
   * both are cleared once that result arrives.
   */
  var pendingEmail: String? = null
  var pendingPassword: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes first so the lateinit fields, such as userManager read in
    // refreshProfileViews below, are set before use.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityUserProfileBinding.inflate(layoutInflater)
    setContentView(binding.root)
    userPref = UserPref(this)
    val actionBar = supportActionBar
    val userTitle = UserPref.getFirstName() + getString(R.string.user_profile_activity_title_suffix)
    actionBar?.title = userTitle
    actionBar?.setDisplayHomeAsUpEnabled(true)
    refreshProfileViews()
    // An email dialog recreated with the screen gets its save listener back.
    (supportFragmentManager.findFragmentByTag("EmailPicker") as? EmailInput)?.saveListener = EmailSaveListener(this)
    RoundImageViewHelper.loadRoundImage(
        R.drawable.ic_default_user_photo, binding.profilePhoto, UserPref.getProfileImageUrl()
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The action-bar up arrow behaves like the back button.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_user_profile", null)
  }

  fun refreshProfileViews() {

    binding.firstName.text = UserPref.getFirstName()
    binding.lastName.text = UserPref.getLastName()
    binding.email.text = UserPref.getEmail()

    // The partner row offers to disconnect when a partner exists and to add one otherwise.
    val connectPartner = if (userManager.partner != null) {
      R.string.activity_user_profile_disconnect_partner
    } else {
      R.string.activity_user_profile_add_partner
    }
    binding.addPartnerTextView.setText(connectPartner)

    // The confirm button is only offered for an unverified, non-empty email
    val emailVerified = UserPref.getEmailVerified() != 0
    val hasEmail = !TextUtils.isEmpty(UserPref.getEmail())
    binding.buttonEmailConfirm.visibility = if (!emailVerified && hasEmail) View.VISIBLE else View.GONE

    // The listeners are attached again on each refresh, and each row gets its own index from 0 to
    // 8.
    binding.profilePhotoContainer.setOnClickListener(UserProfileClickListener(this, 0))
    binding.addPartnerText.setOnClickListener(UserProfileClickListener(this, 1))
    binding.settingFirstName.setOnClickListener(UserProfileClickListener(this, 2))
    binding.settingLastName.setOnClickListener(UserProfileClickListener(this, 3))
    binding.settingEmail.setOnClickListener(UserProfileClickListener(this, 4))
    binding.buttonEmailConfirm.setOnClickListener(UserProfileClickListener(this, 5))
    binding.settingPassword.setOnClickListener(UserProfileClickListener(this, 6))
    binding.communityProfile.setOnClickListener(UserProfileClickListener(this, 7))
    binding.logOut.setOnClickListener(UserProfileClickListener(this, 8))
  }

  fun sendVerificationEmail() {
    Blaster.dispatch("button_click_user_profile_verify_email", null)
    // The response dictionary's "title" entry, when present and non-empty, is shown as a long
    // toast; errors go to ErrorHandlerEvent(22).
    userClient.verifyEmail("")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Function1ActionAdapter({ response ->
          val title = (response as NurtureDictionaryResponse).dict.get("title")
          if (title != null) {
            val msg = title as String
            if (!TextUtils.isEmpty(msg)) {
              Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
            }
          }
        }, 2), ErrorHandlerEvent(22))
  }

  fun showLogoutDialog() {
    Blaster.dispatch("button_click_user_profile_log_out", null)
    val mfaPrefs = MFAPrefs(this)
    // The logout warning text depends on whether MFA is enabled.
    val message = if (mfaPrefs.isMfaEnabled) {
      R.string.settings_logout_message_for_mfa_on
    } else {
      R.string.settings_logout_message_for_mfa_off
    }
    // Only the positive button acts, through UserProfileDialogListener with index 3; cancel just
    // closes the dialog.
    AlertDialog.Builder(this).setTitle(R.string.settings_logout_message)
        .setMessage(message)
        .setPositiveButton(R.string.settings_logout_confirm, UserProfileDialogListener(this, 3))
        .setNegativeButton(R.string.cancel, null)
        .show()
  }

  fun showChangePasswordDialog() {
    val dialog = AlertDialog.Builder(this).setTitle(R.string.settings_password_dialog_title)
        .setMessage(R.string.settings_password_dialog_hint)
        .setNegativeButton(R.string.cancel, DialogClickListener(7))
        .setPositiveButton(R.string.sign_in_forgot_password_dialog_send, DialogClickListener(8))
        .show()

    // getButton returns the button only after show(), so the listener is replaced here. Replacing
    // it bypasses the dialog's own dismiss-on-click, which is why onSingleClick dismisses the
    // dialog itself before calling updatePassword.
    val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    button.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        dialog.dismiss()
        updatePassword()
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // MFA check for the email change
      9003 -> {
        // The pending values are read and cleared before the result is checked, so a cancelled or
        // failed check leaves no credentials for a later result to reuse.
        val email = pendingEmail
        val password = pendingPassword
        pendingEmail = null
        pendingPassword = null
        if (resultCode == Activity.RESULT_OK && email != null && password != null) {
          changeEmail(email, password)
        }
      }
      // MFA check for the password reset
      9004 -> if (resultCode == Activity.RESULT_OK) {
        // Runs the reset again after a successful check started by the 9004 fail action.
        updatePassword()
      }
      // Picked profile image
      30000 -> if (resultCode == Activity.RESULT_OK && data != null) {
        val uri = data.data
        if (uri != null) {
          // The picked image is loaded, its file uri is uploaded through updateProfileImage, and
          // the chain stops once the activity pauses. The "path" in the response becomes the
          // stored image URL only while a user is signed in; errors go to ErrorHandlerEvent(21).
          photoStore.loadPhotoAsync(uri, 1024)
                  .flatMap(ObservableAdapter({ photoInfo ->
                    val photoUri = (photoInfo as PhotoStore.PhotoInfo).fileUri.toString()
                    userClient.updateProfileImage(photoUri)
                  }, 1))
              .cast(Any::class.java)
              .compose(bindUntilEvent<Any>(ActivityLifeCycleEvent.PAUSE))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(Function1ActionAdapter({ response ->
                if (userManager.getUser() != null) {
                  UserPref.setProfileImageUrl((response as NurtureDictionaryResponse).dict.get("path") as String)
                  RoundImageViewHelper.loadRoundImage(
                      R.drawable.ic_default_user_photo,
                      binding.profilePhoto, UserPref.getProfileImageUrl()
                  )
                }
              }, 1), ErrorHandlerEvent(21))
        }
      }
    }
  }

  fun changeEmail(email: String, password: String) {
    // The request stays bound until DESTROY. An rc of 0 stores the new email, flags it for sync
    // and refreshes the views; any other rc shows the server's message. Failures go to
    // MFAWebFailAction with code 9003, which routes back through onActivityResult.
    userClient.checkEmail(email, password).compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
    .subscribe(object : MFAWebSuccessAction<JsonResponse>() {
      override fun onWebSuccess(jsonResponse: JsonResponse) {
        val response = jsonResponse as JsonDictResponse<*>
        val succeeded = response.rc == 0
        if (succeeded) {
          UserPref.preferences.get().edit().putString("email", email).apply()
          syncManager.addModifiedUserData("email")
          refreshProfileViews()
        } else {
          Toast.makeText(this@UserProfileActivity, response.message, Toast.LENGTH_SHORT).show()
        }
      }
    }, object : MFAWebFailAction(9003, this, true, false) {
      override fun onWebFailure(e: Throwable?) {}
    })
  }

  fun updatePassword() {
    // The request stays bound until STOP. An rc of 0 posts the success string, and other rc values
    // show nothing. On failure, only a network-kind RetrofitException posts the network error,
    // other errors pass silently, and the fail action carries code 9004.
    userClient.updatePassword().compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
    .subscribe(object : MFASuccessAction<JsonResponse>() {
      override fun onSuccess(jsonResponse: JsonResponse) {
        val response = jsonResponse as JsonDictResponse<*>
        val succeeded = response.rc == 0
        if (succeeded) {
          postOnUiThreadIntPair(R.string.forgot_password_recovery_password_success, 0)
        }
      }
    }, object : MFAFailAction(this@UserProfileActivity, 9004) {
      override fun handleFailure(e: Throwable?) {
        if (e is RetrofitException) {
          if (e.kind === RetrofitException.Kind.NETWORK) {
            postOnUiThreadIntPair(R.string.common_network_error, 1)
          }
        }
      }
    })
  }

  /**
   * Runs userManager.logout off the main thread, then opens RootActivity.
   */
  inner class LogoutTask(activity: UserProfileActivity) : SafeLoadingAsyncTask<Void, Void, Void>(
      activity) {
    override fun doInBackground(vararg params: Void): Void? {
      userManager.logout(null)
      return null
    }

    override fun onResult(param: Void?) {
      // isFinishing belongs to the outer activity, so no new screen is started if the profile is
      // already closing.
      if (!isFinishing) {
        val intent = Intent(this@UserProfileActivity, RootActivity::class.java)
        intent.addFlags(0)
        startActivity(intent)
      }
    }
  }


  /**
   * The old email is kept in the fragment arguments so it survives recreation. saveListener is a
   * plain field, so the host must set it again after recreation, as onCreate does.
   */
  class EmailInput() : BaseDialogFragment(),
      DialogInterface.OnClickListener {

    constructor(emailOld: String) : this() {
      arguments = Bundle().apply { putString("emailOld", emailOld) }
    }

    /**
     * Falls back to an empty string when the argument is missing, which leaves the field blank
     * with the cursor at 0.
     */
    val emailOld: String get() = requireArguments().getString("emailOld", "")

    interface OnSaveListener {
      fun onSave(email: String, password: String)
    }

    var emailEdit: EditText? = null
    var passwordEdit: EditText? = null

    var saveListener: OnSaveListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val ab = AlertDialog.Builder(requireActivity())
      val layoutView = View.inflate(activity, R.layout.dialog_set_email_with_password, null)
      emailEdit = layoutView.findViewById(R.id.emailEdit)
      passwordEdit = layoutView.findViewById(R.id.passwordEdit)
      emailEdit?.setText(emailOld)
      // Puts the cursor after the prefilled email so typing continues at its end.
      emailEdit?.setSelection(emailOld.length)
      ab.setView(layoutView)
      ab.setPositiveButton(R.string.set_value, this)
      return ab.create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
      val email = emailEdit!!.text
      val password = passwordEdit!!.text
      if (email == null || password == null) {
        return
      }
      val validEmail = email.toString().trim { it <= ' ' }
      if (EmailAddressUtil.isValidEmail(validEmail)) {
        saveListener?.onSave(validEmail, password.toString())
      }
    }
  }

  companion object {

    /**
     * Builds the plain intent that opens this screen, with no extras.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, UserProfileActivity::class.java)
    }
  }
}
