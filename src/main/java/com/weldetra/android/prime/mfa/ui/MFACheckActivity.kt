/*
 * Shows a screen where the user enters a code sent to a known phone number, checks it with
 * MFAService, and on success stores the returned token and finishes with RESULT_OK. The phone and
 * country code come from the extras that createIntent writes, and MFAPrefs fills in either one
 * when its extra is missing or empty. onCreate binds the views, shows a masked number, configures
 * the VerifyCodeView and starts its countdown. The view's callbacks set canSubmit and call
 * verifyCode, which sends nothing until a non-empty code has been reported.
 */
package com.weldetra.android.prime.mfa.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.databinding.PrimaActivityMfaCheckBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import dagger.android.AndroidInjection
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

class MFACheckActivity : BaseActivity(), VerifyCodeView.EditListener {

  lateinit var binding: PrimaActivityMfaCheckBinding

  @Inject
  lateinit var userInfo: UserInfo

  @Inject
  lateinit var buildInfo: BuildInfo

  @Inject
  lateinit var mfaService: MFAService

  var phone = ""
  var countryCode = ""
  lateinit var pageSource: String
  lateinit var mfaPrefs: MFAPrefs
  /**
   * Set only by onCodeChanged, and true only while the entered code is non-empty; both the button
   * and the editor's done action pass through this gate in verifyCode.
   */
  var canSubmit: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so mfaService and the other injected fields are set
    // before anything below can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(R.layout.prima_activity_mfa_check, null, false)

    // Error for a view the layout lacks, named by its resource name
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Each lookup throws with the view's resource name when the layout lacks that id, so the
    // binding is never built with a null view.
    val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
      ?: throw missingView(R.id.closeButton)
    val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirmButton)
      ?: throw missingView(R.id.confirmButton)
    val hint = ViewBindings.findChildViewById<TextView>(view, R.id.hint)
      ?: throw missingView(R.id.hint)
    val mobile = ViewBindings.findChildViewById<TextView>(view, R.id.mobile)
      ?: throw missingView(R.id.mobile)
    val mobileLabel = ViewBindings.findChildViewById<TextView>(view, R.id.mobileLabel)
      ?: throw missingView(R.id.mobileLabel)
    val root = view as ConstraintLayout
    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.titleView)
      ?: throw missingView(R.id.titleView)
    val verifyCodeView = ViewBindings.findChildViewById<VerifyCodeView>(view, R.id.verifyCode)
      ?: throw missingView(R.id.verifyCode)
    binding = PrimaActivityMfaCheckBinding(
      root, closeButton, confirmButton, hint, mobile, mobileLabel, root, titleView, verifyCodeView
    )
    setContentView(root)

    mfaPrefs = MFAPrefs(this)
    // An extra that is non-empty wins; the stored "phone_num" is read only when the extra is
    // absent or empty, and the same holds for "country_code" below.
    phone = intent.getStringExtra(PHONE_KEY) ?: ""
    if (TextUtils.isEmpty(phone)) {
      phone = mfaPrefs.getString("phone_num", "")
    }
    countryCode = intent.getStringExtra(COUNTRY_CODE_KEY) ?: ""
    if (TextUtils.isEmpty(countryCode)) {
      countryCode = mfaPrefs.getString("country_code", "")
    }
    // Always assigned here, as an empty string when the extra is absent, so the lateinit is set
    // before onResume logs it.
    pageSource = intent.getStringExtra(PAGE_SOURCE) ?: ""

    binding.closeButton.setOnClickListener { finish() }

    // Only the last four digits of the number are shown
    val phoneNumber = countryCode + phone
    // A joined number shorter than four characters leaves last4 empty, for example country "" and
    // phone "12" give an empty label.
    var last4 = ""
    if (phoneNumber.length >= 4) {
      last4 = phoneNumber.substring(phoneNumber.length - 4, phoneNumber.length)
    }
    var label: String = ""
    // Country code "1" with phone "5551234567" joins to "15551234567", so last4 is "4567" and the
    // label is "* *** *** 4567".
    if (countryCode == "1") {
      label = "* *** *** $last4"
    } else {
      // One '*' for each character before the last four: "44" plus "7700900123" is 12 characters,
      // giving 8 stars and then "0123"; coerceAtLeast keeps the size from going negative for short
      // numbers.
      label = arrayOfNulls<Char>((phoneNumber.length - 4).coerceAtLeast(0)).map { '*' }.joinToString("")
      label = label + "$last4"
    }
    binding.mobile.text = label
    binding.verifyCode.countryCode = countryCode
    binding.verifyCode.phone = phone
    binding.verifyCode.editListener = this
    binding.verifyCode.pageSource = pageSource
    binding.verifyCode.scene = 0
    binding.verifyCode.startCountdown()

    // The button starts dimmed because no code has been entered; onCodeChanged restores full
    // alpha.
    binding.confirmButton.alpha = 0.4f
    binding.confirmButton.setOnClickListener { verifyCode() }
    DeviceUtil.logSystemInfo(this@MFACheckActivity)
  }

  /**
   * Returns at once unless canSubmit is true; otherwise it sends the country code, phone and
   * current code, runs the request on the io scheduler and handles the result on the main thread,
   * where an error is shown as a short toast of its message.
   */
  fun verifyCode() {
    if (!canSubmit) {
      return
    }
    mfaService.verify(countryCode, phone, binding.verifyCode.code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response -> body(response) }, { error ->
          Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
        })
  }

  /**
   * An rc of 0 is treated as success: the "token" string from the data is saved as "mfa_token",
   * and the activity returns RESULT_OK and closes. Any other rc shows the server message in the
   * code view and leaves the screen open. The event is logged in both cases, with "success" set to
   * "true" or "false".
   */
  private fun body(response: JsonDataResponse<JsonObject>) {
    if (response.rc == 0) {
      val token = response.getData().get("token").asString
      if (token != null) {
        MFAPrefs(this).putString("mfa_token", token)
        setResult(RESULT_OK)
        finish()
      }
    } else {
      binding.verifyCode.showError(response.message)
    }
    Blaster.logWithThreeParams(
      "mfa_security_code_check",
      "page_source",
      pageSource,
      "type",
      "security_check",
      "success",
      (response.rc == 0).toString()
    )
  }

  /**
   * The keyboard's done action uses the same path as the confirm button, so it is ignored while no
   * code has been entered.
   */
  override fun onEditorDone() {
    verifyCode()
  }

  /**
   * A null or empty code clears canSubmit and dims the button; any other value enables submission.
   */
  override fun onCodeChanged(code: String?) {
    if (!TextUtils.isEmpty(code)) {
      canSubmit = true
      binding.confirmButton.setAlpha(1f)
    } else {
      canSubmit = false
      binding.confirmButton.setAlpha(0.4f)
    }
  }

  /**
   * Logged on every resume, so returning to this screen logs another impression.
   */
  override fun onResume() {
    super.onResume()
    Blaster.logWithParam(
      "page_impression_mfa_security_check",
      "page_source",
      pageSource
    )
  }

  companion object {
    private const val PHONE_KEY = "key.phone"
    private const val COUNTRY_CODE_KEY = "key.country.code"
    private const val PAGE_SOURCE = "key.page.source"

    /**
     * A null phone or country code leaves that extra out, so onCreate falls back to MFAPrefs;
     * pageSource is always put, and a null value is read back as "".
     */
    fun createIntent(context: Context, phone: String?, countryCode: String?, pageSource: String?): Intent {
      val intent = Intent(context, MFACheckActivity::class.java)
      if (phone != null) {
        intent.putExtra(PHONE_KEY, phone)
      }
      if (countryCode != null) {
        intent.putExtra(COUNTRY_CODE_KEY, countryCode)
      }
      intent.putExtra(PAGE_SOURCE, pageSource)
      return intent
    }
  }
}
