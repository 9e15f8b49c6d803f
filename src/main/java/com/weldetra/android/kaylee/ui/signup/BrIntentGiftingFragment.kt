/*
 * Shows a frameless dialog that cannot be cancelled, with two buttons that are each wired to
 * GiftingClickListener with their own index. Dependencies are injected in onAttach before super.
 * The view binding is created in onCreateView and used in onViewCreated. Each resume logs an
 * impression and records the current time in seconds as the last time this question was shown.
 */
package com.weldetra.android.kaylee.ui.signup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.databinding.OnboardingPromoBr1FragmentBinding
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BrIntentGiftingFragment : BaseDialogFragment() {
  var binding: OnboardingPromoBr1FragmentBinding? = null

  @Inject lateinit var userClient: UserClient
  lateinit var tutorialPrefs: TutorialPrefs

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    tutorialPrefs = TutorialPrefs(context.applicationContext)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
    // Back presses and outside taps do not dismiss the dialog, so it closes only from code.
    isCancelable = false
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)

    // The window can be null, and then no animation is set.
    dialog.window?.attributes?.run {
      windowAnimations = android.R.style.Animation_Dialog
    }

    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    val newBinding = OnboardingPromoBr1FragmentBinding.inflate(inflater, container, false)
    binding = newBinding
    return newBinding.root
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_home_tutorial",
        mapOf(
            "tutorial_step" to "9",
            "step_name" to "T9_br_gift"))

    // Dividing milliseconds by 1000 gives Unix seconds, and because this runs on every resume the
    // stored value is the latest showing.
    tutorialPrefs.setBrIntentQuestionLastShown(System.currentTimeMillis() / 1000L)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.secondButton
        ?.setOnClickListener(GiftingClickListener(this, 0))
    binding?.firstButton
        ?.setOnClickListener(GiftingClickListener(this, 1))
  }

  companion object
}
