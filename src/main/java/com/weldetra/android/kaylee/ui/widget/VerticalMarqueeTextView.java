/*
 * Holds one full-width TextView in a frame. setText resets the text to the top and, after layout,
 * animates its translationY from 0 up by the amount the text overflows the frame, repeating
 * forever. Each new text and each detach cancels the animation.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text that scrolls up through its lines when it is taller than the view, then starts over.
 * The text view inside is handed out for styling.
 */
public class VerticalMarqueeTextView extends FrameLayout {
  private final TextView textView;
  private ValueAnimator scroller;

  public VerticalMarqueeTextView(Context context) {
    this(context, null);
  }

  public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textView = new TextView(context);
    addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public TextView getTextView() {
    return textView;
  }

  public void setText(CharSequence text) {
    textView.setText(text);
    // Clears the offset left by an earlier scroll, so the new text starts at its first line.
    textView.setTranslationY(0);
    if (scroller != null) scroller.cancel();
    // Posted so the heights are read after layout. The cancel inside stops a scroller started by
    // an earlier posted run.
    post(new Runnable() {
      @Override public void run() {
        if (scroller != null) scroller.cancel();
        int overflow = textView.getHeight() - getHeight();
        // Text that fits in the frame does not scroll.
        if (overflow <= 0) return;
        scroller = ValueAnimator.ofFloat(0, -overflow);
        // about one line height a second
        scroller.setDuration(1000L * overflow / Math.max(1, textView.getLineHeight()));
        scroller.setInterpolator(new LinearInterpolator());
        scroller.setRepeatCount(ValueAnimator.INFINITE);
        scroller.setStartDelay(1000);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override public void onAnimationUpdate(ValueAnimator animation) {
            textView.setTranslationY((Float) animation.getAnimatedValue());
          }
        });
        scroller.start();
      }
    });
  }

  @Override protected void onDetachedFromWindow() {
    if (scroller != null) scroller.cancel();
    super.onDetachedFromWindow();
  }
}
