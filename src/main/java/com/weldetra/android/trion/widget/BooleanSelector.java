/*
 * Inflates a two-button layout and keeps a three-state selection: true, false, or null for none.
 * Clicking a button that is already selected clears the selection, and clicking the other button
 * selects its value. setSelectedValue updates both buttons' selected state and calls the listener.
 */
package com.weldetra.android.trion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;

import java.util.Objects;

/**
 * BooleanSelector is view to provide buttons to select yes/no
 */
public class BooleanSelector extends FrameLayout {

  public final View trueButton;

  public final View falseButton;

  public Boolean selectedValue = null;

  public InputViewController$OnValueChangeListener valueChangeListener;

  public BooleanSelector(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

    layoutInflater.inflate(R.layout.boolean_selector, this, true);
    // Relies on boolean_selector placing the true button first and the false button second among
    // this view's children.
    trueButton = getChildAt(0);
    falseButton = getChildAt(1);
    trueButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setSelectedValue(trueButton.isSelected() ? null : true, true);
      }
    });
    falseButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setSelectedValue(falseButton.isSelected() ? null : false, true);
      }
    });
  }

  public Boolean getSelectedValue() {
    return selectedValue;
  }

  /**
   * requireNonNull throws on null, so the listener cannot be cleared through this method.
   */
  public void setOnValueChangeListener(InputViewController$OnValueChangeListener listener) {
    Objects.requireNonNull(listener);
    this.valueChangeListener = listener;
  }

  /**
   * The listener is called on every set, including when notify is false; the flag is only passed
   * on to onValueChanged.
   */
  public final void setSelectedValue(Boolean value, boolean notify) {
    selectedValue = value;
    trueButton.setSelected(Boolean.TRUE.equals(value));
    falseButton.setSelected(Boolean.FALSE.equals(value));
    if (valueChangeListener != null) {
      valueChangeListener.onValueChanged(notify);
    }
  }
}
