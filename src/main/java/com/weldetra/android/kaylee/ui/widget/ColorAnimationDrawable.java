package com.weldetra.android.kaylee.ui.widget;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Fills its bounds with one color that fades toward targetColor. While running it schedules a
 * frame every 16 ms; a new target starts a 300 ms fade from the color shown at that moment.
 * Setting all four colors to one value shows that color at once, with no fade.
 */
public class ColorAnimationDrawable extends Drawable implements Animatable, Runnable {
  private static final long FRAME_MS = 16;
  private static final long FADE_MS = 300;

  /** The color drawn now. */
  public int currentColor;
  /** The color the running fade began at. */
  public int startColor;
  /** The target of the running fade; a different targetColor restarts the fade. */
  public int previousColor;
  public int targetColor;

  private long fadeStart;
  private boolean running;
  private int alpha = 255;
  private final Paint paint = new Paint();
  private final ArgbEvaluator evaluator = new ArgbEvaluator();

  @Override public void draw(Canvas canvas) {
    paint.setColor(currentColor);
    paint.setAlpha((currentColor >>> 24) * alpha / 255);
    canvas.drawRect(getBounds(), paint);
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
    invalidateSelf();
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void start() {
    if (running) {
      return;
    }
    running = true;
    scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
  }

  @Override public void stop() {
    running = false;
    unscheduleSelf(this);
  }

  @Override public boolean isRunning() {
    return running;
  }

  @Override public void run() {
    long now = SystemClock.uptimeMillis();
    if (targetColor != previousColor) {
      startColor = currentColor;
      previousColor = targetColor;
      fadeStart = now;
    }
    float fraction = Math.min(1f, (now - fadeStart) / (float) FADE_MS);
    currentColor = (Integer) evaluator.evaluate(fraction, startColor, targetColor);
    invalidateSelf();
    if (running) {
      scheduleSelf(this, now + FRAME_MS);
    }
  }
}
