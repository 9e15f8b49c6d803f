/*
 * Lets the user turn MFA on from account settings by entering a phone number and a code.
 * PhoneNumberView and VerifyCodeView report edits to the listener methods, which clean up and
 * store phone and verifyCode and then call refreshVerifyView and updateConfirmState. Together
 * these decide whether the code view is enabled and whether enableMfa may send. When turnOn
 * returns rc 0, the activity records "mfa_status" as true in MFAPrefs, returns RESULT_OK and
 * finishes; otherwise it shows the server message. Both outcomes are logged.
 */
package com.weldetra.android.prime.mfa.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaActivityMfaConfirmBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.ui.widget.PhoneNumberView
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.prime.utils.MFAUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class MFAConfirmActivity : BaseActivity(), VerifyCodeView.EditListener,
  PhoneNumberView.PhoneChangeListener {

  @Inject
  lateinit var mfaService: MFAService

  /**
   * Changed only by updateConfirmState, which must run after any change to the phone, the country
   * code or the code, or enableMfa will act on stale state.
   */
  var canConfirm: Boolean = false

  lateinit var binding: PrimaActivityMfaConfirmBinding

  var phone = ""
  var verifyCode = ""
  /**
   * A fixed value sent with every event this screen logs and passed on to the code view.
   */
  val pageSource = "account_setting"

  /**
   * Confirming needs both a phone number that MFAUtil accepts for the selected country code and a
   * non-empty code; the button alpha follows that result.
   */
  fun updateConfirmState() {
    canConfirm = MFAUtil.isValidPhoneNumber(binding.phoneNumberView.code, phone)
        && !TextUtils.isEmpty(verifyCode)
    if (canConfirm) {
      binding.confirmButton.alpha = 1f
    } else {
      binding.confirmButton.alpha = 0.4f
    }
  }

  /**
   * The code view is disabled while the number is invalid, and it receives the country code and
   * phone only when they are valid, so it never holds an invalid pair.
   */
  fun refreshVerifyView() {
    val validPhone = MFAUtil.isValidPhoneNumber(binding.phoneNumberView.code, phone)
    binding.verifyCodeView.setEnable(validPhone)
    if (validPhone) {
      binding.verifyCodeView.countryCode = binding.phoneNumberView.code
      binding.verifyCodeView.phone = phone
    }
  }

  /**
   * Does nothing unless updateConfirmState last set canConfirm; otherwise it sends the request on
   * the io scheduler and handles the result or error on the main thread.
   */
  fun enableMfa() {
    if (canConfirm) {
      mfaService.turnOn(binding.phoneNumberView.code, phone, verifyCode)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ result -> handleResponse(result) }, { error ->
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
          })
    }
  }

  /**
   * An rc of 0 logs the switch-on event, stores "mfa_status" as true, and closes the screen with
   * RESULT_OK. Any other rc keeps the screen open and shows the server message in the code view.
   * The code-check event is logged either way.
   */
  private fun handleResponse(response: JsonResponse) {
    if (response.rc == 0) {
      Blaster.logWithTwoParams(
        "user_mfa_switch",
        "page_source",
        pageSource,
        "switch_on",
        "1"
      )
      MFAPrefs(this).putBoolean("mfa_status", true)
      setResult(RESULT_OK)
      finish()
    } else {
      binding.verifyCodeView.showError(response.message)
    }
    Blaster.logWithThreeParams(
      "mfa_security_code_check",
      "page_source",
      pageSource,
      "type",
      "mfa_switch_on_authentication",
      "success",
      (response.rc == 0).toString()
    )
  }

  override fun onEditorDone() {
    enableMfa()
  }

  override fun onPhoneNumberChanged(phoneNumber: String?) {
    // Spaces and dashes are removed before validation, so "555 123-4567" becomes "5551234567"; a
    // null value becomes an empty string.
    phone = phoneNumber?.replace(" ", "")?.replace("-", "") ?: ""
    refreshVerifyView()
    updateConfirmState()
  }

  override fun onCodeChanged(code: String?) {
    // A null code is stored as an empty string, which updateConfirmState treats as not yet
    // entered.
    verifyCode = code ?: ""
    updateConfirmState()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(R.layout.prima_activity_mfa_confirm, null, false)

    // Error for a view the layout lacks, named by its resource name
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val cancelButton = ViewBindings.findChildViewById<TextView>(view, R.id.cancelButton)
      ?: throw missingView(R.id.cancelButton)
    val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
      ?: throw missingView(R.id.closeButton)
    val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirmButton)
      ?: throw missingView(R.id.confirmButton)
    val confirmHint = ViewBindings.findChildViewById<TextView>(view, R.id.confirmHint)
      ?: throw missingView(R.id.confirmHint)
    val hint = ViewBindings.findChildViewById<TextView>(view, R.id.hint)
      ?: throw missingView(R.id.hint)
    val phoneNumberView = ViewBindings.findChildViewById<PhoneNumberView>(view, R.id.phoneNumberView)
      ?: throw missingView(R.id.phoneNumberView)
    val verifyCodeView = ViewBindings.findChildViewById<VerifyCodeView>(view, R.id.verifyCodeView)
      ?: throw missingView(R.id.verifyCodeView)
    val layout = view as ConstraintLayout
    binding = PrimaActivityMfaConfirmBinding(
      layout, cancelButton, closeButton, confirmButton, confirmHint, hint, phoneNumberView, verifyCodeView
    )
    setContentView(layout)

    // The listeners are attached only after the binding exists, because every callback reads
    // binding.
    binding.phoneNumberView.setListener(this)
    binding.verifyCodeView.editListener = this
    binding.verifyCodeView.pageSource = pageSource
    binding.verifyCodeView.scene = 1
    binding.verifyCodeView.startCountdown()

    binding.confirmButton.setOnClickListener { enableMfa() }
    binding.cancelButton.setOnClickListener { finish() }
    binding.closeButton.setOnClickListener { finish() }

    DeviceUtil.logSystemInfo(this)

    // Runs once at start so the code view and button reflect the empty phone and code before any
    // edit arrives.
    refreshVerifyView()
    updateConfirmState()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParam(
      "page_impression_mfa_authentication_mobile",
      "page_source",
      pageSource
    )
  }
}
