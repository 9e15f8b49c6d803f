/*
 * Shows the privacy step of the step-by-step sign-up. It binds the layout, turns the terms,
 * privacy and MFA texts into clickable links, and enables the next button only once the required
 * checkboxes are ticked. Link clicks go through linkClickMaker, which logs a topic_type and then
 * opens the URL. The MFA link instead logs and shows an explanatory dialog. onViewCreated sets
 * isGdprRegion before wiring the checkbox listeners, and updateNextButton reads that flag together
 * with both checkbox states on every change.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.trion.base.Train
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.databinding.NewUserPrivacyPolicyFragmentBinding
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.LinkClickMaker
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.trion.base.BaseFragment

class NewUserPrivacyPolicyFragment : BaseFragment() {

  /**
   * Set in onViewCreated's counterpart onCreateView; all view work goes through binding?.run, so
   * nothing happens while this is null.
   */
  private var binding: NewUserPrivacyPolicyFragmentBinding? = null
  private val pageSource = "onboarding_privacy_page"

  /**
   * Set once in onViewCreated from GDPRActivity.isInEea and read by updateNextButton; until then
   * it stays false, which would require only the first checkbox.
   */
  private var isGdprRegion: Boolean = false

  /**
   * Shared by both link texts: each tapped URL is logged by a substring match on the URL and then
   * opened.
   */
  private val linkClickMaker = object : LinkClickMaker() {
    override fun onLinkClick(url: String) {
      when {
        // Branches are tested in order, so a URL containing both "privacy" and "tos" is logged as
        // privacy_policy. A URL containing neither is not logged but is still opened below.
        url.contains("privacy") -> {
          SignUpLoggingHelper.logEvent(
            requireContext(),
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf("page_source" to pageSource, "topic_type" to "privacy_policy")
          )
        }
        url.contains("tos") -> {
          SignUpLoggingHelper.logEvent(
            requireContext(),
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf("page_source" to pageSource, "topic_type" to "terms")
          )
        }
      }
      // With no attached activity the link is not opened.
      activity?.let {
        with(LinkDispatcherUtil) { it.openExternalLink(Uri.parse(url), false) }
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    OnboardingPref(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.new_user_privacy_policy_fragment, container, false)
    val binding = NewUserPrivacyPolicyFragmentBinding.bind(view)
    this.binding = binding
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    SignUpLoggingHelper.logEventWithoutData(
      requireContext(),
      "page_impression_onboarding_privacy_policy"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.run {
      // Computed before the texts and checkbox listeners, so both the chosen string resource and
      // updateNextButton see the region.
      isGdprRegion = GDPRActivity.isInEea(requireActivity())
      linkClickMaker.setLinkText(gdprText,
        getString(if (isGdprRegion) R.string.sign_up_tos_1 else R.string.sign_up_terms_and_policy))
      linkClickMaker.setLinkText(gdprText1, getString(R.string.sign_up_tos_2))
      gdprText.movementMethod = LinkMovementMethod.getInstance()
      // INVISIBLE rather than GONE keeps the second checkbox's layout space outside the GDPR
      // region.
      gdprCheckBox1.visibility = if (isGdprRegion) View.VISIBLE else View.INVISIBLE
      gdprText1.visibility = if (isGdprRegion) View.VISIBLE else View.INVISIBLE
      gdprText1.movementMethod = LinkMovementMethod.getInstance()
      // A change to either checkbox recomputes the button state from both boxes, not just from the
      // one that changed.
      gdprCheckBox.setOnCheckedChangeListener { _, _ -> updateNextButton() }
      gdprCheckBox1.setOnCheckedChangeListener { _, _ -> updateNextButton() }

      val textContent = getString(R.string.sign_up_turn_on_mfa)
      val colored = SpannableString(textContent)
      colored.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
          SignUpLoggingHelper.logEvent(
            requireContext(),
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf("page_source" to pageSource, "topic_type" to "mfa")
          )
          AlertDialog.Builder(activity)
            .setTitle(R.string.what_is_mfa)
            .setMessage(R.string.what_is_mfa_content)
            .create()
            .show()
          goMFALink.invalidate()
        }
      },
        textContent.indexOf("Multi-factor Authentication"),
        textContent.indexOf("Multi-factor Authentication") + "Multi-factor Authentication".length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      goMFALink.text = colored
      goMFALink.movementMethod = LinkMovementMethod.getInstance()

      nextButton.setOnClickListener {
        SignUpLoggingHelper.logEvent(
          requireContext(),
          "button_click_onboarding_privacy_policy_next",
          mapOf("page_source" to pageSource)
        )
        // The last step: NewSignUpActivity submits the sign-up on this event (it was never posted,
        // so the step-by-step flow could not finish).
        Train.getInstance().postEvent(SignUpDoNextEvent(null))
      }
      // Must come after setOnClickListener, which marks the view clickable. This keeps next
      // disabled until updateNextButton enables it.
      nextButton.isClickable = false
    }
  }

  /**
   * Called from both checkbox listeners; recomputes clickability and swaps the background drawable
   * to match it.
   */
  fun updateNextButton() {
    binding?.run {
      val gdprCheckBoxChecked = gdprCheckBox.isChecked
      val gdprCheckBox1Checked = isGdprRegion && gdprCheckBox1.isChecked
      // Outside the GDPR region only gdprCheckBox counts. Inside it both boxes must be checked:
      // checked/unchecked gives false, and checked/checked gives true.
      nextButton.isClickable = gdprCheckBoxChecked && (if (!isGdprRegion) true else gdprCheckBox1Checked)
      nextButton.setBackgroundResource(
        if (nextButton.isClickable) R.drawable.bg_button_purple_corner_4dp else R.drawable.bg_button_purple_disable_corner_4dp
      )
    }
  }

}
