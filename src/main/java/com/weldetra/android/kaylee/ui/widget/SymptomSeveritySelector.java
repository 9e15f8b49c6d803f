/*
 * Draws three circles in a row, each more opaque than the one to its left, and lets a tap pick one
 * as a severity. Tapping the chosen circle again clears the choice back to -1. While a finger is
 * down, severityAt maps its x to touchedIndex, which shows a faint halo. On release, that index
 * goes into selectedIndex, which shows a white shadowed disc with a filled centre.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

/**
 * {@link SymptomSeveritySelector} is a custom view that selects one of 3 severity levels.
 */
public class SymptomSeveritySelector extends View {

  // circle radius in dp
  private static final int FRAGMENT_SIZE = 16;
  /**
   * Static, so every instance shares these paints; they are created on the first draw, and
   * strokePaint's style and colour are rewritten for each circle.
   */
  public static Paint selectedPaint;
  public static Paint strokePaint;
  public final int density; // pixels per dp, truncated
  public Integer color;
  /**
   * -1 means nothing is selected; 0 to 2 index the circles from left to right.
   */
  public int selectedIndex = -1;
  /**
   * The circle under a finger that is still down, or -1; it only drives the halo.
   */
  public int touchedIndex = -1;

  public SymptomSeveritySelector(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = (int) getResources().getDisplayMetrics().density;
  }

  /**
   * @param x touch x coordinate
   *
   * @return 0,1,2: left, middle, right
   */
  public final int severityAt(float x) {
    // Hit zones divide the width into sixteenths. For a width of 320: fragment 20 and leftX 72, so
    // x up to 126 gives 0, up to 194 gives 1, and beyond that gives 2. Any x left of the circles
    // also gives 0.
    final float fragmentSize = getWidth() / 16f;

    float hCenter = getWidth() / 2f;
    float controlWidth = 6 * fragmentSize + 2 * (1.4f * fragmentSize);
    float hCircleSize = 2 * fragmentSize;
    float hCircleGap = 1.4f * fragmentSize;
    float leftX = hCenter - controlWidth / 2;

    if (x <= leftX + hCircleSize + hCircleGap / 2) {
      return 0;
    }

    if (x <= leftX + hCircleSize + hCircleGap + hCircleSize + hCircleGap / 2) {
      return 1;
    }

    return 2;
  }

  public int getSelected() {
    return selectedIndex;
  }

  public void setSelected(int val) {
    selectedIndex = val;
  }

  public void setColor(int val) {
    // Drops the alpha byte so onDraw can OR in its own alpha for each circle.
    color = val & 0xffffff;
  }

  @Override public final void onDraw(Canvas canvas) {
    // A shadow layer on shapes needs software rendering, so the shadow under the selected disc
    // appears.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    if (color == null) {
      // defaults to the view's solid color
      color = getSolidColor() & 0xffffff;
    }

    if (selectedPaint == null) {
      selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      selectedPaint.setColor(Color.WHITE);
      selectedPaint.setShadowLayer(5, 0, 2, Color.argb(150, 0, 0, 0));

      strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      strokePaint.setStrokeWidth(3);
      new RectF(0, 0, 0, 0);
    }

    final float width = canvas.getWidth();
    final float height = canvas.getHeight();

    final float radius = FRAGMENT_SIZE * density;
    final float circleWidth = radius * 2;
    final float circleHeight = radius * 2;

    // The outer margin is one radius, and the gap is whatever centres the middle circle on
    // width/2. With density 2 and width 400: radius 32, gap 72, and centres at 64, 200 and 336.
    final float sLeftX = circleWidth - radius;
    final float gap = width / 2 - sLeftX - 3 * radius;

    // draw all
    strokePaint.setStyle(Paint.Style.FILL);

    if (touchedIndex >= 0 && touchedIndex < 3) {
      // draw shadow
      strokePaint.setColor(color | 0x20000000);
      // The halo's radius is twice the ring's radius, and it is drawn at alpha 0x20.
      canvas.drawCircle(sLeftX + touchedIndex * (gap + circleWidth) + circleHeight / 2, height / 2,
            circleHeight, strokePaint);
    }

    for (int i = 0; i < 3; i++) {
      // The alpha is 115, 185 and 255 for i = 0, 1 and 2.
      strokePaint.setColor(
            color | ((255 - (2 - i) * 70) << 24));

      if (selectedIndex == i) {
        // draw selected ring
        canvas.drawCircle(sLeftX + selectedIndex * (circleWidth + gap) + circleWidth / 2,
              height / 2, circleHeight / 2, selectedPaint);
      }

      // Reset to STROKE on every pass because the inner fill below leaves the paint set to FILL.
      strokePaint.setStyle(Paint.Style.STROKE);
      canvas.drawCircle(sLeftX + i * (circleWidth + gap) + circleWidth / 2, height / 2,
            circleHeight / 2, strokePaint);

      // draw inner circle
      if (selectedIndex == i) {
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(sLeftX + selectedIndex * (circleWidth + gap) + circleWidth / 2,
              height / 2, 0.67f * radius, strokePaint);
      }
    }
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    final int action = MotionEventCompat.getActionMasked(event);

    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        touchedIndex = severityAt(event.getX());
        invalidate();
        break;
      // Release clears the halo and toggles the selection: the already-selected circle is cleared,
      // and any other circle becomes selected.
      case MotionEvent.ACTION_UP:
        touchedIndex = -1;
        int index = severityAt(event.getX());
        if (index == selectedIndex) {
          selectedIndex = -1;
        } else {
          selectedIndex = index;
        }
        invalidate();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        touchedIndex = -1;
        invalidate();
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        // do nothing
        break;
    }

    return super.onTouchEvent(event);
  }
}
