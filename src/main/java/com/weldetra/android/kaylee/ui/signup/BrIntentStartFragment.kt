/*
 * Shows a full-screen onboarding dialog that cannot be cancelled and asks whether the user already
 * has a baby registry or wants to start one. Each time it resumes, it logs an impression and
 * stores the current time in seconds as the question's last-shown time in TutorialPrefs. The two
 * answer buttons log the choice and send it to the server through UserClient without waiting for a
 * reply. Each then marks the question as not to be reshown, posts an event on the Train bus and
 * dismisses the dialog. The "already have" answer also opens the registry import link first.
 */
package com.weldetra.android.kaylee.ui.signup

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.databinding.OnboardingPromoBr0FragmentBinding
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.utils.BrIntentQuestionHelper
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.schedulers.Schedulers
import timber.log.Timber

class BrIntentStartFragment : BaseDialogFragment() {

  /**
   * Built in onAttach rather than injected, so it must not be read before the fragment is
   * attached.
   */
  lateinit var tutorialPrefs: TutorialPrefs
  private var binding: OnboardingPromoBr0FragmentBinding? = null
  @Inject lateinit var userClient: UserClient

  companion object {}

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so userClient is set before any later lifecycle
    // callback or click handler reads it.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    tutorialPrefs = TutorialPrefs(context.applicationContext)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
    // Back presses and outside touches do not close the dialog, so it closes only through code, as
    // both answer buttons do.
    isCancelable = false
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.onboarding_promo_br_0_fragment, container, false)
      .apply {
        binding = OnboardingPromoBr0FragmentBinding.bind(this)
      }
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch(
      "page_impression_home_tutorial",
      mapOf(
        "tutorial_step" to "9",
        "step_name" to "T9_ge20_br_import"
      )
    )

    // This is written on every resume, so returning to the dialog moves the timestamp forward. The
    // value is in whole seconds: 12345678 ms stores 12345.
    tutorialPrefs.setBrIntentQuestionLastShown(System.currentTimeMillis() / 1000)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.thirdButton?.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        KeyboardUtil.hideKeyboard(activity!!)
        Blaster.dispatch(
          "btn_clk_home_tutorial",
          mapOf(
            "tutorial_step" to "9",
            "step_name" to "T9_ge20_br_import",
            "number_value" to "0"
          )
        )
        // The query asks the import screen to open its action sheet and marks the visit as coming
        // from onboarding.
        startActivity(
          LinkDispatcher.buildIntent(
            requireContext(),
            Uri.parse("https://links.example/baby-registry/import-registry" +
                "?auto_popup_action_sheet=true&from_on_boarding=true&page_source=app-onboard"),
            true,
            -1
          )
        )
        // The request runs on the IO scheduler and its success is ignored. Errors go to
        // defaultErrorHandler, so the dialog closes whatever the result.
        userClient.apiProvider.get().setUserBrIntent("already_have").subscribeOn(Schedulers.io())
          .subscribe({ }) {
            it.defaultErrorHandler()
          }
        // The flag is set before dismissing, so it records that the question was answered.
        tutorialPrefs.setBrIntentQuestionCanReshow(false)

        Train.getInstance().postEvent(BrIntentQuestionHelper.EventBrIntentChosen())
        // Unlike a plain dismiss, this does not throw if the fragment's state was already saved.
        dismissAllowingStateLoss()
      }
    })
    binding?.firstButton?.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        KeyboardUtil.hideKeyboard(activity!!)
        Blaster.dispatch(
          "btn_clk_home_tutorial",
          mapOf(
            "tutorial_step" to "9",
            "step_name" to "T9_ge20_br_import",
            "number_value" to "1"
          )
        )
        // This is the same call as the other answer but with "start_new". Instead of opening a
        // link, this path switches to the registry tab through GoRegistryTabEvent.
        userClient.apiProvider.get().setUserBrIntent("start_new").subscribeOn(Schedulers.io())
          .subscribe({ }) {
            it.defaultErrorHandler()
          }
        tutorialPrefs.setBrIntentQuestionCanReshow(false)
        Train.getInstance().postEvent(GoRegistryTabEvent())

        dismissAllowingStateLoss()
      }
    })
    binding?.secondButton?.setOnClickListener(SignUpClickListener(this, 3))
  }
}

/** The answer is not awaited; a failed request is only logged. */
private fun Throwable.defaultErrorHandler() {
  Timber.e(this, "br intent request failed")
}
