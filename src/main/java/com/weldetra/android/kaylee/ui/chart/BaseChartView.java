/*
 * Stacks one chart row per ChartData entry and leaves the drawing of each row to a subclass's
 * drawRow. onMeasure converts rowHeightDp and leftOffsetDp to pixels and fixes the height to fit
 * the rows plus a margin above and below. onDraw derives plotWidth and pointSpacing before it
 * calls drawRow, and drawRow relies on both. Subclasses must set the dp sizes and margin before
 * the first measure, and setData requests both a relayout and a redraw.
 */
package com.weldetra.android.kaylee.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartView extends View {
  public int lineColor, areaColor;
  public Paint paint;
  public int rowHeightDp, leftOffsetDp;
  public float rowHeight, leftOffset, plotWidth, pointSpacing;
  public List<ChartData> data = new ArrayList<>();
  public int margin;
  
  public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, 0);
  }

  public BaseChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public abstract void drawRow(float x, float y, Canvas canvas, ChartData data);

  /**
   * Zero marks the color as not yet loaded, so the resource is read once and then cached.
   */
  public int getAreaColor() {
    if (areaColor == 0) {
      areaColor = getResources().getColor(R.color.chart_cover_area_color);
    }
    return areaColor;
  }

  public int getLineColor() {
    if (lineColor == 0) {
      lineColor = getResources().getColor(R.color.chart_line_color);
    }
    return lineColor;
  }

  /**
   * Created once and reused as the stroke for the row lines. Its color is taken from getLineColor
   * when it is created, so a later change to lineColor does not reach an existing paint.
   */
  public Paint getPaint() {
    if (paint == null) {
      paint = new Paint();
      paint.setColor(getLineColor());
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(PixelUtil.dpToPx(1, getContext()));
      paint.setAntiAlias(true);
    }
    return paint;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    plotWidth = getWidth() - leftOffset - getPaddingRight();
    // Every row uses the spacing from the first row's value count. For example, a plotWidth of 700
    // over 7 values gives 100, which places points at leftOffset + 0 through leftOffset + 600.
    pointSpacing = (data == null || data.isEmpty()) ? 0 : plotWidth / data.get(0).getValues().size();
    if (data == null) return;

    for (int i = 0; i < data.size(); i++) {
      // y is the bottom edge of row i, while drawRow receives that row's top edge, rowHeight * i.
      float y = rowHeight * (i + 1);
      Paint paint = new Paint();
      paint.setColor(getResources().getColor(R.color.chart_axe_color));
      paint.setStrokeWidth(1);
      canvas.drawLine(leftOffset, y, leftOffset + plotWidth - margin, y, paint );
      drawRow(leftOffset, rowHeight * i, canvas, data.get(i));
    }
    
    int height = this.getHeight() - 2 * margin;
    
    Paint axePaint = new Paint();
    axePaint.setColor(getResources().getColor(R.color.chart_dash_line_color));
    axePaint.setStrokeWidth(PixelUtil.dpToPx(1, getContext()));
    axePaint.setStyle(Paint.Style.STROKE);
    axePaint.setPathEffect(new DashPathEffect(new float[]{12, 6}, 0));
    // A dashed vertical axis (12 px on, 6 px off) at the left edge of the plot, running from
    // margin down to the view height less two margins.
    canvas.drawLine(leftOffset, margin, leftOffset, height, axePaint);

    float offsetPt = PixelUtil.spToPx(12, getContext());
    Paint dateLabelPaint = new Paint();
    dateLabelPaint.setStrokeWidth(2);
    dateLabelPaint.setColor(getResources().getColor(R.color.text_color));
    dateLabelPaint.setTypeface(Typeface.SANS_SERIF);
    dateLabelPaint.setTextSize(offsetPt);
    dateLabelPaint.setTextAlign(Paint.Align.RIGHT);
    float textHeight = dateLabelPaint.getFontMetrics().bottom - dateLabelPaint.getFontMetrics().top;
    canvas.drawText("Today", leftOffset - margin, margin + textHeight / 2, dateLabelPaint);
  }

  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    rowHeight = PixelUtil.dpToPx(rowHeightDp, getContext());
    leftOffset = PixelUtil.dpToPx(leftOffsetDp, getContext());
    // The height ignores the parent's request. For example, 3 rows of 80 px with a margin of 20
    // give round(240 + 40) = 280.
    heightSpec = View.MeasureSpec.makeMeasureSpec(Math.round(rowHeight * data.size() + margin * 2), View.MeasureSpec.EXACTLY);
    super.onMeasure(widthSpec, heightSpec);
  }

  public void setData(List<ChartData> data) {
    this.data = data;
    requestLayout();
    invalidate();
  }
}
