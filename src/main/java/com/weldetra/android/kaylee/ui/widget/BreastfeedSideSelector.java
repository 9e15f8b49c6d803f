/*
 * Draws two or three lettered circles, R, L and in pump mode also B, lined up from the right edge,
 * and lets a tap toggle which one is selected. onDraw places the circles and sideAt maps a touch x
 * back to the same indices, so their offsets must change together. selectedIndex links them: -1
 * means nothing is selected.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType;

import static com.weldetra.android.kaylee.model.Breastfeed.BreastfeedType.BREASTFEED_TYPE_PUMP;

public class BreastfeedSideSelector extends View {
  private Paint paint;
  private float density;
  /**
   * Index 0 is always R; with the pump type 1 is B and 2 is L, otherwise 1 is L.
   */
  private int selectedIndex = -1;
  private float strokeWidth;
  private BreastfeedType type;

  public BreastfeedSideSelector(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = getResources().getDisplayMetrics().density;
  }

  /**
   * Each circle spans its center plus or minus the radius, half the height; e.g. height 40 and
   * width 300 give index 0 for x 260–300, 1 for 205–245, 2 for 150–190, and -1 in the gaps.
   */
  private int sideAt(float x) {
    float width = getWidth();
    float sideWidth = getHeight() / 2;

    if (x <= width && x >= width - sideWidth * 2) {
      return 0;
    } else if (x <= width - sideWidth * 2.75f && x >= width - sideWidth * 4.75f) {
      return 1;
    } else if (BREASTFEED_TYPE_PUMP == type && x <= width - sideWidth * 5.5f && x >= width - sideWidth * 7.5f) {
      return 2;
    }

    return -1;
  }

  private void drawSide(String letter, float x, float center, float radius, int color, int selected, Canvas canvas) {
    // The passed colors carry no alpha byte, so full opacity is forced here.
    paint.setColor(color | 0xff000000);
    paint.setStyle(Paint.Style.STROKE);
    // Shrinking by the stroke width keeps the stroke inside the view's bounds.
    canvas.drawCircle(x, center, radius - strokeWidth, paint);

    if (selectedIndex == selected) {
      paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(x, center, radius - strokeWidth, paint);
      paint.setColor(0xffffffff);
      paint.setStyle(Paint.Style.STROKE);
      // Subtracting half of ascent plus descent centers the glyph vertically on the circle.
      canvas.drawText(letter, x, center - (paint.descent() + paint.ascent()) / 2, paint);
    } else {
      canvas.drawText(letter, x, center - (paint.descent() + paint.ascent()) / 2, paint);
    }
  }

  /**
   * Runs once; drawSide reads strokeWidth, which is only set here.
   */
  private void initPaint() {
    if (null != paint) {
      return;
    }
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The full display density is used, so a density of 2.75 gives a 5.5px stroke.
    paint.setStrokeWidth((strokeWidth = 2 * density));
    paint.setTextSize(15 * density);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setType(BreastfeedType type) {
    this.type = type;
  }

  public int getSelected() {
    return selectedIndex;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    initPaint();

    float width = canvas.getWidth();
    float sideWidth = canvas.getHeight() / 2.0f;

    // draw R
    drawSide("R", width - sideWidth, sideWidth, sideWidth, 0xdf402d, 0, canvas);

    if (BREASTFEED_TYPE_PUMP == type) {
      // draw B
      drawSide("B", width - sideWidth * 3.75f, sideWidth, sideWidth, 0xffc000, 1, canvas);

      // draw L
      drawSide("L", width - sideWidth * 6.5f, sideWidth, sideWidth, 0x6cba2d, 2, canvas);
    } else {
      // draw L
      drawSide("L", width - sideWidth * 3.75f, sideWidth, sideWidth, 0x6cba2d, 1, canvas);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE: {
        invalidate();
        break;
      }

      case MotionEvent.ACTION_UP: {
        int index = sideAt(event.getX());
        if (-1 != index) {
          // Tapping the selected circle again clears the selection; taps in the gaps leave it
          // unchanged.
          if (index == selectedIndex) {
            selectedIndex = -1;
          } else {
            selectedIndex = index;
          }
        }
        invalidate();
        break;
      }
    }

    return super.onTouchEvent(event);
  }

  public void setSelected(int side) {
    selectedIndex = side;
  }
}
