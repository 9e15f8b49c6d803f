/*
 * Collects the user's full name during sign-up, stores it in OnboardingPref and, when allowed,
 * signals the sign-up flow to move on. onCreateView builds the view binding by hand. onViewCreated
 * prefills the field from the saved name and wires the text, editor-action and button listeners.
 * Each edit re-runs updateNextButton, which toggles the button's clickability and background.
 * submitName runs from the button or the keyboard action; it saves the raw name, splits it into
 * first and last names, and, when the step may advance, logs a click and posts SignUpDoNextEvent.
 */
package com.weldetra.android.kaylee.ui.newsignup.userinfosteps

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.NewUserNameFragmentBinding
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.utils.TextWatcherWrapper
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.google.android.material.textfield.TextInputEditText

class NewUserNameFragment : BaseFragment() {

  /**
   * This property is only valid between onCreateView and
   * onDestroyView.
   */
  private var binding: NewUserNameFragmentBinding? = null

  /**
   * Built from the attached context in onAttach. The name reads and writes below are called on
   * OnboardingPref itself, not on this instance.
   */
  private lateinit var onboardingPref: OnboardingPref

  override fun onAttach(context: Context) {
    super.onAttach(context)
    onboardingPref = OnboardingPref(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.new_user_name_fragment, container, false)
    // Remembers which required child view is being looked up, for the error message
    var missingId = R.id.label
    val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
    if (label != null) {
      missingId = R.id.name
      val nameInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.name)
      if (nameInput != null) {
        missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<TextView>(view, R.id.nextButton)
        if (nextButton != null) {
          val root = view as ConstraintLayout
          binding = NewUserNameFragmentBinding(label, nextButton, root, nameInput)
          return root
        }
      }
    }
    // Each lookup sets missingId first, so the exception names exactly the first absent view; for
    // example, a missing next button reports the resource name of R.id.nextButton.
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
        .logEventWithoutData(requireContext(), "page_impression_onboarding_add_name")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Prefills the field with the full name stored by an earlier submitName call.
    binding!!.inputEditText.setText(OnboardingPref.getFullName())
    binding!!.inputEditText.addTextChangedListener(object : TextWatcherWrapper() {
      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        updateNextButton()
      }
    })
    // Any editor action submits, whatever its action ID, and returning true marks it handled. This
    // path does not check whether the button is clickable.
    binding!!.inputEditText.setOnEditorActionListener { _, _, _ ->
      submitName()
      true
    }
    binding!!.inputEditText.requestFocus()
    val imm =
      activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(binding!!.inputEditText, 0)
    binding!!.secondaryTextView.setOnClickListener {
      submitName()
    }
    // setOnClickListener makes the view clickable, so clickability is turned off here and then
    // recomputed from the prefilled text by updateNextButton.
    binding!!.secondaryTextView.isClickable = false
    updateNextButton()
  }

  fun submitName() {
    var canDoNext = false
    val fullName = binding!!.inputEditText.text.toString()
    // Advances when the text is non-empty, or when it is empty and the user is onboarding as a
    // partner. A name made only of spaces counts as non-empty here.
    if (TextUtils.isEmpty(fullName) && OnboardingPref.isAsPartner()) {
      canDoNext = true
    } else if (!TextUtils.isEmpty(fullName)) {
      canDoNext = true
    }
    // The raw, untrimmed text is saved whether or not the step advances.
    OnboardingPref.setFullName(fullName)
    if (canDoNext) {
      val nameFormatter = SimpleNameFormatter.getNameSplitter()
      val name = NameSplitter.Name()
      // The trim strips leading and trailing characters at or below the space character, so "  Ann
      // Lee " becomes "Ann Lee" before the splitter fills in the first and last names.
      nameFormatter.split(name, fullName.trim { it <= ' ' })
      OnboardingPref.setFirstName(name.firstName)
      OnboardingPref.setLastName(name.lastName)
    } else {
      // Clears any first and last names left by an earlier submission, so they do not outlive an
      // emptied field.
      OnboardingPref.setFirstName(null)
      OnboardingPref.setLastName(null)
    }
    if (canDoNext) {
      SignUpLoggingHelper
          .logEventWithoutData(requireContext(), "button_click_onboarding_add_name")
      Train.getInstance().postEvent(SignUpDoNextEvent(null))
    }
  }

  fun updateNextButton() {
    // Only emptiness is checked, so whitespace alone enables the button.
    val hasName = !TextUtils.isEmpty(binding!!.inputEditText.text)
    binding!!.secondaryTextView.isClickable = hasName
    binding!!.secondaryTextView.setBackgroundResource(if (hasName) R.drawable.bg_button_purple_corner_4dp else R.drawable.bg_button_purple_disable_corner_4dp)
  }
}
