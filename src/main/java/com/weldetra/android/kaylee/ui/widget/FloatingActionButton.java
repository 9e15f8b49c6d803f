/*
 * Draws a filled circle with a drop shadow and an optional centered icon, using a color and
 * drawable read from XML. Touch events set a pressed flag and trigger a redraw, and onDraw darkens
 * the fill while the flag is set.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public class FloatingActionButton extends View {

  public Paint fillPaint;

  public boolean pressed;

  public int color = 0xFFFFFFFF;

  public Drawable icon;

  public FloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs,
        com.weldetra.android.R.styleable.FloatingActionButton);
    if (a != null) {
      // -1 means the color was not given. Opaque white also reads as -1 and so falls back to the
      // default, which is the same white.
      Integer c = a.getInt(4, -1);

      if (c != -1) {
        color = c;
      }

      Drawable drawable = a.getDrawable(5);

      if (drawable != null) {
        icon = drawable;
      }

      a.recycle();
    }

    // Without this, a plain View may skip onDraw and the circle would never appear.
    setWillNotDraw(false);

    // A software layer is needed for the shadow layer to be drawn
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(color);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

    new Paint(Paint.ANTI_ALIAS_FLAG);

    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    float offset = getWidth() / 2.6f;

    if (pressed) {
      // Darken the fill color
      fillPaint.setColor(Color.rgb((int) (((0xFF0000 & color) >> 16) * 0.7),
          (int) (((0xFF00 & color) >> 8) * 0.7), (int) ((0xFF & color) * 0.7)));
    } else {
      fillPaint.setColor(color);
    }

    canvas.drawCircle(getWidth() / 2, getHeight() / 2, offset, fillPaint);

    if (icon != null) {
      // Scaling: maximum is roughly 4 so that there is some margin
      offset = (offset / 3.5f);

      icon.setBounds((int) (getWidth() / 2 - offset), (int) (getHeight() / 2 - offset),
          (int) (getWidth() / 2 + offset), (int) (getHeight() / 2 + offset));

      icon.draw(canvas);
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Down and move mark the button pressed, while up, cancel and outside release it. super still
    // handles the event, so click listeners work as for any View.
    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        break;

      case MotionEvent.ACTION_MOVE:
        pressed = true;
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_UP:
        pressed = false;
        break;
    }

    invalidate();

    return super.onTouchEvent(event);
  }
}
