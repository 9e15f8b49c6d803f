package com.weldetra.android.trion.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.weldetra.android.trion.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * {@link com.google.android.material.textfield.TextInputLayout} + {@link androidx.appcompat.widget.AppCompatEditText} +
 * {@link android.widget.FrameLayout}, a basic class for all picker-like widget which will show dialog when clicked.
 */

public class MaterialPicker extends FrameLayout {

  protected final TextInputLayout textInputLayout;
  protected final EditText editText;
  protected MaterialPickerClickListener clickListener;

  protected String errorMessage;

  public MaterialPicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaterialPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Both inner views are built from this view's own attrs, so attributes set on the picker in
    // XML also apply to them.
    textInputLayout = new TextInputLayout(context, attrs);
    editText = new AppCompatEditText(context, attrs);
    // Variables to save style attributes which indicated in a theme.
    int textSize = -1;

    int[] attrList = R.styleable.MaterialPicker;
    // Values set on this view in XML are read first. The style pass below always applies its
    // background, but applies its textSize only when none was given here.
    TypedArray a = context.obtainStyledAttributes(attrs, attrList);
    if (a != null) {
      textSize = a.getDimensionPixelSize(R.styleable.MaterialPicker_android_textSize, -1);

      // use app:pickerError="xxxxxx" to set error or use setErrorEnabled() to switch
      errorMessage = a.getString(R.styleable.MaterialPicker_pickerError);
      a.recycle();
    }

    a = context.obtainStyledAttributes(R.style.MaterialPicker, attrList);
    if (a != null) {
      int count = a.getIndexCount();
      for (int i = 0; i < count; i++) {
        int attr = a.getIndex(i);
        if (attr == R.styleable.MaterialPicker_android_background) {
          editText.setBackgroundResource(a.getResourceId(attr, 0));
        } else if (attr == R.styleable.MaterialPicker_android_textSize) {
          // If the textSize has been set, respect it
          if (textSize < 0) textSize = a.getDimensionPixelSize(attr, textSize);
        }
      }
      a.recycle();
    }

    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    textInputLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Uses LinearLayout params because the EditText is added into the TextInputLayout, which is a
    // LinearLayout.
    editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    textInputLayout.addView(editText);
    addView(textInputLayout);

    // Make the hint of the inner EditText transparent
    editText.setHintTextColor(
        ContextCompat.getColor(context, android.R.color.transparent));

    // With no key listener, text cannot be typed; the field only shows what setters put into it.
    editText.setKeyListener(null);
    setClickable(true);
  }

  /**
   * Only this view's own state is saved and restored, not its children's. Subclasses restore the
   * shown text themselves, as MaterialDatePicker does through setDate.
   */
  @Override protected void dispatchRestoreInstanceState(SparseArray container) {
    super.dispatchThawSelfOnly(container);
  }

  @Override protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    super.dispatchFreezeSelfOnly(container);
  }

  public CharSequence getHint() {
    return textInputLayout.getHint();
  }

  /**
   * Return the appropriate dialog instance, override this to show your own picker dialog
   */
  protected Dialog getDialog() {
    return null;
  }

  /**
   * Always intercept touch events so the inner views never receive them.
   */
  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Taps therefore land on this clickable view and reach performClick.
    return true;
  }

  @Override public boolean performClick() {
    // A new dialog is requested on every click. When it is null, the click goes straight on to the
    // listener.
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Focus stays on the field while the dialog is open and is cleared when the dialog is
      // dismissed in any way.
      editText.requestFocus();
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          editText.clearFocus();
        }
      });
      dialog.show();
    }

    // Called on every click, whether or not a dialog was shown.
    if (clickListener != null) clickListener.onClick();

    return super.performClick();
  }

  public void setErrorEnabled(boolean enabled) {
    // The message from app:error is set again on each call, even when disabling.
    textInputLayout.setError(errorMessage);
    textInputLayout.setErrorEnabled(enabled);
  }

  public void setHint(CharSequence text) {
    textInputLayout.setHint(text);
  }

  /**
   * Set a listener that is notified when this picker is clicked. To show a dialog when clicked,
   * override {@link #getDialog()}.
   */
  public void setMaterialPickerClickListener(MaterialPickerClickListener listener) {
    this.clickListener = listener;
  }

  /**
   * A listener notified when the picker is clicked.
   */
  public interface MaterialPickerClickListener {
    void onClick();
  }
}
