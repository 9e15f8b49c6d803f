/*
 * Shows a yes option and a no option that together give a choice of true, false or none. The
 * constructor inflates the layout and wires both options so a click calls setSelectedValue, which
 * stores the value, sets the selected flag of both views and notifies the listener.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.InputViewController;
import com.google.common.base.Preconditions;

/**
 * Lets the user select yes, no or nothing; clicking a selected option clears the selection.
 * The layout contains two views, the yes option and the no option.
 */
public class BooleanSelector extends FrameLayout {

  private InputViewController.OnValueChangeListener listener;

  final View trueOption;
  final View falseOption;

  private Boolean selectedValue = null;

  public BooleanSelector(Context context) {
    this(context, null);
  }

  public BooleanSelector(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BooleanSelector(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater =
      (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.boolean_selector, this, true);
    // Relies on the layout attaching yes as the first child and no as the second.
    trueOption = getChildAt(0);
    falseOption = getChildAt(1);
    trueOption.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking an option that is already selected clears the value to null. Otherwise it
        // selects true, which also deselects no.
        setSelectedValue(trueOption.isSelected() ? null : true, true);
      }
    });

    falseOption.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setSelectedValue(falseOption.isSelected() ? null : false, true);
      }
    });
  }

  public void setOnValueChangeListener(InputViewController.OnValueChangeListener listener) {
    // checkNotNull throws on null, so a listener can be replaced but not removed.
    this.listener = Preconditions.checkNotNull(listener);
  }

  public Boolean getSelectedValue() {
    return selectedValue;
  }

  public void setSelectedValue(Boolean value, boolean fromUser) {
    // The listener fires on every call, even when the value is unchanged.
    this.selectedValue = value;
    trueOption.setSelected(Boolean.TRUE.equals(value));
    falseOption.setSelected(Boolean.FALSE.equals(value));
    if (listener != null) {
      listener.onValueChanged(fromUser);
    }
  }
}
