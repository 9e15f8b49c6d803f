package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DailyDataNoDefaultSpinner extends NoDefaultSpinner {

  public DailyDataNoDefaultSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Set theme text color to text view and set text on it
   */
  @Override public void setText(CharSequence text) {
    // The color is set before delegating to the parent, every time text is set.
    textView.setTextColor(0xFF5A62D2);
    super.setText(text);
  }
}
