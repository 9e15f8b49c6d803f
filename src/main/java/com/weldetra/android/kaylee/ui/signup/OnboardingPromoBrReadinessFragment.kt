/*
 * Shows a full-screen, non-cancelable dialog that asks a yes/no question during onboarding and
 * tells the home tutorial what to do next. An impression event is logged on each resume, and each
 * button logs its own click event. The no button also sends a "not_ready" intent to the server
 * through userClient. Both buttons then post a NextStepEvent on the Train bus, so whatever listens
 * there moves the tutorial on.
 */
package com.weldetra.android.kaylee.ui.signup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.weldetra.android.R
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OnboardingPromoBrReadinessFragment : BaseDialogFragment() {

  @Inject
  lateinit var userClient: UserClient

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so userClient is already set when the click handlers
    // use it.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, com.weldetra.android.nurture.R.style.Theme_Nurture_Transparent)
    // With cancel off, back presses and outside taps do not dismiss the dialog, so leaving it goes
    // through one of the two buttons.
    isCancelable = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(com.weldetra.android.nurture.R.layout.onboarding_promo_br_0_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back to this screen logs another impression.
    Blaster.logEvent("page_imp_onboarding_br_question_p1")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<Button>(R.id.yes_button)
        .setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(view: View?) {
            KeyboardUtil.hideKeyboard(activity!!)
            Blaster.logEvent("btn_clk_onboarding_br_p1_yes")
            // false tells the listener the tutorial goes on after this step.
            dispatchNextStep(false)
          }
        })
    requireView().findViewById<Button>(R.id.no_button)
        .setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(view: View?) {
            KeyboardUtil.hideKeyboard(activity!!)
            Blaster.logEvent("btn_clk_onboarding_br_p1_no")
            // Fire and forget: the result and any error are ignored
            userClient.apiProvider.get().setUserBrIntent("not_ready")
                .compose(RXUtils.applySchedulers())
                .subscribe({}, {})
            // The event is posted at once and does not wait for the server call to finish.
            dispatchNextStep(true)
          }
        })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Both buttons post the same step order and differ only in isEnd, which is true for no and false
   * for yes.
   */
  private fun dispatchNextStep(isEnd: Boolean) {
    val step = HomeTutorialViewModel.Step.T6_BABY_REGISTRY_Q_READY
    Train.getInstance()
        .post(HomeTutorialViewModel.NextStepEvent(step.order, isEnd))
  }

  companion object
}
