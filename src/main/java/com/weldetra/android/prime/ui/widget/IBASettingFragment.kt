/*
 * Holds one switch for a personalization setting kept by PrivacyManager. It refreshes that setting
 * on each resume and mirrors two PrivacyManager streams into the switch's checked and enabled
 * states. User toggles go back through userChangeIBA along with an analytics event. binding exists
 * only between onCreateView and onDestroyView.
 */
package com.weldetra.android.prime.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.databinding.PrimeIbaSettingsItemBinding
import com.weldetra.android.prime.security.PrivacyManager
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class IBASettingFragment : BaseFragment() {

  override fun onAttach(context: Context) {
    // Injection happens before super.onAttach, so privacyManager and buildInfo are set before any
    // later lifecycle callback uses them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  @Inject
  lateinit var privacyManager: PrivacyManager
  @Inject
  lateinit var buildInfo: BuildInfo

  private var binding: PrimeIbaSettingsItemBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return PrimeIbaSettingsItemBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The binding!! calls in the observers depend on their being registered with
    // viewLifecycleOwner, which ends along with this view.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    privacyManager.refreshIBAEnabled(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    privacyManager.ibaDisabledLiveAlias
        .observe(viewLifecycleOwner) { enabled ->
          Timber.d("observe iBAEnabled: $enabled")
          // The listener is detached before isChecked is set, so a value pushed from
          // PrivacyManager does not trigger checkedChangeListener. That listener would log a
          // user-switch event and write the value back through userChangeIBA.
          binding!!.personalizeSwitch.setOnCheckedChangeListener(null)
          binding!!.personalizeSwitch.isChecked = enabled
          binding!!.personalizeSwitch.setOnCheckedChangeListener(checkedChangeListener)
        }

    privacyManager.googleIbaLiveAlias
        .observe(viewLifecycleOwner) { enabled ->
          Timber.d("observe isUserAbleToChangeIBA: $enabled")
          // Every emission enables the switch, whatever value it carries.
          binding!!.personalizeSwitch.isEnabled = true
        }
  }

  /**
   * A property initializer runs at construction, so this listener already exists when
   * onViewCreated refers to it, even though it is declared later. The event records "1" for on and
   * "0" for off.
   */
  private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, enable ->
    Blaster.logWithTwoParams("user_aba_switch", "page_source", "account_setting", "switch_on", if (enable) "1" else "0")
    privacyManager.userChangeIBA(enable)
  }
}
