/*
 * A compound view with a code input field and a send button that requests a verification code and
 * then blocks re-sending for a fixed window. `sendCode` calls `mfaService`, stores the window's
 * end time in `MFAPrefs` and starts a `CountDownTimer`. The timer posts the remaining seconds into
 * `countdownSeconds`, which the `init` block observes to relabel and enable or disable the send
 * button. Because the end time is persisted, `onAttachedToWindow` resumes an unfinished countdown.
 * The hosting context must be both an `Activity` and a `LifecycleOwner`; text edits and editor
 * actions are forwarded to `editListener`.
 */
package com.weldetra.android.prime.ui.widget

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContentHelpers
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings

import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaVerifyCodeViewBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

import rx.Observable

class VerifyCodeView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, style: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, style) {

  val binding: PrimaVerifyCodeViewBinding
  private val mfaPrefs: MFAPrefs
  var editListener: EditListener? = null
  /**
   * A value of 0 means no window is running and a code may be requested; positive values are
   * seconds left.
   */
  private val countdownSeconds = MutableLiveData<Int>(0)

  /**
   * Affects only which event name `sendCode` logs.
   */
  var scene: Int = TARGET_SCENE_SECURITY_CHECK
  /**
   * Filled by `Injection.inject` at the start of `init`, before any click can reach `sendCode`.
   */
  @Inject lateinit var mfaService: MFAService

  /**
   * `countryCode` and `phone` must be set before `sendCode` runs; they are passed to the request
   * as they are.
   */
  var countryCode = ""
  var phone = ""
  /**
   * This flag is separate from the View's own enabled state: it only gates `sendCode` and the
   * button's alpha.
   */
  private var enabled = true
  var pageSource = ""
  private var timer: CountDownTimer? = null

  fun sendCode() {
    // Does nothing while a window is running or while the view has been disabled through
    // `setEnable`.
    if ((countdownSeconds.value ?: 0) <= 0 && enabled) {
      Blaster.logWithParam(
        if (scene == TARGET_SCENE_SECURITY_CHECK) "button_click_mfa_security_check_get_code"
        else "button_click_mfa_authentication_mobile_get_code",
        "page_source",
        pageSource)
      val request = mfaService.getCode(countryCode, phone)
      (ContentHelpers.ioToMainThread(request, request) as Observable<JsonResponse>)
          .subscribe({ response ->
            when (response.rc) {
              // Only these two `rc` values produce a message; any other response is silently
              // accepted.
              RC_IGNORE_REPEAT_REQUEST -> Toast.makeText(
                context,
                "Verify code already sent!",
                Toast.LENGTH_SHORT)
                  .show()
              RC_TOO_FREQUENCY -> Toast.makeText(
                context,
                response.message ?: "Can only request 1 verification code every minute.",
                Toast.LENGTH_SHORT)
                  .show()
            }
          }, {
            // A failed request ends the window so the user can request again at once.
            timer?.cancel()
            timer = null
            mfaPrefs.putLong(0, PREF_TIMER_END)
            countdownSeconds.postValue(0)
            Toast.makeText(
              context,
              "Could not send verification code. Please try again.",
              Toast.LENGTH_SHORT)
                .show()
          })

      // The end of the retry window is stored so the countdown survives recreation.
      val end = System.currentTimeMillis() + MIN_RETRY_DURATION * 1000
      // The window is written right after subscribing, before any response arrives; for example,
      // now = 1,000,000 ms stores 1,060,000. The error handler later resets it to 0.
      mfaPrefs.putLong(end, PREF_TIMER_END)
      startCountdown()
      binding.verifyCodeEdit.requestFocus()
      // Throws `ClassCastException` if the view was created with a non-`Activity` context.
      DeviceUtil.showKeyboard(context as Activity)
    }
  }

  fun startCountdown() {
    val end = mfaPrefs.getLong(PREF_TIMER_END)
    // A stored value of 0 means no window, so no timer is created.
    if (end > 0) {
      val countdown = end - System.currentTimeMillis()
      // Cancelling first keeps a single timer posting values.
      timer?.cancel()
      // If the stored end has already passed, the duration is zero or negative. `CountDownTimer`
      // then calls `onFinish` at once, which clears the stale entry.
      timer = object : CountDownTimer(countdown, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          // Integer division truncates, so 59,400 ms left shows as 59.
          countdownSeconds.postValue((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
          countdownSeconds.postValue(0)
          mfaPrefs.putLong(0, PREF_TIMER_END)
        }
      }.start()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Restarts the countdown from the persisted end time, for example after the activity is
    // recreated.
    startCountdown()
  }

  override fun onDetachedFromWindow() {
    // Only the timer is stopped; the stored end time stays, so reattaching resumes the same
    // window.
    timer?.cancel()
    timer = null
    super.onDetachedFromWindow()
  }

  fun showError(message: String) {
    binding.verifyCodeEdit.setBackgroundResource(R.drawable.bg_input_underline_1dp_red)
    binding.errorMessage.text = message
  }

  fun setEnable(enable: Boolean) {
    enabled = enable
    // Only dims the button; whether it is clickable is still set by the countdown observer.
    binding.sendButton.alpha = if (enable) 1f else 0.4f
  }

  val code: String
    get() = binding.verifyCodeEdit.text.toString()

  interface EditListener {
    fun onCodeChanged(code: String?)
    fun onEditorDone()
  }

  init {
    // Must run before anything touches `mfaService`.
    Injection.inject(context, this)
    // With `attachToRoot` true, the inflated children become children of this layout, which is why
    // the lookups below search `this`.
    LayoutInflater.from(context).inflate(R.layout.prima_verify_code_view, this, true)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    val errorMessage = ViewBindings.findChildViewById<TextView>(this, R.id.errorMessage)
      ?: throw missingView(R.id.errorMessage)
    val sendButton = ViewBindings.findChildViewById<TextView>(this, R.id.sendButton)
      ?: throw missingView(R.id.sendButton)
    val verifyCodeEdit = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.verifyCodeEdit)
      ?: throw missingView(R.id.verifyCodeEdit)
    binding = PrimaVerifyCodeViewBinding(this, errorMessage, sendButton, verifyCodeEdit)

    mfaPrefs = MFAPrefs(context)

    with(binding.verifyCodeEdit) {
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Fires on every edit with the full current text, not just the changed part.
          editListener?.onCodeChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

      })
      setOnEditorActionListener { _, _, _ ->
        editListener?.onEditorDone()
        // Returning false leaves the editor action unconsumed, so its default handling still runs.
        false
      }
      setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          // Focusing the field clears the error text set by `showError`.
          binding.errorMessage.text = ""
        }
      }
    }

    binding.sendButton.setOnClickListener {
      sendCode()
    }

    // The context must be a `LifecycleOwner`. Because `countdownSeconds` starts at 0, the first
    // emission labels the button with the send text and enables it.
    countdownSeconds.observe(context as LifecycleOwner) {
      if (it > 0) {
        binding.sendButton.text = context.getString(R.string.prima_countdown_to_send, it)
        binding.sendButton.isEnabled = false
      } else {
        binding.sendButton.text = context.getString(R.string.prima_send_code)
        binding.sendButton.isEnabled = true
      }
    }
  }

  companion object {
    /**
     * Retry window length in seconds; `sendCode` multiplies it by 1000 for milliseconds.
     */
    private const val MIN_RETRY_DURATION = 60L
    /**
     * `MFAPrefs` key holding the window's end time in epoch milliseconds, where 0 means no window.
     */
    private const val PREF_TIMER_END = "timer_end"

    private const val RC_TOO_FREQUENCY = 1030002

    private const val RC_IGNORE_REPEAT_REQUEST = 0

    const val TARGET_SCENE_SECURITY_CHECK = 0

    private const val DEFAULT_STYLE = 0
  }
}
