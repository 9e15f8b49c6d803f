/*
 * A sign-up page that collects name, email, password, birthday and due date. Each field watcher
 * writes what is typed into OnboardingPref, and the password is held only in a fragment field and
 * in the saved instance state. Field errors stay hidden until a validate method, or a Next press
 * with the terms agreed, sets showErrors; after that the watchers update each error as the user
 * types. Leaving a field validates it quietly, while Next validates every field with a shake. The
 * terms checkboxes are checked next, and once all checks pass a SignUpDoNextEvent carrying the
 * password is posted.
 */
package com.weldetra.android.kaylee.ui.newsignup

import com.weldetra.android.kaylee.prefs.OnboardingPref
import app.newsignup.BirthdayDueDateSetListener
import android.app.AlertDialog
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import butterknife.ButterKnife
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.databinding.NewUserInfoFragmentBinding
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.ui.signup.BaseSignUpFragment
import com.weldetra.android.kaylee.ui.widget.EmailAutoCompleteTextViewHelper
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener
import com.weldetra.android.kaylee.utils.EmailAddressUtil
import com.weldetra.android.kaylee.utils.EmojiUtil
import com.weldetra.android.kaylee.utils.ErrorMsgUtil
import com.weldetra.android.kaylee.utils.KeyboardUtil
import com.weldetra.android.kaylee.utils.LinkClickMaker
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.TextWatcherWrapper
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.ErrorMsgHelper
import com.weldetra.log.Blaster

class NewUserInfoFragment : BaseSignUpFragment() {

  /**
   * Starts false, so typing shows no errors until a validation has run. Nothing here sets it back
   * to false.
   */
  var showErrors = false
  /**
   * Set near the end of onViewCreated from the region check. The Next callback reads it at click
   * time to decide whether the second checkbox is required.
   */
  var isGdpr = false
  /**
   * Never written to OnboardingPref. It is null until the user types or a saved state restores it,
   * and Next treats null as a failed password.
   */
  var password: String? = null
  /**
   * 16 × 12 = 192 months before this fragment instance was constructed. A birthday on or after
   * this date is recorded as age limited.
   */
  val minBirthDate = SimpleDate.now().minusMonths(16 * 12)

  /**
   * Set in onCreateView. The code after that assumes it is non-null.
   */
  var binding: NewUserInfoFragmentBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    binding = NewUserInfoFragmentBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onResume() {
    super.onResume()
    SignUpLoggingHelper.logEvent(requireContext(), "page_impression_onboarding_signup")
  }

  /**
   * The due date is not saved here because both restore paths read it straight from
   * OnboardingPref.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("fullname", OnboardingPref.getFullName())
    outState.putString("email", OnboardingPref.getEmail())
    outState.putString("password", password)
    outState.putString("birthday", OnboardingPref.getBirthday())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ButterKnife.inject(this, view)
    if (binding != null) {
      // On a fresh start the full name is rebuilt from the stored first and last names, and it
      // overwrites the stored full name.
      if (savedInstanceState == null) {
        val fullname = buildString {
          if (!TextUtils.isEmpty(OnboardingPref.getFirstName())) append(OnboardingPref.getFirstName())
          // The space is added only when a first name was appended. "Ann" and "Lee" give "Ann
          // Lee", while a last name alone gives "Lee" with no leading space.
          if (isNotEmpty()) append(" ")
          if (!TextUtils.isEmpty(OnboardingPref.getLastName())) append(OnboardingPref.getLastName())
        }
        OnboardingPref.setFullName(fullname)
        binding!!.name.setText(fullname)

        val email = OnboardingPref.getEmail()
        binding!!.email.setText(email)

        binding!!.birthdayPicker.setDate(SimpleDate.parse(OnboardingPref.getBirthday()))
        binding!!.dueDatePicker.setDate(SimpleDate.parse(OnboardingPref.getDueDate()))
        // On a fresh start the password is always cleared, because it has no pref to come back
        // from.
        password = null
        binding!!.password.setText("")
      } else {
        // When restoring, the saved values are written back into OnboardingPref, so the watchers
        // and validators below read the restored data.
        val fullname = savedInstanceState.getString("fullname")
        OnboardingPref.setFullName(fullname)
        binding!!.name.setText(fullname)

        OnboardingPref.setEmail(savedInstanceState.getString("email"))
        password = savedInstanceState.getString("password")
        binding!!.password.setText(password)

        OnboardingPref.setBirthday(savedInstanceState.getString("birthday"))
        binding!!.birthdayPicker.setDate(SimpleDate.parse(OnboardingPref.getBirthday()))
        binding!!.dueDatePicker.setDate(SimpleDate.parse(OnboardingPref.getDueDate()))
      }
    }
    if (binding != null) {
      val dueDatePicker = binding!!.dueDatePicker
      val birthDatePicker = binding!!.birthdayPicker
      val passwordEdittext = binding!!.password
      val nameEdittext = binding!!.name
      nameEdittext.addTextChangedListener(object : TextWatcherWrapper() {
        override fun afterTextChanged(editable: Editable) {
          val input = editable.toString()
          // Partners pass with an empty name; in that case the empty text is still split, and the
          // split decides the first and last names.
          val isValid = !TextUtils.isEmpty(input) || OnboardingPref.isAsPartner()
          // The raw, untrimmed text is stored as the full name. Only the copy used for splitting
          // is trimmed.
          OnboardingPref.setFullName(input)
          if (isValid) {
            // Removes every leading and trailing character whose code is at or below a space, so
            // control characters go as well as whitespace.
            val input1 = input.trim { it <= ' ' }
            val nameSplitter = SimpleNameFormatter.getNameSplitter()
            val name = NameSplitter.Name()
            nameSplitter.split(name, input1)
            OnboardingPref.setFirstName(name.firstName)
            OnboardingPref.setLastName(name.lastName)
          } else {
            OnboardingPref.setFirstName(null)
            OnboardingPref.setLastName(null)
          }
          if (showErrors) ErrorMsgUtil.setLayoutError(binding!!.nameSection, isValid,
              getString(R.string.sign_up_full_name_null))
        }
      })
      // On losing focus it validates without shaking. This also sets showErrors, so later edits
      // show live errors.
      nameEdittext.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) validateName(false)
      }

      // An email is prefilled from the helper only when none is stored, and what the helper
      // returns is stored as the email.
      if (TextUtils.isEmpty(OnboardingPref.getEmail())) {
        val autoCompleteTextViewHelper = EmailAutoCompleteTextViewHelper(
            view.context, binding!!.email)
        val email = autoCompleteTextViewHelper.useFirstEmail()
        OnboardingPref.setEmail(email)
      }
      binding!!.email.addTextChangedListener(object : TextWatcherWrapper() {
        override fun afterTextChanged(editable: Editable) {
          val newEmail = editable.toString().trim { it <= ' ' }
          val isValidFormat = EmailAddressUtil.isValidEmail(newEmail)
          // An invalid address stores null, so the pref holds either a valid email or null.
          if (isValidFormat) OnboardingPref.setEmail(newEmail)
          else OnboardingPref.setEmail(null)
          if (showErrors) ErrorMsgUtil.setLayoutError(binding!!.emailSection, isValidFormat,
              getString(R.string.sign_up_email_wrong))
        }
      })
      binding!!.email.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) validateEmail(false)
      }

      passwordEdittext.addTextChangedListener(object : TextWatcherWrapper() {
        override fun afterTextChanged(editable: Editable) {
          val password = editable.toString()
          this@NewUserInfoFragment.password = password
          // An empty first list means the password meets every requirement. The second list gives
          // the rules that are already satisfied.
          val result = PasswordUtil.checkRequirements(password)
          if (showErrors) ErrorMsgUtil.setLayoutError(binding!!.passwordSection, result.first.isEmpty(), "")
          // While typing, only satisfied rules are colored. Unmet rules turn red only through
          // validatePassword.
          showPasswordRules(emptyList(), result.second)
        }
      })
      passwordEdittext.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) validatePassword(false)
      }

      // The picker shows the stored birthday if there is one and is left empty otherwise. Its
      // default date falls back to 28 years before today.
      val defaultBirthDate = if (!TextUtils.isEmpty(OnboardingPref.getBirthday())) {
        SimpleDate.parse(OnboardingPref.getBirthday())
      } else null
      birthDatePicker.setDate(defaultBirthDate)
      val birthDate = if (!TextUtils.isEmpty(OnboardingPref.getBirthday())) {
        SimpleDate.parse(OnboardingPref.getBirthday())
      } else SimpleDate.now().addYears(-28)
      birthDatePicker.setDefaultDate(birthDate)
      birthDatePicker.setMaterialPickerClickListener {
        KeyboardUtil.hideKeyboard(requireActivity())
      }

      // A birthday later than today cannot be chosen.
      birthDatePicker.setMaxDate(SimpleDate.now())
      birthDatePicker.setOnDateSetListener(BirthdayDueDateSetListener(this@NewUserInfoFragment, binding!!, 0))
      // set dueDate
      val visible = if (OnboardingPref.isAsPartner()) View.GONE else View.VISIBLE
      dueDatePicker.visibility = visible
      dueDatePicker.setMaterialPickerClickListener {
        KeyboardUtil.hideKeyboard(requireActivity())
      }

      // Due dates are limited to between 14 days ago and 280 days from today, and the picker opens on 250
      // days from today.
      val minDueDate = SimpleDate.now().minusDays(14)
      dueDatePicker.setMinDate(minDueDate)
      val maxDueDate = SimpleDate.now().addDays(280)
      dueDatePicker.setMaxDate(maxDueDate)
      dueDatePicker.setOnDateSetListener(BirthdayDueDateSetListener(this@NewUserInfoFragment, binding!!, 1))
      dueDatePicker.setDefaultDate(SimpleDate.now().addDays(250))

      val visible2 = if (OnboardingPref.isAsPartner()) View.GONE else View.VISIBLE
      binding!!.doNotKnowDueDate.visibility = visible2
      // The emoji is drawn 20dp square, converted to pixels for the current screen.
      val size = PixelUtil.dpToPx(20, activity).toInt()
      val dueDateButtonText = getString(R.string.sign_up_do_not_know_due_date)
      val ssb = SpannableString(dueDateButtonText)
      EmojiUtil.EmojiImageSpanBuilder(ssb).addEmojiSpan(activity, 2131232187, size, size, 0, 1)
      // The underline runs from index 2 up to, but not including, the last character. For a
      // 20-character text that is indices 2 to 18.
      ssb.setSpan(UnderlineSpan(), 2, dueDateButtonText.length - 1,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      binding!!.doNotKnowDueDate.text = ssb

      binding!!.doNotKnowDueDate.setOnClickListener { _: View ->
        val dialog = NewEstimateDueDateDialog()
        // The dismiss listener is created for each click. It fills the due date pref and picker
        // from the estimate.
        dialog.dismissListener = DueDateDismissListener(this, binding!!)
        dialog.show(requireFragmentManager(), "NewEstimateDueDateDialog")
      }
      // Runs this validation and submit logic through OnSingleClickListener instead of a plain
      // click listener.
      val doneCallback: View.OnClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          Blaster.dispatch("button_click_onboarding_signup_page_done", null)
          KeyboardUtil.hideKeyboard(requireActivity())
          // Passing true shows errors and shakes each invalid section. These calls also switch
          // showErrors on.
          validateName(true)
          validateEmail(true)
          validatePassword(true)
          // The same animation instance is started on every invalid section.
          val shakeAnimation = animation
          // These flags mark the birthday and due date pickers whenever they are empty, partner or
          // not. The final check below excuses partners.
          val isBirthOK = !TextUtils.isEmpty(OnboardingPref.getBirthday())
          binding?.birthdayPicker?.setErrorEnabled(!isBirthOK)
          if (!isBirthOK) binding?.birthdayPicker?.startAnimation(shakeAnimation)
          val isDueDateOk = !TextUtils.isEmpty(OnboardingPref.getDueDate())
          binding?.dueDatePicker?.setErrorEnabled(!isDueDateOk)
          if (!isDueDateOk) binding?.dueDatePicker?.startAnimation(shakeAnimation)
          // The first checkbox is always required; the second is required only when isGdpr is
          // true.
          val tosAgreed = binding?.gdprCheckBox?.isChecked == true &&
              (!isGdpr || binding?.gdprCheckBox1?.isChecked == true)
          // Pressing Agree checks both boxes but does not continue, so the user has to press Next
          // again.
          if (!tosAgreed) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.sign_up_terms_and_policy_remind)
                .setPositiveButton(R.string.agree) { _, _ ->
                  binding?.gdprCheckBox?.isChecked = true
                  binding?.gdprCheckBox1?.isChecked = true
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.create().show()
          } else {
            showErrors = true
            val isNameOK = !TextUtils.isEmpty(OnboardingPref.getFullName()) || OnboardingPref.isAsPartner()
            val isEmailOK = EmailAddressUtil.isValidEmail(OnboardingPref.getEmail())
            // A null password fails, even though validatePassword checks it as an empty string.
            val isPassOK = if (password == null) false
            else PasswordUtil.checkRequirements(password!!).first.isEmpty()
            val isBirthOK = !TextUtils.isEmpty(OnboardingPref.getBirthday()) || OnboardingPref.isAsPartner()
            val isDueOK = !TextUtils.isEmpty(OnboardingPref.getDueDate())
            // For partners the due date is not part of the check.
            val isValid = isNameOK && isEmailOK && isPassOK && isBirthOK &&
                (OnboardingPref.isAsPartner() || isDueOK)
            if (isValid) {
              val birthDate = SimpleDate.parse(OnboardingPref.getBirthday())
              // Remember a birthday that falls below the age limit
              if (birthDate != null && !birthDate.isBefore(minBirthDate)) {
                val prefs: BasePrefs = GlobalPrefs(requireContext())
                prefs.putBoolean("age_limited", true)
                prefs.putString("invalid_age", birthDate.format("yyyy-MM-dd"))
              }
              SignUpLoggingHelper.logEvent(requireContext(), "button_click_onboarding_signup_next")
              // The password travels only in this event, since it was never put in OnboardingPref.
              Train.getInstance().postEvent(SignUpDoNextEvent(password))
            }
          }
        }
      }
      binding!!.nextButton.setOnClickListener(doneCallback)

      // This is set after doneCallback is built, which is fine because the callback reads isGdpr
      // only when clicked.
      isGdpr = GDPRActivity.isInEea(requireActivity())
      val tos = if (isGdpr) R.string.sign_up_tos_1 else R.string.sign_up_terms_and_policy
      binding!!.gdprText.setText(tos)
      binding!!.gdprText.setLinkClickMaker(linkClickMaker)
      binding!!.gdprCheckBox.setOnCheckedChangeListener { _, _ ->
        KeyboardUtil.hideKeyboard(requireActivity())
      }

      // The second checkbox and its text are shown only in the isGdpr case.
      val newsVisible = if (isGdpr) View.VISIBLE else View.GONE
      binding!!.gdprCheckBox1.visibility = newsVisible
      val textVisible = if (isGdpr) View.VISIBLE else View.GONE
      binding!!.gdprText1.visibility = textVisible
      binding!!.gdprText1.setLinkClickMaker(linkClickMaker)
      binding!!.gdprCheckBox1.setOnCheckedChangeListener { _, _ ->
        KeyboardUtil.hideKeyboard(requireActivity())
      }
      val label = getString(R.string.sign_up_turn_on_mfa)
      val ss = SpannableString(label)
      // The clickable span covers the first occurrence of the phrase "Multi-factor Authentication"
      // in the label.
      ss.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          SignUpLoggingHelper.logEvent(requireContext(),
              "button_click_onboarding_privacy_policy_view_detail",
              mapOf("page_source" to pageSource, "topic_type" to "mfa"))
          AlertDialog.Builder(activity)
              .setTitle(R.string.what_is_mfa)
              .setMessage(R.string.what_is_mfa_content)
              .create()
              .show()
        }
      }, label.indexOf("Multi-factor Authentication"),
          label.indexOf("Multi-factor Authentication") + "Multi-factor Authentication".length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      binding!!.goMFALink.text = ss
      // Without LinkMovementMethod the ClickableSpan would not receive taps.
      binding!!.goMFALink.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  /**
   * Sent as page_source with the logged events from this page.
   */
  val pageSource = "onboarding_signup_page"

  /**
   * The topic is chosen by a substring of the URL. "privacy" is checked first, so a URL containing
   * both words logs only privacy, and other URLs log nothing but still open. The link opens only
   * while an activity is attached.
   */
  val linkClickMaker = object : LinkClickMaker() {
    override fun onLinkClick(url: String) {
      when {
        url.contains("privacy") -> {
          val topic = "privacy_policy"
          SignUpLoggingHelper.logEvent(requireContext(), "button_click_onboarding_privacy_policy_view_detail", mapOf("page_source" to pageSource, "topic_type" to topic))
        }
        url.contains("tos") -> {
          val topic = "terms"
          SignUpLoggingHelper.logEvent(requireContext(), "button_click_onboarding_privacy_policy_view_detail", mapOf("page_source" to pageSource, "topic_type" to topic))
        }
      }
      if (activity == null) return
      with(LinkDispatcherUtil) { requireActivity().openExternalLink(Uri.parse(url), false) }
    }
  }

  // Short horizontal shake used to flag invalid fields
  val animation = TranslateAnimation(
      Animation.RELATIVE_TO_SELF, -0.01f, Animation.RELATIVE_TO_SELF, 0.01f,
      Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
  ).apply {
    // Each pass lasts 100ms and moves 1% of the view's own width. Four reversed repeats give five
    // passes, about 500ms in total.
    duration = 100L
    interpolator = AccelerateDecelerateInterpolator()
    repeatCount = 4
    repeatMode = Animation.REVERSE
  }

  /**
   * The focus flag only controls the shake: it is false on focus loss and true from Next. Partners
   * always pass this check.
   */
  fun validateName(focus: Boolean) {
    val isOk = !TextUtils.isEmpty(OnboardingPref.getFullName()) || OnboardingPref.isAsPartner()
    showErrors = true
    ErrorMsgHelper.updateErrorState(binding?.nameSection, isOk,
        getString(R.string.sign_up_full_name_null))
    if (!focus) return
    if (!isOk) binding?.nameSection?.startAnimation(animation)
  }

  fun validateEmail(focus: Boolean) {
    val isOk = EmailAddressUtil.isValidEmail(OnboardingPref.getEmail())
    showErrors = true
    ErrorMsgHelper.updateErrorState(binding?.emailSection, isOk,
        getString(R.string.sign_up_email_wrong))
    if (!focus) return
    if (!isOk) binding?.emailSection?.startAnimation(animation)
  }

  /**
   * A null password is checked as an empty string. The result pair is returned after the rule text
   * has been recolored.
   */
  fun validatePassword(focus: Boolean): Pair<List<String>, List<String>> {
    val result = PasswordUtil.checkRequirements(password ?: "")
    showErrors = true
    ErrorMsgHelper.updateErrorState(binding?.passwordSection, result.first.isEmpty(), "")
    showPasswordRules(result.first, result.second)
    if (focus && result.first.isNotEmpty()) {
      binding?.passwordSection?.startAnimation(animation)
    }
    return result
  }

  fun showPasswordRules(errors: List<String>, rights: List<String>) {
    // The hint is every requirement joined with ", ". Unmet rules are colored red and met rules
    // green, and rules in neither list keep the default color.
    val string = PasswordUtil.requirements.joinToString(", ")
    val statusText = SpannableString(string)
    for (rule in errors) {
      statusText.setSpan(
          ForegroundColorSpan(Color.parseColor("#fd4343")),
          string.indexOf(rule),
          0 + string.indexOf(rule) + rule.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    for (right in rights) {
      statusText.setSpan(
          ForegroundColorSpan(Color.parseColor("#47C426")),
          string.indexOf(right),
          0 + string.indexOf(right) + right.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    binding?.passwordHint?.text = statusText
  }

  companion object
}
