/*
 * Shows two settings switches: a personalization switch driven by PrivacyManager live data, and an
 * MFA switch that mirrors MFAPrefs and the server's MFA status. On each resume the MFA status is
 * fetched, written into prefs and pushed to the switch, and onPause cancels that request.
 * turnOffMFA calls the service and clears the stored flag when the response has rc 0. The failure
 * handler is built with this fragment and code 9002, and onActivityResult runs turnOffMFA again
 * when that code returns RESULT_OK. The prefs object is created in onAttach, so it exists before
 * onViewCreated and onResume read it.
 */
package com.weldetra.android.prime.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ErrorReporter
import app.ui.listeners.PersonalizationSwitchListener
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.databinding.PersonalizationConfigFragmentBinding
import com.weldetra.android.prime.mfa.model.MFAInfo
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.prime.security.PrivacyManager
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import timber.log.Timber

class PersonalizationConfigFragment : BaseFragment() {
  @Inject lateinit var privacyManager: PrivacyManager
  @Inject lateinit var mfaService: MFAService
  @Inject lateinit var buildInfo: BuildInfo
  /**
   * Bound to this fragment with argument 1 and attached only to personalizeSwitch in
   * onViewCreated.
   */
  private val switchListener =
    PersonalizationSwitchListener(this, 1)

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are set before any later
    // lifecycle callback reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    // mfaPrefs is lateinit, so touching it before onAttach throws
    // UninitializedPropertyAccessException.
    mfaPrefs = MFAPrefs(context)
  }

  lateinit var binding: PersonalizationConfigFragmentBinding

  companion object {
    const val INITIAL_STATE = 0
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // binding is lateinit and set only here, so any access before onCreateView throws.
    binding = PersonalizationConfigFragmentBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  /**
   * Kept so onPause can cancel an in-flight status request; null when none is pending.
   */
  private var statusSubscription: Subscription? = null

  override fun onResume() {
    super.onResume()
    // Refresh the MFA status each time the fragment resumes
    privacyManager.refreshIBAEnabled(true)
    // The switch shows the cached prefs value at once; the response below may then overwrite it.
    binding.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
    val status = mfaService.status
    // The result is cast unchecked to an Observable of JsonDataResponse<JsonObject>. Errors go to
    // ErrorReporter(10), leaving the switch at its prefs value.
    statusSubscription = (androidx.core.content.ContentHelpers.ioToMainThread(status, status) as Observable<JsonDataResponse<JsonObject>>).subscribe({
      // Any non-zero rc leaves both prefs and the switch untouched.
      if (it.rc == 0) {
        val userMFA = Gson().fromJson((it.data as JsonObject).get("mfa"), MFAInfo::class.java)
        mfaPrefs.putBoolean("mfa_status", userMFA.isEnabled)
        // The flag is re-read from prefs after the write. Contact details are stored only while
        // MFA is on; otherwise existing entries stay as they are.
        if (mfaPrefs.isMfaEnabled) {
          mfaPrefs.putString("country_code", userMFA.countryCode)
          mfaPrefs.putString("phone_num", userMFA.phoneNumber)
        }
        binding.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
      }
    }, ErrorReporter(10))
  }

  override fun onPause() {
    // Cancelling here stops the success callback from writing to the binding after the fragment
    // has paused.
    statusSubscription?.unsubscribe()
    statusSubscription = null
    super.onPause()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    privacyManager.ibaDisabledLiveAlias.observe(viewLifecycleOwner) {
      Timber.d("observe iBAEnabled: $it")
      // The listener is detached while isChecked is set from code, so the programmatic change is
      // not reported to switchListener as a user toggle.
      binding.personalizeSwitch.setOnCheckedChangeListener(null)
      binding.personalizeSwitch.isChecked = it
      binding.personalizeSwitch.setOnCheckedChangeListener(switchListener)

    }

    privacyManager.googleIbaLiveAlias.observe(viewLifecycleOwner) {
      Timber.d("observe isUserAbleToChangeIBA: $it")
      // The switch is enabled whatever value is emitted.
      binding.personalizeSwitch.isEnabled = true
    }

    val initState = mfaPrefs.isMfaEnabled
    // Set before the listener is attached below, so this initial value does not fire the callback.
    binding.MFASwitch.isChecked = initState

    // A separate listener with argument 0 serves the MFA switch.
    val switchListenerCallback = PersonalizationSwitchListener(this, 0)
    binding.MFASwitch.setOnCheckedChangeListener(switchListenerCallback)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 9002 is the request code handed to MFAFailAction in turnOffMFA
    if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
      turnOffMFA()
    }
  }

  lateinit var mfaPrefs: MFAPrefs

  /**
   * This function turns off 2FA for the user.
   */
  fun turnOffMFA() {
    val observable = mfaService.turnOff()
    (androidx.core.content.ContentHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe(object : MFASuccessAction<JsonResponse>() {
      override fun onSuccess(response: JsonResponse) {
        val jsonDataResponse = response as JsonDataResponse<*>
        if (jsonDataResponse.rc == 0) {
          // Logged only when rc is 0, with switch_on set to "0".
          Blaster.logWithTwoParams(
            "user_mfa_switch",
            "page_source",
            "account_setting",
            "switch_on",
            "0"
          )
          mfaPrefs.putBoolean("mfa_status", false)
        }
        // The switch is resynced from prefs in every case, so a non-zero rc puts it back to the
        // stored state.
        binding.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
      }
    }, object : MFAFailAction(this, 9002) {
      override fun handleFailure(error: Throwable?) {
        if (error != null) {
          error.printStackTrace()
        }
        // On failure the switch returns to the stored MFA state.
        binding.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
      }
    })
  }

}
