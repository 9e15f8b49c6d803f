/*
 * Fills a shape with a background color and draws one line of text centered in the drawable's
 * bounds. All settings come from a Builder, which takes only the text and the background color and
 * fixes the rest: white text, a rectangle, a light sans-serif typeface and an automatic text size.
 * With no intrinsic size, the drawable takes whatever bounds it is given, and draw sizes the text
 * from them.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A Drawable that draws text in the center of the bounds.
 */
public class TextDrawable extends ShapeDrawable {

  /**
   * A negative value means "take it from the bounds" for the intrinsic size and the text size.
   */
  private static final int DEFAULT_VALUE = -1;
  public final String text;

  public final Paint textPaint;

  public final int intrinsicWidth;
  public final int intrinsicHeight;

  public final int textSize;

  public TextDrawable(Builder builder) {
    super(builder.shape);

    // Initialize
    text = builder.text;
    // -1 is Drawable's value for "no intrinsic size", so a view stretches this drawable to its own
    // bounds.
    intrinsicWidth = DEFAULT_VALUE;
    intrinsicHeight = DEFAULT_VALUE;
    // The Builder always sets -1, so draw always derives the size from the bounds.
    textSize = builder.textSize;

    textPaint = new Paint();
    textPaint.setColor(builder.textColor);
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(false);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(builder.typeface);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setStrokeWidth(0f);


    Paint borderPaint = new Paint();
    int backgroundColor = builder.backgroundColor;
    // Border is a slightly darker shade of the background
    borderPaint.setColor(Color.rgb((int) (Color.red(backgroundColor) * 0.9f),
        (int) (Color.green(backgroundColor) * 0.9f),
        (int) (Color.blue(backgroundColor) * 0.9f)));
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(0f);

    // The shape's own paint fills the background when super.draw runs.
    getPaint().setColor(builder.backgroundColor);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    Rect bounds = getBounds();
    // draw text
    int count = canvas.save();
    canvas.translate(bounds.left, bounds.top);
    int width = intrinsicWidth >= 0 ? intrinsicWidth : bounds.width();
    int height = intrinsicHeight >= 0 ? intrinsicHeight : bounds.height();
    // Half the shorter side, in integer division: bounds of 100x60 give a text size of 30.
    float radius =
        textSize >= 0 ? textSize : Math.min(width, height) / 2;
    textPaint.setTextSize(radius);
    // Draw the text in the center
    int x = width / 2;
    // Moves the baseline so the glyphs' vertical middle sits at the center: with height 60, ascent
    // -28 and descent 7, y = 30 - (-21 / 2) = 40.5.
    float y = (height / 2) - ((textPaint.descent() + textPaint.ascent()) / 2);
    canvas.drawText(text, x, y, textPaint);

    canvas.restoreToCount(count);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
    // Only the text fades; the background fill keeps its alpha.
    textPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    textPaint.setColorFilter(cf);
  }

  @Override
  public int getIntrinsicWidth() {
    return intrinsicWidth;
  }

  @Override
  public int getIntrinsicHeight() {
    return intrinsicHeight;
  }

  public static class Builder {
    public final String text;
    public final int backgroundColor;
    public int textColor;
    public RectShape shape;
    public final Typeface typeface;
    public final int textSize;

    /**
     * Only the text and the background color are chosen by the caller; every other field starts at
     * the default set here.
     */
    public Builder(String text, int backgroundColor) {
      this.text = text;
      this.backgroundColor = backgroundColor;
      textColor = Color.WHITE;
      shape = new RectShape();
      typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
      textSize = DEFAULT_VALUE;
    }
  }
}
