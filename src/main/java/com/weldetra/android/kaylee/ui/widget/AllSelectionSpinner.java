/*
 * Spinner that reports each setSelection call to its own listener, with a flag telling how the
 * selection was set. Both setSelection overloads pass true, while setSelectionWithoutUser passes
 * false so code can set a position without it counting as manual. The listener runs even when the
 * position is unchanged, and it is kept apart from the base class's item-selected listener.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class AllSelectionSpinner extends AppCompatSpinner {
  public OnItemSelectedListener onItemSelectedListener;

  public AllSelectionSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelection(int position) {
    super.setSelection(position);

    if (onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(position, true);
    }
  }

  /**
   * Same as setSelection but reports manuallySet as false.
   */
  public void setSelectionWithoutUser(int position) {
    super.setSelection(position);

    if (onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(position, false);
    }
  }

  @Override
  public final void setSelection(int position, boolean animate) {
    super.setSelection(position, animate);

    if (onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(position, true);
    }
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.onItemSelectedListener = listener;
  }

  public interface OnItemSelectedListener {
    void onItemSelected(int position, boolean manuallySet);
  }
}
