/*
 * Draws a ring-shaped progress indicator with a full-circle track in the sink color, a gradient
 * arc on top, and centered text. The arc's sweep is currentProgress / totalProgress scaled by
 * animationFraction. The constructor reads theme attributes and builds the animator and the three
 * paints. onSizeChanged must run before a meaningful draw, because it sets the arc bounds, center,
 * stroke widths and text size. The ValueAnimator moves animationFraction from 0 to 1 and
 * invalidates on every frame, so each onDraw shows a larger arc. Progress, colors, format and
 * timing are saved to and restored from a Bundle.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.weldetra.android.nurture.R;

/**
 * An animating circular progress bar.
 */
public class CircularProgressBar extends View {

  /**
   * The ratio of these two values sets the arc's share of the circle and the percentage text, so
   * they must use the same unit.
   */
  public float currentProgress;
  public float totalProgress;

  public int progressBarStartColor;
  public int progressBarEndColor;
  public int progressSinkColor;

  public int textColor;
  /**
   * 1 shows "current / total", 2 shows a rounded percentage, and any other value shows no text
   * (see formatText).
   */
  public int textFormat;

  /**
   * Both values are in milliseconds and are handed to the animator only in the constructor, so
   * changing them later does not reconfigure it.
   */
  public int duration;
  public int startDelay;

  /**
   * 0 means no progress bar before animation is kicked off, 1 means full progress bar
   */
  public float animationFraction = 1f;

  /**
   * Animates a float from 0 to 1; its listeners are the only code that writes animationFraction
   * after construction.
   */
  public ValueAnimator animator;

  public Paint progressPaint;
  public Paint progressSinkPaint;
  public Paint textPaint;

  /**
   * These fields are filled in onSizeChanged. arcBounds is centered on the origin because onDraw
   * first translates the canvas to (centerX, centerY).
   */
  public float strokeWidth;
  public float centerX;
  public float centerY;
  public final RectF arcBounds = new RectF();

  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.CircularProgressBarStyle);

    // Values are read by index into the styleable array; anything not set in the XML or theme
    // falls back to the default style, then to the literal defaults (progress 0, total 1, 1200 ms,
    // no delay).
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
        com.weldetra.android.R.styleable.CircularProgressBar,
        R.attr.CircularProgressBarStyle, R.style.DefaultCircularProgressBarStyle);

    // The finally block returns the TypedArray to its pool even if a read throws.
    try {
      currentProgress = a.getFloat(0, 0f);
      totalProgress = a.getFloat(5, 1f);
      textColor = a.getColor(3, 0x00000000);
      textFormat = a.getInteger(4, 0);
      duration = a.getInteger(1, 1200);
      startDelay = a.getInteger(2, 0);
    } finally {
      a.recycle();
    }

    a = context.getTheme().obtainStyledAttributes(attrs,
        com.weldetra.android.R.styleable.CircularProgressBarColors,
        R.attr.CircularProgressBarStyle, R.style.DefaultCircularProgressBarStyle);
    try {
      progressBarStartColor = a.getColor(1, 0x00000000);
      progressBarEndColor = a.getColor(0, 0x00000000);
      progressSinkColor = a.getColor(2, 0x00000000);
    } finally {
      a.recycle();
    }

    animator = ValueAnimator.ofFloat(0, 1f);
    animator.setDuration(duration);
    animator.setStartDelay(startDelay);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(final ValueAnimator animation) {
        // Stores the frame's value and redraws, so the arc and text grow together from empty to
        // the full value.
        animationFraction = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(final Animator animation) {
        // Start and repeat reset the fraction to 0 so each run begins with an empty arc. End and
        // cancel set it to 1 so a stopped animation still shows the full value.
        animationFraction = 0f;
        invalidate();
      }

      @Override
      public void onAnimationEnd(final Animator animation) {
        animationFraction = 1f;
        invalidate();
      }

      @Override
      public void onAnimationCancel(final Animator animation) {
        animationFraction = 1f;
        invalidate();
      }

      @Override
      public void onAnimationRepeat(final Animator animation) {
        animationFraction = 0f;
        invalidate();
      }
    });

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The gradient is centered at (0,0) to match the translated canvas origin. It runs from the
    // start color at angle 0 to the end color at 360, and onDraw's -90 rotation puts angle 0 at
    // the top.
    progressPaint.setShader(new SweepGradient(0, 0, new int[]{progressBarStartColor,
        progressBarEndColor}, new float[]{0, 1f}));

    progressSinkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressSinkPaint.setColor(progressSinkColor);
    progressSinkPaint.setStyle(Paint.Style.STROKE);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(textColor);
    textPaint.setFlags(textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
  }

  /**
   * Example: current 30, total 40, fraction 0.5 gives "15 / 40" for format 1 and round(37.5) =
   * "38%" for format 2.
   */
  public final String formatText(final float currentProgress, final float totalProgress,
                                 final float animationFraction) {
    switch (textFormat) {
      case 1:
        return Math.round(currentProgress * animationFraction) + " / " + Math.round(totalProgress);
      case 2:
        return Math.round(currentProgress / totalProgress * animationFraction * 100) + "%";
      default:
        return "";
    }
  }

  /**
   * Sets the value shown, as a share of totalProgress, and returns this view so an animation call
   * can follow.
   */
  public CircularProgressBar setProgress(float progress) {
    currentProgress = progress;
    invalidate();
    return this;
  }

  /** Grows the arc from empty to the current value. */
  public void animateProgress() {
    animator.start();
  }

  public void animateProgress(float progress) {
    setProgress(progress).animateProgress();
  }

  /** Stops a running animation and grows the arc from empty again. */
  public void restartAnimation() {
    // cancel fires onAnimationCancel (fraction 1) and start then resets it to 0, so the arc
    // visibly restarts from empty.
    animator.cancel();
    animator.start();
  }

  public float getCurrentProgress() {
    return currentProgress;
  }

  public int getDuration() {
    return duration;
  }

  public int getProgressBarEndColor() {
    return progressBarEndColor;
  }

  public int getProgressBarStartColor() {
    return progressBarStartColor;
  }

  public int getProgressSinkColor() {
    return progressSinkColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getTextFormat() {
    return textFormat;
  }

  public float getTotalProgress() {
    return totalProgress;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // The -90 rotation starts the sweep at 12 o'clock and runs it clockwise. For example, 75 of
    // 100 at fraction 1 sweeps 270 degrees. The rotate(90) undoes the turn so the text is drawn
    // upright.
    canvas.translate(centerX, centerY);
    canvas.rotate(-90);
    canvas.drawArc(arcBounds, 0, 360, false, progressSinkPaint);
    canvas.drawArc(arcBounds, 0, 360 * currentProgress / totalProgress * animationFraction,
        false, progressPaint);
    canvas.rotate(90);

    String progressText = formatText(currentProgress, totalProgress, animationFraction);
    // xPos shifts left by half the text width. yPos offsets the baseline by half of (descent +
    // ascent), and ascent is negative, so the glyphs sit vertically centered on the origin.
    float xPos = -textPaint.measureText(progressText, 0, progressText.length()) / 2;
    float yPos = -((textPaint.descent() + textPaint.ascent()) / 2);
    canvas.drawText(progressText, xPos, yPos, textPaint);
  }

  @Override
  public final void onRestoreInstanceState(final Parcelable state) {
    // The cast expects the Bundle built by onSaveInstanceState, and the keys must match the ones
    // written there. Only the fields are restored; the paints built in the constructor keep their
    // original colors.
    Bundle bundle = (Bundle) state;
    Parcelable superState = bundle.getParcelable("saved_state");
    super.onRestoreInstanceState(superState);
    currentProgress = bundle.getFloat("mCurrentProgress");
    totalProgress = bundle.getFloat("mTotalProgress");
    progressBarStartColor = bundle.getInt("mProgressBarStartColor");
    progressBarEndColor = bundle.getInt("mProgressBarEndColor");
    progressSinkColor = bundle.getInt("mProgressSinkColor");
    textColor = bundle.getInt("mTextColor");
    textFormat = bundle.getInt("mTextFormat");
    duration = bundle.getInt("mDuration");
    startDelay = bundle.getInt("mStartDelay");
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    super.onSaveInstanceState();
    // The framework's own view state is nested under "saved_state" so onRestoreInstanceState can
    // pass it back to super.
    bundle.putParcelable("saved_state", super.onSaveInstanceState());
    bundle.putFloat("mCurrentProgress", currentProgress);
    bundle.putFloat("mTotalProgress", totalProgress);
    bundle.putInt("mProgressBarStartColor", progressBarStartColor);
    bundle.putInt("mProgressBarEndColor", progressBarEndColor);
    bundle.putInt("mProgressSinkColor", progressSinkColor);
    bundle.putInt("mTextColor", textColor);
    bundle.putInt("mTextFormat", textFormat);
    bundle.putInt("mDuration", duration);
    bundle.putInt("mStartDelay", startDelay);
    // Cancelling fires onAnimationCancel, which leaves animationFraction at 1, so the full value
    // is shown.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }

    return bundle;
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The stroke is a tenth of the smaller inner side, and the radius is pulled in by half a
    // stroke so the ring stays inside the padding. Example: 200x240 with no padding gives stroke
    // 20, radius 90, and arc bounds 180 wide.
    strokeWidth = 0.1f * Math.min(w - getPaddingLeft() - getPaddingRight(),
        h - getPaddingTop() - getPaddingBottom());
    float radius = Math.min(w - getPaddingLeft() - getPaddingRight(),
        h - getPaddingTop() - getPaddingBottom()) / 2f - strokeWidth / 2;
    arcBounds.set(-radius, -radius, radius, radius);
    centerX = w / 2f;
    centerY = h / 2f;

    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(strokeWidth);
    progressSinkPaint.setStrokeWidth(strokeWidth);

    // The size is based on the longest text, formatted at full progress. Continuing the example
    // with total 100 and format 1: "100 / 100" has 9 characters, so the text size is 109.8 / 3 =
    // 36.6.
    float maxTextWidth = arcBounds.width() * 0.61f;
    int maxTextLen = formatText(totalProgress, totalProgress, 1f).length();
    float textSize = maxTextWidth / (float) Math.sqrt(maxTextLen);
    textPaint.setTextSize(textSize);
  }
}
