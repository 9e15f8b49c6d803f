/*
 * Draws a heart drawable filled from the bottom with a vertical gradient up to currentProgress
 * divided by totalProgress, with a centred label of the value. onSizeChanged must run before
 * drawing: it fits the heart into the padded area at its own aspect ratio and sets the drawable
 * bounds, gradient shader and text size. onDraw paints the heart into an offscreen layer and then
 * a gradient rectangle with SRC_ATOP so only heart pixels are tinted. The animator scales the
 * shown fill and label by a fraction from 0 to 1, and the values are saved in a Bundle.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.weldetra.android.nurture.R;

public class HeartProgressContainer extends View {
  public final Drawable drawable;
  /**
   * Fitted heart area in local coordinates with its origin at 0,0; the position within the view is
   * kept in offsetX and offsetY.
   */
  public final Rect contentBounds = new Rect();
  public float offsetX;
  public float offsetY;
  public Paint liquidPaint;
  public Paint textPaint;
  @ColorInt
  public int textColor;
  /**
   * Label style: 2 gives a percentage, 1 gives current / total, any other value gives no label.
   */
  public int textFormat;

  public float totalProgress;

  public float currentProgress;
  public int liquidStartColor;
  public int liquidEndColor;

  /**
   * Starts at 1 so the full value shows before any animation has run.
   */
  public float animationProgress = 1.0f;

  // animation length in ms
  public int duration;
  // start delay in ms
  public int startDelay;
  public ValueAnimator animator;

  public HeartProgressContainer(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.HeartProgressContainerStyle);
    final TypedArray a = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.HeartProgressContainer,
            R.attr.HeartProgressContainerStyle,
            R.style.DefaultHearProgressContainerStyle);
    try {
      currentProgress = a.getFloat(0, 0f);
      totalProgress = a.getFloat(5, 1f);
      textColor = a.getColor(3, 0);
      textFormat = a.getInteger(4, 0);
      duration = a.getInteger(1, 1200);
      startDelay = a.getInteger(2, 0);
    } finally {
      a.recycle();
    }

    final TypedArray b = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.HeartProgressLiquid,
            R.attr.HeartProgressContainerStyle,
            R.style.DefaultHearProgressContainerStyle);
    try {
      liquidStartColor = b.getColor(1, 0);
      liquidEndColor = b.getColor(0, 0);
    } finally {
      b.recycle();
    }

    drawable = getResources().getDrawable(R.drawable.heart);

    liquidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // SRC_ATOP draws the liquid only where the layer already holds heart pixels, clipping the
    // rectangle to the heart shape.
    liquidPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(textColor);
    // setFlags overwrites the whole flag set, so from here the paint carries fake bold in place of
    // the anti-alias flag passed above.
    textPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(duration);
    animator.setStartDelay(startDelay);
    // Each frame stores the animated fraction and redraws; the animator runs only when
    // animateProgress starts it.
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        animationProgress = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
  }

  @Override public final void onDraw(Canvas canvas) {
    // Moves the origin to the fitted heart's top-left, so all drawing below uses contentBounds
    // coordinates.
    canvas.translate(offsetX, offsetY);

    final float contentWidth = contentBounds.width();
    final float contentHeight = contentBounds.height();
    // An offscreen layer the size of the heart lets SRC_ATOP composite against the heart alone
    // rather than what is already on the canvas.
    final int sc =
        canvas.saveLayer(0, 0, contentWidth, contentHeight, null, Canvas.ALL_SAVE_FLAG);
    {
      drawable.draw(canvas);
      // Share of the heart left empty from the top. Example: current 30, total 60 and animation
      // 0.5 give 1 - 0.25 = 0.75, so on a 200 px heart the liquid starts at y 150.
      final float percent = 1 - (currentProgress / totalProgress * animationProgress);
      final float offset = contentHeight * percent;
      // The rectangle is a full heart height tall from the offset, so it always reaches past the
      // bottom.
      canvas.drawRect(0, offset, contentWidth, offset + contentHeight, liquidPaint);
    }
    canvas.restoreToCount(sc);

    final String text = formatProgress(currentProgress, totalProgress, animationProgress);
    final float textWidth = textPaint.measureText(text, 0, text.length());
    final float x = (contentWidth - textWidth) / 2;
    // ascent is negative, so subtracting descent and ascent and halving puts the text's visual
    // centre on the heart's vertical centre.
    final float y = (contentHeight - textPaint.descent() - textPaint.ascent()) / 2;
    canvas.drawText(text, x, y, textPaint);
  }

  public final String formatProgress(float currentProgress, float maxProgress, float percentage) {
    if (textFormat == 2) {
      // Example: current 30, max 60 and percentage 0.5 give round(25.0), shown as 25%.
      return Math.round(currentProgress / maxProgress * percentage * 100.0f) + "%";
    } else if (textFormat == 1) {
      // Only the current value is scaled by the animation, so the total shows in full while the
      // count climbs.
      return Math.round(currentProgress * percentage) + " / " + Math.round(maxProgress);
    }
    return "";
  }

  @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    final int contentWidth = w - getPaddingLeft() - getPaddingRight();
    final int contentHeight = h - getPaddingTop() - getPaddingBottom();
    final int drawableWidth = drawable.getIntrinsicWidth();
    final int drawableHeight = drawable.getIntrinsicHeight();
    // A drawable wider than the content area is fitted to the width and centred vertically;
    // otherwise it is fitted to the height and centred horizontally. Example: a 100x80 drawable in
    // 200x200 content gives 1.25 > 1, so bounds become 200x160 offset down by 20.
    if (1f * drawableWidth / drawableHeight > 1f * contentWidth / contentHeight) {
      // contentBounds is fit for contentWidth
      final int fitHeight = drawableHeight * contentWidth / drawableWidth;
      contentBounds.set(0, 0, contentWidth, fitHeight);
      offsetX = getPaddingLeft();
      offsetY = getPaddingTop() + (contentHeight - contentBounds.height()) / 2;
    } else {
      // contentBounds is fit for contentHeight
      final int fitWidth = drawableWidth * contentHeight / drawableHeight;
      contentBounds.set(0, 0, fitWidth, contentHeight);
      offsetX = getPaddingLeft() + (contentWidth - contentBounds.width()) / 2;
      offsetY = getPaddingTop();
    }
    drawable.setBounds(contentBounds);

    // Runs from the start colour at the top to the end colour at the heart's bottom; CLAMP holds
    // the end colours beyond that range.
    liquidPaint.setShader(
        new LinearGradient(0, 0, 0, contentBounds.height(), liquidStartColor, liquidEndColor,
            Shader.TileMode.CLAMP));

    // Text size shrinks with the square root of the longest label's length, built from the full
    // total. Example: a 200 px wide heart with the label 100% gives 108 / 2 = 54 px.
    final float baseTextSize = contentBounds.width() * 0.54f;
    final String longestText = formatProgress(totalProgress, totalProgress, 1.0f);
    final float textSize = baseTextSize / (float) Math.sqrt(longestText.length());
    textPaint.setTextSize(textSize);
  }

  @Override public final Parcelable onSaveInstanceState() {
    final Parcelable state = super.onSaveInstanceState();

    Bundle bundle = new Bundle();
    bundle.putParcelable("saved_state", state);
    bundle.putFloat("mCurrentProgress", currentProgress);
    bundle.putFloat("mTotalProgress", totalProgress);
    bundle.putInt("mLiquidStartColor", liquidStartColor);
    bundle.putInt("mLiquidEndColor", liquidEndColor);
    bundle.putInt("mTextColor", textColor);
    bundle.putInt("mTextFormat", textFormat);
    bundle.putInt("mDuration", duration);
    bundle.putInt("mStartDelay", startDelay);

    // clean up the animator
    if (animator != null) {
      if (animator.isRunning()) {
        // end() jumps to the final value, so animationProgress is left at 1.
        animator.end();
      }
    }

    return bundle;
  }

  @Override public final void onRestoreInstanceState(Parcelable state) {
    // Expects the Bundle built by onSaveInstanceState. The animator and paints are not rebuilt
    // here, so they keep the duration, delay and colours set at construction.
    Bundle bundle = (Bundle) state;
    super.onRestoreInstanceState(bundle.getParcelable("saved_state"));

    currentProgress = bundle.getFloat("mCurrentProgress");
    totalProgress = bundle.getFloat("mTotalProgress");
    liquidStartColor = bundle.getInt("mLiquidStartColor");
    liquidEndColor = bundle.getInt("mLiquidEndColor");
    textColor = bundle.getInt("mTextColor");
    textFormat = bundle.getInt("mTextFormat");
    duration = bundle.getInt("mDuration");
    startDelay = bundle.getInt("mStartDelay");
  }

  /**
   * Sets the value shown, as a share of totalProgress, and returns this view so an animation call
   * can follow.
   */
  public HeartProgressContainer setProgress(float progress) {
    // Only the value changes; the animation fraction stays, so after an animation has ended the
    // new value shows at once.
    currentProgress = progress;
    invalidate();
    return this;
  }

  /** Fills the heart from empty to the current value. */
  public void animateProgress() {
    // Restarts from 0, emptying the heart and refilling it over duration ms after startDelay ms.
    animator.start();
  }

  public float getCurrentProgress() {
    return currentProgress;
  }

  public float getTotalProgress() {
    return totalProgress;
  }

  public int getLiquidStartColor() {
    return liquidStartColor;
  }

  public int getLiquidEndColor() {
    return liquidEndColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getTextFormat() {
    return textFormat;
  }

  public int getDuration() {
    return duration;
  }

  public int getStartDelay() {
    return startDelay;
  }

}
