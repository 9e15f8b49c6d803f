/*
 * Draws the decorations under a row of tab views: a full-width bottom border, an indicator under
 * the selected tab, and vertical dividers between neighbouring tabs. Callers set selectedPosition,
 * selectionOffset and optionally customTabColorizer, and onDraw reads them on the next redraw. As
 * selectionOffset goes from 0 to 1, the indicator slides and shifts colour toward the next tab.
 * Colours come from customTabColorizer when it is set, otherwise from a default colorizer built on
 * the theme's foreground colour.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 负责 tab 下方的指示条和 tab 之间的分隔线的绘制和动画等.
 */
class SlidingTabStrip extends LinearLayout {

  private static final int DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS = 2;
  private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
  private static final float DEFAULT_TAB_BOTTOM_BORDER_THICKNESS = 1f;

  public final SimpleTabColorizer defaultColorizer;

  public final Paint selectedIndicatorPaint;
  public final Paint dividerPaint;
  public final Paint bottomBorderPaint;

  public final int selectedIndicatorThickness;
  public final float dividerHeight;
  public final int bottomBorderThickness;

  public int selectedPosition;
  public float selectionOffset;

  public SlidingTabLayout.TabColorizer customTabColorizer;

  public SlidingTabStrip(Context context) {
    super(context, null);
    // LinearLayout skips onDraw by default, so without this none of the decorations would appear.
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;
    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
    int themeForegroundColor = outValue.data;
    // 底部边框颜色，alpha 为 26（约 10%）
    int defaultBottomBorderColor = Color.argb(26, Color.red(themeForegroundColor),
        Color.green(themeForegroundColor), Color.blue(themeForegroundColor));

    defaultColorizer = new SimpleTabColorizer();
    defaultColorizer.indicatorColors = new int[]{0xFF33B5E5};
    defaultColorizer.dividerColors = new int[]{Color.argb(32, Color.red(themeForegroundColor),
        Color.green(themeForegroundColor), Color.blue(themeForegroundColor))};

    // Dips are converted to pixels and truncated, so at density 1.5 the border is 1 px thick.
    bottomBorderThickness = (int) (DEFAULT_TAB_BOTTOM_BORDER_THICKNESS * density);
    bottomBorderPaint = new Paint();
    bottomBorderPaint.setColor(defaultBottomBorderColor);

    selectedIndicatorThickness = (int) (DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS * density);
    selectedIndicatorPaint = new Paint();

    // This is a fraction of the strip height, not a pixel size.
    dividerHeight = DEFAULT_DIVIDER_HEIGHT;
    dividerPaint = new Paint();
    dividerPaint.setStrokeWidth(bottomBorderThickness);
  }

  @Override public final void onDraw(Canvas canvas) {
    final int height = getHeight();
    final int childCount = getChildCount();
    // The fraction is clamped to 0..1 and then scaled, so 0.5 with a height of 48 gives 24 px.
    final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
    final SlidingTabLayout.TabColorizer tabColorizer =
        customTabColorizer != null ? customTabColorizer : defaultColorizer;

    if (childCount > 0) {
      // selectedPosition must be a valid child index, because getChildAt returns null when it is
      // out of range.
      View selectedTitle = getChildAt(selectedPosition);
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();
      int color = tabColorizer.getIndicatorColor(selectedPosition);
      // Blending only happens mid-swipe and only when a next tab exists.
      if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
        int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
        if (color != nextColor) {
          final float inverseRatio = 1f - selectionOffset;
          // Each channel is mixed linearly, so offset 0.25 from red 200 toward red 0 gives 150;
          // the blended colour is always fully opaque.
          float r = (Color.red(nextColor) * selectionOffset) + (Color.red(color) * inverseRatio);
          float g = (Color.green(nextColor) * selectionOffset) + (Color.green(color) * inverseRatio);
          float b = (Color.blue(nextColor) * selectionOffset) + (Color.blue(color) * inverseRatio);
          color = Color.rgb((int) r, (int) g, (int) b);
        }

        //这里使用 selectionOffset 在当前 tab 与下一个 tab 之间插值 left & right 以实现动画
        View nextTitle = getChildAt(selectedPosition + 1);
        // At offset 0.3, a left edge of 0 moving toward a next left edge of 100 gives 30.
        left = (int) (selectionOffset * nextTitle.getLeft() +
            (1.0f - selectionOffset) * left);
        right = (int) (selectionOffset * nextTitle.getRight() +
            (1.0f - selectionOffset) * right);
      }
      selectedIndicatorPaint.setColor(color);

      canvas.drawRect(left, height - selectedIndicatorThickness, right, height,
          selectedIndicatorPaint);

    }

    // The border is drawn after the indicator, so it paints over the indicator's lowest pixels.
    canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

    // This centres each divider vertically: a 24 px divider in a 48 px strip starts at 12.
    int separatorTop = (height - dividerHeightPx) / 2;
    // This draws one divider at the right edge of every tab except the last.
    for (int i = 0; i < childCount - 1; i++) {
      View child = getChildAt(i);
      dividerPaint.setColor(tabColorizer.getDividerColor(i));
      canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
          separatorTop + dividerHeightPx, dividerPaint);
    }
  }

  /**
   * 默认的指示条和分隔线颜色，按 tab 位置循环取用.
   */
  public static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

    public int[] indicatorColors;
    public int[] dividerColors;

    @Override public final int getIndicatorColor(int position) {
      // The index wraps with modulo, so with 3 colours position 4 uses index 1; the array must not
      // be empty.
      return indicatorColors[position % indicatorColors.length];
    }

    @Override public final int getDividerColor(int position) {
      return dividerColors[position % dividerColors.length];
    }

  }
}
