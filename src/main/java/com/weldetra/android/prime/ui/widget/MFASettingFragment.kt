/*
 * Shows whether multi-factor authentication is on and lets the user turn it off; checking the
 * switch does nothing. The switch mirrors MFAPrefs, first from the cached value and then after a
 * server status call made in onResume. Unchecking calls disableMfa, which asks MFAService to turn
 * MFA off and then resyncs the switch from prefs whether the call succeeds or fails. A failure
 * handled by MFAFailAction can come back through onActivityResult and call disableMfa again.
 */
package com.weldetra.android.prime.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContentHelpers
import com.weldetra.android.prime.databinding.PrimeMfaSettingsItemBinding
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

class MFASettingFragment : BaseFragment() {

  @Inject
  lateinit var privacyManager: PrivacyManager
  @Inject
  lateinit var mfaService: MFAService
  private var binding: PrimeMfaSettingsItemBinding? = null
  private lateinit var mfaPrefs: MFAPrefs
  private var statusSubscription: Subscription? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 9002 is the request code handed to MFAFailAction in disableMfa()
    if (requestCode == 9002
        && resultCode == Activity.RESULT_OK) {
      // A RESULT_OK for that request repeats the turn-off call.
      disableMfa()
    }
  }

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    // mfaPrefs is created here, so it is ready before onViewCreated and onResume read it.
    mfaPrefs = MFAPrefs(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return PrimeMfaSettingsItemBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    privacyManager.refreshIBAEnabled(true)
    // The cached value is shown at once, so the switch has a state while the status request is
    // still running.
    binding!!.MFASwitch.isChecked = mfaPrefs.isMfaEnabled

    // Sync the MFA status and phone number from the server and update the switch
    val status = mfaService.getStatus()
    statusSubscription = (ContentHelpers.ioToMainThread(status, status) as Observable<JsonDataResponse<JsonObject>>)
        .subscribe({ response ->
          if (response.rc == 0) {
            // The "mfa" member of the data object is mapped to MFAInfo with Gson.
            val dataObject = (response.data as JsonObject).get("mfa")
            val mfeInfo: MFAInfo = Gson().fromJson(dataObject, MFAInfo::class.java)
            mfaPrefs.putBoolean("mfa_status", mfeInfo.isEnabled)
            // This reads the status just written, so country code and phone number are stored only
            // when the server reports MFA as enabled. Otherwise the earlier values are kept.
            if (mfaPrefs.isMfaEnabled) {
              mfaPrefs.putString("country_code", mfeInfo.countryCode)
              mfaPrefs.putString("phone_num", mfeInfo.phoneNumber)
            }
            // binding can be null here when the response arrives after onDestroyView.
            if (binding != null) {
              binding!!.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
            }
          }
        }, { it.printStackTrace() })
  }

  override fun onPause() {
    // Unsubscribing stops a pending status response from writing prefs or touching the switch once
    // the fragment is paused. onResume then starts a fresh request.
    statusSubscription?.unsubscribe()
    statusSubscription = null
    super.onPause()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.MFASwitch.isChecked = mfaPrefs.isMfaEnabled
    // Only a change to unchecked starts the turn-off.
    binding!!.MFASwitch.setOnCheckedChangeListener { _, enable ->
      if (!enable) {
        disableMfa()
      }
    }
  }

  fun disableMfa() {
    // This subscription is not kept, so onPause does not cancel it. The null-checks on binding
    // below skip the switch update if the view is already gone.
    val observable = mfaService.turnOff()
    (ContentHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>)
        .subscribe(object : MFASuccessAction<JsonResponse>() {
          override fun onSuccess(response: JsonResponse) {
            if ((response as JsonDataResponse<*>).rc == 0) {
              Blaster.logWithTwoParams(
                  "user_mfa_switch",
                  "page_source",
                  "account_setting",
                  "switch_on",
                  "0"
              )
              mfaPrefs.putBoolean("mfa_status", false)
            }
            // The switch is resynced from prefs whether or not rc was 0, so a rejected turn-off
            // puts the switch back to checked while prefs still say enabled.
            binding?.MFASwitch?.isChecked = mfaPrefs.isMfaEnabled
          }
        }, object : MFAFailAction(this, 9002) {
          override fun handleFailure(throwable: Throwable?) {
            throwable?.printStackTrace()
            // On failure the same resync returns the switch to the state stored in prefs.
            binding?.MFASwitch?.isChecked = mfaPrefs.isMfaEnabled
          }
        })
  }

  companion object
}
