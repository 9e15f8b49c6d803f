/*
 * A text view that never consumes touches: onTouchEvent returns false, so each gesture falls
 * through to the parent.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class UninterceptableTextView extends AppCompatTextView {

  public UninterceptableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    return false;
  }
}
