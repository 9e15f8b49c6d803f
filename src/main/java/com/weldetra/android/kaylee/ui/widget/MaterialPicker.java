/*
 * Wraps a read-only EditText in a Material TextInputLayout so the field looks like text input but
 * acts as a button that opens a picker. The constructor builds both children from the same XML
 * attributes and applies hint, text and text size from the MaterialPicker styleable, using the
 * default style as a fallback. It also removes the key listener. The frame intercepts all touches,
 * so taps reach performClick, which asks the listener for the birthday picker. Error display
 * passes through to the input layout, and only this view's own state is saved.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.weldetra.android.kaylee.ui.signup.PickerActionListener;
import com.weldetra.android.kaylee.utils.ErrorMsgUtil;
import com.weldetra.android.nurture.R;
import com.google.android.material.textfield.TextInputLayout;

public class MaterialPicker extends FrameLayout implements ErrorMsgUtil.ErrorMsgInterface {

  public final AppCompatEditText editText;
  public MaterialPickerClickListener clickListener;
  public final TextInputLayout inputLayout;

  public MaterialPicker(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // Both children receive the same attrs, so attributes set on the picker in XML are read by
    // each child too.
    inputLayout = new TextInputLayout(context, attrs);
    editText = new AppCompatEditText(context, attrs);

    // -1 marks that no size is chosen yet, letting the default style supply one.
    int textSize = -1;

    // parse parent view attributes in xml file
    TypedArray parentView =
        context.obtainStyledAttributes(attrs, R.styleable.MaterialPicker);
    if (parentView != null) {
      // An XML size wins: once set here, the default style's size is not used below.
      textSize = parentView.getDimensionPixelSize(0, textSize);
      inputLayout.setHint(parentView.getString(4));
      editText.setText(parentView.getString(3));
      parentView.recycle();
    }

    // parse edit text attributes in style file
    TypedArray editTextView =
        context.obtainStyledAttributes(R.style.DefaultMaterialPickerStyle,
            R.styleable.MaterialPicker);

    if (editTextView != null) {
      int styleCount = editTextView.getIndexCount();
      // getIndex visits only attributes the style defines: index 0 supplies the text size when XML
      // gave none, and index 2 sets the edit text background.
      for (int index = 0; index < styleCount; ++index) {
        int attr = editTextView.getIndex(index);
        switch (attr) {
          case 0:
            if (textSize < 0) {
              textSize = editTextView.getDimensionPixelSize(attr, textSize);
            }
            break;
          case 2:
            editText.setBackgroundResource(editTextView.getResourceId(attr, 0));
            break;
        }
      }

      editTextView.recycle();
    }

    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    inputLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    editText.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    inputLayout.addView(editText);
    addView(inputLayout);
    editText.setHintTextColor(ContextCompat.getColor(context, android.R.color.transparent));
    // With no key listener the text cannot be typed into; setText still changes it.
    editText.setKeyListener(null);
    // Makes the frame clickable so intercepted touches become clicks that reach performClick.
    this.setClickable(true);
  }

  public CharSequence getHint() {
    return inputLayout.getHint();
  }

  public void setHint(CharSequence hint) {
    inputLayout.setHint(hint);
  }

  public String getText() {
    // Returns an empty string in place of a null Editable.
    return editText.getText() == null ? "" : editText.getText().toString();
  }

  public void setText(String text) {
    editText.setText(text);
  }

  @Override public void setErrorEnabled(boolean enabled) {
    inputLayout.setErrorEnabled(enabled);
  }

  @Override public void setError(@Nullable CharSequence errorText) {
    inputLayout.setError(errorText);
  }

  @Override public final boolean performClick() {
    // Only a listener that also implements PickerActionListener opens the picker.
    // MaterialPickerClickListener itself declares nothing.
    if (clickListener instanceof PickerActionListener) {
      ((PickerActionListener) clickListener).showBirthdayPicker();
    }
    return super.performClick();
  }

  /**
   * Intercepts all touches so that clicks on the inner EditText are handled by this picker.
   */
  @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
    return true;
  }

  @Override public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    // Only this frame is frozen and thawed, so the children's state, including the edit text's
    // content, is not saved through the view hierarchy.
    super.dispatchFreezeSelfOnly(container);
  }

  @Override public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    super.dispatchThawSelfOnly(container);
  }

  public void setMaterialPickerClickListener(MaterialPickerClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public interface MaterialPickerClickListener {
  }
}
