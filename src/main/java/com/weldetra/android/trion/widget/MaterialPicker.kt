/*
 * Builds a picker field from a TextInputLayout wrapping a read-only AppCompatEditText, styled from
 * the view's attributes with a default style as fallback. The frame takes every touch, so clicks
 * reach performClick, which shows any dialog a subclass supplies and then notifies the listener.
 * Only the frame's own instance state is saved and restored.
 */
package com.weldetra.android.trion.widget

import android.app.Dialog
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.R.styleable
import com.google.android.material.textfield.TextInputLayout

/**
 * A clickable, non-editable text field that can show a dialog when clicked.
 */
open class MaterialPicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int)
  : FrameLayout(context, attrs, defStyleAttr) {

  private val textInputLayout: TextInputLayout = TextInputLayout(context, attrs)
  private val editText = AppCompatEditText(context, attrs)
  private var errorMessage: String? = null
  open var hint: CharSequence?
    get() {
      return textInputLayout.hint
    }
    set(value) {
      textInputLayout.hint = value
    }
  open val dialog: Dialog?
    get() {
      return null
    }

  private var clickListener: MaterialPickerClickListener? = null

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

  init {
    val allAttrs = styleable.MaterialPicker

    // -1 means not set, so the default style below fills it only when the view's attributes gave
    // nothing; e.g. 12px from the attributes stays 12.
    var paddingTop = -1
    context.obtainStyledAttributes(attrs, allAttrs)?.run {
      paddingTop = getDimensionPixelSize(0, paddingTop)
      errorMessage = getString(5)
      recycle()
    }

    // parsing and process customized attributes
    context.obtainStyledAttributes(R.style.DefaultMaterialPickerStyle, allAttrs)?.run {
      for (i in 0 until indexCount) {
        val attr = getIndex(i)
        when (attr) {
          2 -> {
            editText.setBackgroundResource(getResourceId(attr, 0))
          }
          0 -> {
            if (paddingTop < 0)
              paddingTop = getDimensionPixelSize(attr, paddingTop)
          }
        }
      }
      recycle()
    }

    // The dimension resolved into paddingTop becomes the edit text's size in raw pixels, so it is
    // not scaled again.
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingTop.toFloat())
    textInputLayout.layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT)
    editText.layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT)

    textInputLayout.addView(editText)
    addView(textInputLayout)

    editText.apply {
      setHintTextColor(ContextCompat.getColor(context, android.R.color.transparent)) // no highlighted hint
      keyListener = null // set immobilized
    }
    isClickable = true
  }

  /**
   * Each click reads dialog anew; the base class returns null, so only the listener fires unless a
   * subclass supplies one. The dismiss listener clears the focus requested before showing.
   */
  final override fun performClick(): Boolean {
    dialog?.apply {
      editText.requestFocus()
      setOnDismissListener {
        editText.clearFocus()
      }
      show()
    }
    clickListener?.onClicked()
    return super.performClick()
  }

  /**
   * The stored error message is assigned even when null, then the error state is toggled.
   */
  open fun setErrorEnabled(enabled: Boolean) {
    val text = errorMessage
    textInputLayout.apply {
      text.let {
        error = it
      }
      isErrorEnabled = enabled
    }
  }

  open fun setMaterialPickerClickListener(listener: MaterialPickerClickListener?) {
    clickListener = listener
  }

  interface MaterialPickerClickListener {
    fun onClicked()
  }

  /**
   * Returning true routes every touch to this frame, so the inner edit text never gets input or
   * cursor placement.
   */
  final override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return true
  }

  /**
   * Freezing only itself keeps the children's state, such as the edit text's content, out of the
   * container.
   */
  final override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
    dispatchFreezeSelfOnly(container)
  }

  final override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
    dispatchThawSelfOnly(container)
  }
}
