package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Measures the width with the height spec, so the width of the View matches its height
 */
public class MatchHeightFrameLayout extends FrameLayout {

  public MatchHeightFrameLayout(Context context) {
    super(context);
  }

  public MatchHeightFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MatchHeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Passing the height spec for both dimensions makes the width follow the same rules. For
    // example, an exact height of 48 gives a width of 48.
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
  }
}
