/*
 * Lays a TextView over an AllSelectionSpinner inflated from a layout, so the shown value is text
 * this class writes rather than the spinner's own. userSelected tracks whether a real choice
 * exists: a tap on the text sets it and opens the spinner, and setSelection sets it only for an
 * in-range position. While it is false, getSelectedItemPosition reports INVALID_POSITION and
 * spinner callbacks are ignored. setAdapter must be called to attach the listener that updates the
 * text and notifies the caller.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

import java.util.Objects;

/**
 * Spinner component that shows no selected value until the user picks an item
 * or a valid selection is set.
 */
public class NoDefaultSpinner extends FrameLayout {
  public final TextView textView;
  public final AllSelectionSpinner spinner;
  public OnItemSelectedListener onItemSelectedListener;
  public boolean userSelected = false;
  public String prefixText;

  public NoDefaultSpinner(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    inflate(context, R.layout.no_default_spinner, this);

    // Children are taken by position, so the layout must put the spinner first and the text view
    // second; a missing child throws NullPointerException and a wrong type throws
    // ClassCastException.
    View spinner = getChildAt(0);
    this.spinner = (AllSelectionSpinner) Objects.requireNonNull(spinner);
    View textView = getChildAt(1);
    this.textView = (TextView) Objects.requireNonNull(textView);

    TypedArray hintArray = context.obtainStyledAttributes(attrs, new int[] {
        android.R.attr.hint });
    if (hintArray != null) {
      String hint = hintArray.getString(0);
      if (hint != null) {
        this.textView.setHint(hint);
      }
      hintArray.recycle();
    }

    TypedArray gravityArray = context.obtainStyledAttributes(attrs, new int[] {
        android.R.attr.gravity });
    if (gravityArray != null) {
      // Uses the XML gravity if given, otherwise LEFT.
      this.textView.setGravity(gravityArray.getInteger(0, Gravity.LEFT));
      gravityArray.recycle();
    }

    this.textView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Set before opening so the selection callback that follows counts as the user's choice.
        userSelected = true;
        NoDefaultSpinner.this.spinner.performClick();
      }
    });
  }

  public int getCount() {
    return spinner.getCount();
  }

  public int getSelectedItemPosition() {
    // Return invalid position if not selected by user
    return userSelected ? spinner.getSelectedItemPosition() : Spinner.INVALID_POSITION;
  }

  public void setAdapter(SpinnerAdapter adapter) {
    spinner.setAdapter(adapter);
    // Replaces any earlier listener on each call; itemSelectedByUser is ignored, and only
    // userSelected decides whether the text and the caller's listener are updated.
    spinner.setOnItemSelectedListener(new AllSelectionSpinner.OnItemSelectedListener() {
      @Override public void onItemSelected(int position, boolean itemSelectedByUser) {
        if (userSelected) {
          applySelection(NoDefaultSpinner.this, position);
          if (onItemSelectedListener != null) {
            // Notify user provided listener about the selection changed
            onItemSelectedListener.onItemSelected();
          }
        }
      }
    });
  }

  public void setGravity(int gravity) {
    textView.setGravity(gravity);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }

  public void setPrefixText(String prefixText) {
    this.prefixText = prefixText;
  }

  public void setSelection(int position) {
    Adapter adapter = spinner.getAdapter();
    // Example: with 5 items, position 3 marks a selection and moves the spinner, while 5 or -1
    // clear userSelected and leave the text empty.
    if (position >= 0 && adapter != null && position < adapter.getCount()) {
      userSelected = true;
      spinner.setSelectionWithoutUser(position);
    } else {
      userSelected = false;
    }

    setValueForPosition(position);
  }

  public void setText(CharSequence text) {
    textView.setText(text);
  }

  /**
   * Static form of setValueForPosition, used by the adapter listener with the outer instance.
   */
  public static void applySelection(NoDefaultSpinner spinner, int position) {
    spinner.setValueForPosition(position);
  }

  private void setValueForPosition(int position) {
    if (position < 0) {
      setText("");
      return;
    }

    Adapter adapter = spinner.getAdapter();
    if (adapter != null && position < adapter.getCount()) {
      Object data = adapter.getItem(position);
      CharSequence value;
      if (data instanceof CharSequence) {
        value = (CharSequence) data;
      } else {
        value = data.toString();
        setText(data.toString());
      }
      // Example: prefix Size and item Large give Size: Large; a null or empty prefix leaves the
      // item text alone.
      value = TextUtils.isEmpty(prefixText) ? value : (prefixText + ": " + value);
      setText(value);
    } else {
      setText("");
    }
  }

  public interface OnItemSelectedListener {
    void onItemSelected();
  }
}
