/*
 * Compound view that inflates the home countdown layout into itself and binds its label and number
 * text views.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class CountdownView extends LinearLayout {
  TextView remainingDays;
  TextView remainingDaysNumber;

  public CountdownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.home_countdown, this);
    ButterKnife.inject(this);

    // Sample text lets the layout editor preview show a label and a number; at run time the text
    // is left unset here.
    if (isInEditMode()) {
      remainingDays.setText("Days to go");
      remainingDaysNumber.setText("103");
    }
  }
}
