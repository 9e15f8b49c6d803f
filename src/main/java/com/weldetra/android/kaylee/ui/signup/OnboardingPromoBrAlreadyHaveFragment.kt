/*
 * Shows a frameless, non-cancelable dialog that asks whether the user already has a baby registry.
 * Each of its three buttons hides the keyboard, logs a click event, posts a tutorial step event
 * and then dismisses the dialog. The yes and no buttons also open a deep link through
 * LinkDispatcher and send the chosen registry intent through the injected UserClient. The close
 * button only logs the click, posts the step event and dismisses.
 */
package com.weldetra.android.kaylee.ui.signup

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OnboardingPromoBrAlreadyHaveFragment : BaseDialogFragment() {

    @Inject
    lateinit var userClient: UserClient

    private var cancelable = true

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so userClient is set before any later callback can
        // use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
        // Back presses and outside touches do not close the dialog, so only the three buttons can
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog has no window, the animation is not set and the dialog is returned
        // unchanged.
        dialog.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.onboarding_promo_br_1_fragment,
                container, false)
    }

    override fun onResume() {
        super.onResume()
        // The impression is logged on every resume, not only on the first display.
        Blaster.logEvent("page_imp_onboarding_br_question_p2")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.buttonYes).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                KeyboardUtil.hideKeyboard(activity!!)
                Blaster.logEvent("btn_clk_onboarding_br_p2_yes")

                startActivity(LinkDispatcher.createIntent(requireContext(), Uri.parse("https://app.example/baby-registry/import-registry?auto_popup_action_sheet=true&from_on_boarding=true&page_source=app-onboard"), true, -1L))
                // Both callbacks are empty, so the server's reply is ignored, and an error is
                // swallowed instead of going to RxJava's global error handler.
                userClient.apiProvider.get().setUserBrIntent("already_have").compose(RXUtils.applySchedulers()).subscribe({}, { })
                // Yes passes false, while the no and close buttons pass true.
                postNextStepEvent(false)

                // The dialog is dismissed allowing state loss, because the activity just started
                // may already have caused this one to save its state.
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<Button>(R.id.buttonNo).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                KeyboardUtil.hideKeyboard(activity!!)
                Blaster.logEvent("btn_clk_onboarding_br_p2_no")
                startActivity(LinkDispatcher.createIntent(requireContext(), Uri.parse("https://app.example/baby-registry/landing?page_source=app-onboard"), true, -1L))
                userClient.apiProvider.get().setUserBrIntent("start_new").compose(RXUtils.applySchedulers()).subscribe({}, { })
                postNextStepEvent(true)

                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<ImageView>(R.id.buttonClose).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                KeyboardUtil.hideKeyboard(activity!!)
                Blaster.logEvent("btn_clk_onboarding_br_p2_x")

                postNextStepEvent(true)

                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Every button posts the same step order from the T7_BABY_REGISTRY_Q_START step, and only the
     * isCheckNext flag differs.
     */
    private fun postNextStepEvent(isCheckNext: Boolean) {
        val event = HomeTutorialViewModel.NextStepEvent(
                HomeTutorialViewModel.Step.T7_BABY_REGISTRY_Q_START.order,
                isCheckNext)
        Train.getInstance().post(event)
    }

    companion object
}
