/*
 * Onboarding screen for the email address. It opens the keyboard on the field and keeps the next
 * label enabled only while the text is a valid email. On submit it stores the address in
 * OnboardingPref and posts SignUpDoNextEvent to move on. The binding lives from onCreateView to
 * onDestroyView, and the event handler and submitEmail read it through a getter that throws
 * outside that span.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.weldetra.android.databinding.NewUserEmailFragmentBinding
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.event.SignupClearEmailEvent
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.EmailAddressUtil
import com.weldetra.android.kaylee.utils.TextWatcherWrapper
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train

import signup.listeners.EditorActionListener

class NewUserEmailFragment : BaseFragment() {
  lateinit var onboardingUserPrefs: OnboardingPref

  private var _binding: NewUserEmailFragmentBinding? = null
  private val binding get() = _binding!!

  override fun onAttach(context: Context) {
    super.onAttach(context)
    onboardingUserPrefs = OnboardingPref(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = NewUserEmailFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * Clearing the text fires the text watcher, which disables the next label.
   */
  fun onEventMainThread(evt: SignupClearEmailEvent) {
    binding.emailEdit.setText("")
  }

  override fun onResume() {
    super.onResume()
    // Reloads the stored email on every resume and replaces whatever was typed; the text watcher
    // then refreshes the label.
    binding.emailEdit.setText(OnboardingPref.getEmail())
    SignUpLoggingHelper.logEvent(requireContext(), "page_impression_onboarding_add_email")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.emailEdit.addTextChangedListener(object : TextWatcherWrapper() {
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        refreshNextButton()
      }
    })

    binding.emailEdit.setOnEditorActionListener(EditorActionListener(this, 0))

    // request focus, and open keyboard
    binding.emailEdit.requestFocus()
    // Needs an attached activity, because a null result fails the cast.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(binding.emailEdit, 0)

    binding.secondLabel.setOnClickListener { submitEmail() }
    // Starts unclickable; refreshNextButton then sets the real state from the current text.
    binding.secondLabel.isClickable = false
    refreshNextButton()
  }

  /**
   * Checks validity itself rather than relying on the label's state. A valid address is saved,
   * logged and followed by SignUpDoNextEvent(null); an invalid one shows a long toast, which is
   * skipped if no activity is attached.
   */
  fun submitEmail() {
    val email = binding.emailEdit.text.toString()
    if (EmailAddressUtil.isValidEmail(email)) {
      OnboardingPref.setEmail(email)
      SignUpLoggingHelper.logEvent(requireContext(), "button_click_onboarding_add_email")
      Train.getInstance().postEvent(SignUpDoNextEvent(null))
    } else {
      val context = activity?.applicationContext
      if (context != null) {
        Toast.makeText(context, R.string.error_invalid_email, Toast.LENGTH_LONG).show()
      }
    }
  }

  fun refreshNextButton() {
    val email = binding.emailEdit.text.toString()
    // Empty text short-circuits before the validity check.
    val shouldEnable = !TextUtils.isEmpty(email) && EmailAddressUtil.isValidEmail(email)
    binding.secondLabel.isClickable = shouldEnable
    binding.secondLabel.setBackgroundResource(
      if (shouldEnable) R.drawable.bg_button_purple_corner_4dp
      else R.drawable.bg_button_purple_disable_corner_4dp
    )
  }
}
