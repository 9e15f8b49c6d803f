/*
 * Collects a new password during sign-up, shows each PasswordUtil requirement as a coloured line,
 * and posts SignUpDoNextEvent with the password once no requirement fails. onAttach loads the
 * colours and sized icons that showPasswordRules draws, onCreateView builds the view binding by
 * hand, and onViewCreated wires the text watcher, editor action and next button. While the user
 * types, only passed rules turn green; failed rules turn red only after submitPassword runs and
 * finds failures. Every submission logs whether it succeeded and, on failure, which rule numbers
 * failed.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.NewUserPasswordFragmentBinding
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.kaylee.utils.TextWatcherWrapper
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class NewUserPasswordFragment : BaseFragment() {

  /**
   * This property is only valid between onCreateView and
   * onDestroyView.
   */
  private var binding: NewUserPasswordFragmentBinding? = null

  private var greenColor = 0
  private var redColor = 0
  private var blackColor = 0
  private var redCrossIcon: Drawable? = null
  private var greenTickIcon: Drawable? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    OnboardingPref(context)
    blackColor = ContextCompat.getColor(context, R.color.black)
    greenColor = ContextCompat.getColor(context, R.color.green_apple)
    redColor = ContextCompat.getColor(context, R.color.red)
    greenTickIcon = ContextCompat.getDrawable(context, R.drawable.ic_green_tick_2)
    // setCompoundDrawables draws each drawable with its own bounds, so the icons get their
    // intrinsic size here; without bounds they would draw with zero size and not appear.
    greenTickIcon?.setBounds(
      0, 0, greenTickIcon?.intrinsicWidth ?: 0,
      greenTickIcon?.intrinsicHeight ?: 0
    )
    redCrossIcon = ContextCompat.getDrawable(context, R.drawable.ic_red_cross)
    redCrossIcon?.setBounds(
      0, 0, redCrossIcon?.intrinsicWidth ?: 0,
      redCrossIcon?.intrinsicHeight ?: 0
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.new_user_password_fragment, container, false)
    // Remembers which required child view is being looked up, for the error message
    var missingId = R.id.desc
    val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
    if (desc != null) {
      missingId = R.id.label
      val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
      if (label != null) {
        missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<TextView>(view, R.id.nextButton)
        if (nextButton != null) {
          missingId = R.id.password
          val password = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password)
          if (password != null) {
            missingId = R.id.passwordConstraints
            val passwordConstraints =
              ViewBindings.findChildViewById<LinearLayout>(view, R.id.passwordConstraints)
            if (passwordConstraints != null) {
              missingId = R.id.passwordSection
              // passwordSection is only checked for presence and is not passed into the binding.
              if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.passwordSection) != null) {
                val root = view as ConstraintLayout
                binding = NewUserPasswordFragmentBinding(
                  root, desc, label,
                  nextButton, password, passwordConstraints
                )
                return root
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    SignUpLoggingHelper
        .logEventWithoutData(requireContext(), "page_impression_onboarding_password")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (binding == null) {
      return
    }
    binding!!.nextButton.setOnClickListener {
      submitPassword()
    }
    // Starts with every rule shown in black with no icon.
    showPasswordRules(emptyList(), emptyList())
    val textWatcher: TextWatcherWrapper = object : TextWatcherWrapper() {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString()
        // As used here, the first part of the result lists failed requirements and the second
        // lists passed ones.
        val validationResult = PasswordUtil.checkRequirements(input)
        // Passes no failures, so unmet rules stay black while typing instead of turning red.
        showPasswordRules(emptyList(), validationResult.second)
      }
    }
    binding!!.passwordInput.addTextChangedListener(textWatcher)
    binding!!.passwordInput.setOnEditorActionListener { _, _, _ ->
      submitPassword()
      true
    }
    binding!!.passwordInput.requestFocus()
    val imm =
      activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(binding!!.passwordInput, 0)
  }

  fun submitPassword() {
    val password = binding?.passwordInput?.text.toString()
    val validationResult = PasswordUtil.checkRequirements(password)
    val loggingProps: MutableMap<String, String> = HashMap()
    val failures = validationResult.first
    loggingProps["success"] = failures.isEmpty().toString()
    if (failures.isNotEmpty()) {
      // The reason is the 1-based positions of the failed rules in PasswordUtil.requirements. For
      // example, failing the first and third rules gives "1,3"; a failure not found in the list
      // would give 0.
      loggingProps["reason"] = failures.map { PasswordUtil.requirements.indexOf(it) + 1 }
        .joinToString(",")
    }
    SignUpLoggingHelper
        .logEvent(requireContext(), "onboarding_signup_password_enter", loggingProps)
    // The keyboard is hidden only before advancing. On failure it stays open and the rules are
    // redrawn with the failures in red.
    if (failures.isEmpty()) {
      KeyboardUtil.hideKeyboard(requireActivity())
      Train.getInstance().postEvent(SignUpDoNextEvent(binding?.passwordInput?.text.toString()))
    } else {
      showPasswordRules(failures, validationResult.second)
    }
  }

  /**
   * capitalize depends on the default locale, which is the lint warning suppressed here.
   */
  @SuppressLint("DefaultLocale")
  fun showPasswordRules(
    reasons: List<String>,
    success: List<String>
  ) {
    val allRequirements = PasswordUtil.requirements
    // The list is rebuilt from scratch on every call, so views from earlier calls do not pile up.
    binding?.passwordConstraints?.removeAllViews()
    for (requirement in allRequirements) {
      val s = TextView(context)
      // Upper-cases the requirement's first letter.
      s.text = requirement.capitalize()
      // Converts 5 dp of spacing between icon and text into pixels for the current screen density.
      s.compoundDrawablePadding = PixelUtils.dpToPixels(resources, 5).toInt()
      // A rule that appears in both lists shows as failed, because reasons is checked first.
      if (reasons.contains(requirement)) {
        s.setTextColor(redColor)
        s.setCompoundDrawables(redCrossIcon, null, null, null)
      } else if (success.contains(requirement)) {
        s.setTextColor(greenColor)
        s.setCompoundDrawables(greenTickIcon, null, null, null)
      } else {
        s.setTextColor(blackColor)
        s.setCompoundDrawables(null, null, null, null)
      }
      binding?.passwordConstraints?.addView(s)
    }
  }
}
