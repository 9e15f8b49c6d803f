/*
 * A ConstraintLayout that wraps phone number entry. It inflates its layout, links the country
 * selector to the number field and forwards every text change to an optional PhoneChangeListener.
 * The selected country code is exposed through code.
 */
package com.weldetra.android.prime.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.AnalyticsFocusChangeListener
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaPhoneNumberViewBinding

class PhoneNumberView : ConstraintLayout {
  private val binding: PrimaPhoneNumberViewBinding
  /**
   * Null until setListener is called; edits made before then are not reported.
   */
  private var listener: PhoneChangeListener? = null

  companion object {
    const val INITIAL_STATE = 0
  }

  interface PhoneChangeListener {
    fun onPhoneNumberChanged(phoneNumber: String?)
  }

  fun setListener(listener: PhoneChangeListener) {
    this.listener = listener
  }

  /**
   * JvmOverloads generates the (context, attrs) and (context, attrs, defStyle) constructors.
   * Because attrs has no default, there is no single-argument constructor.
   */
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
  ) : super(context, attrs, defStyle) {
    // Inflated with attachToRoot false and then added with addView, so the root becomes exactly
    // one child of this view.
    binding = PrimaPhoneNumberViewBinding.inflate(LayoutInflater.from(context), this, false)
    addView(binding.root)
    binding.countrySelector.registerCarrierNumberEditText(binding.phoneNumberEdit)

    binding.phoneNumberEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the full current text on every edit. A null s would become the string "null"
        // through Kotlin's toString.
        listener?.onPhoneNumberChanged(s.toString())
      }
    })
    // Replaces any focus listener already set on the field.
    binding.phoneNumberEdit.onFocusChangeListener = AnalyticsFocusChangeListener(7)
  }

  //	returns country code
  val code: String
    get() {
      // Read from the selector on each access, so it always reflects the current selection.
      return binding.countrySelector.selectedCountryCode
    }
}
