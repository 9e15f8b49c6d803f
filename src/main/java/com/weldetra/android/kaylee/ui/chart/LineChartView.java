/*
 * Draws each row as a small line chart. The values become points across the plot area, the row
 * label sits in the left column, a filled area runs under the line, and highlighted values get an
 * extra ring. During onDraw it reads the pointSpacing, rowHeight and leftOffset set by the base
 * class. The constructor supplies the dp sizes and the margin that the base class measures with.
 */
package com.weldetra.android.kaylee.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.compose.runtime.ArithmeticAndStringHelpers;

import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LineChartView extends BaseChartView {

  public Paint areaPaint;
  public Paint pointPaint;
  public Paint circlePaint;
  
  public LineChartView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    rowHeightDp = 40;
    leftOffsetDp = 90;
    margin = 20;
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  private Paint getAreaPaint() {
    if (areaPaint == null) {
      areaPaint = new Paint();
      areaPaint.setColor(getAreaColor());
      areaPaint.setStyle(Paint.Style.FILL);
      areaPaint.setStrokeWidth(1);
      areaPaint.setAntiAlias(true);
    }
    return areaPaint;
  }

  private Paint getCirclePaint() {
    if (circlePaint == null) {
      circlePaint = new Paint();
      circlePaint.setColor(getResources().getColor(R.color.chart_circle_color));
      circlePaint.setStyle(Paint.Style.STROKE);
      circlePaint.setStrokeWidth(2);
      circlePaint.setAntiAlias(true);
    }
    return circlePaint;
  }

  private Paint getPointPaint() {
    if (pointPaint == null) {
      pointPaint = new Paint();
      pointPaint.setColor(getLineColor());
      pointPaint.setStyle(Paint.Style.FILL);
      pointPaint.setStrokeWidth(1);
      pointPaint.setAntiAlias(true);
    }
    return pointPaint;
  }

  @Override
  public final void drawRow(float leftoffset, float topOffset, Canvas canvas, ChartData row) {
    ArrayList<PointF> points = new ArrayList<>();
    List<PointF> highlights = new ArrayList<>();
    List<Float> data = row.getValues();
    for (int i = 0; i < data.size(); i++) {
      float x = leftoffset + i * pointSpacing;
      float p = rowHeight * 0.8f ;
      // Values are mapped into the lower 80% of the row, which leaves the top 20% as headroom.
      // With rowHeight 80, a value of 0 lands on the row bottom (topOffset + 80), 1 lands at
      // topOffset + 16, and 0.5 at topOffset + 48.
      float y = rowHeight * 0.2f + p * (1.0f - data.get(i)) + topOffset;
      points.add(new PointF(x, y));
      // Highlights are read by the same index as the values, so getHighlights needs an entry for
      // every value.
      if (row.getHighlights().get(i)) {
        highlights.add(new PointF(x, y));
      }
    }

    Paint dateLabelPaint = new Paint();
    dateLabelPaint.setStrokeWidth(2);
    dateLabelPaint.setColor(getResources().getColor(R.color.text_color));
    dateLabelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    dateLabelPaint.setTextSize(PixelUtil.spToPx(12, getContext()));
    dateLabelPaint.setTextAlign(Paint.Align.LEFT);
    String label = row.getLabel();
    float labelWidth = dateLabelPaint.measureText(label);
    // The width left for the label: the left column minus the margin at which the text starts.
    float leftOffset = this.leftOffset - margin;
    float textHeight = dateLabelPaint.getFontMetrics().bottom - dateLabelPaint.getFontMetrics().top;
    // A label that is too wide is split in two using an average character width. A 150 px label of
    // 15 characters gives 10 px per character, so with 70 px free numLabelChars is 7. The first
    // line then takes 6 characters, plus a hyphen unless a space sits at index 5 or 6, and the
    // second line takes the rest.
    if (labelWidth > leftOffset) {
      float labelCharWidth = labelWidth / label.length();
      int numLabelChars = (int) Math.floor(leftOffset / labelCharWidth);
      boolean isWellSplit = label.charAt(numLabelChars - 2) == ' ' || label.charAt(numLabelChars - 1) == ' ';
      String firstLabelPart = label.substring(0, numLabelChars - 1) + (isWellSplit ? "" : "-");
      // The two lines straddle the row bottom, half a text height above and below it; a one-line
      // label puts its baseline on the row bottom itself.
      canvas.drawText(firstLabelPart, margin, topOffset + rowHeight - (textHeight / 2), dateLabelPaint);
      String secondLabelPart = label.substring(numLabelChars - 1);
      canvas.drawText(secondLabelPart, margin, topOffset + rowHeight + (textHeight / 2), dateLabelPaint);
    } else {
      canvas.drawText(label, margin, topOffset + rowHeight, dateLabelPaint);
    }

    Timber.Forest.d("draw line, points size: " + points.size(), new Object[0]);
    Path path = new Path();
    for (int i = 0; i < points.size(); i++) {
      PointF pt = points.get(i);
      if (i == 0) {
        path.moveTo(pt.x, pt.y);
      } else {
        path.lineTo(pt.x, pt.y);
      }
      // Each point gets a 5 px dot. The line itself is stroked once after the loop, using the
      // shared base paint.
      canvas.drawCircle(pt.x, pt.y, 5, getPointPaint());
    }
    canvas.drawPath(path, getPaint());

    Path areaPath = new Path();
    // The fill is closed along the row bottom, from the first point's x to the x of the point
    // picked by elementFromEnd.
    areaPath.moveTo(leftoffset, topOffset + rowHeight);
    for (int i = 0; i < points.size(); i++) {
      PointF pt = points.get(i);
      areaPath.lineTo(pt.x, pt.y);
    }
    areaPath.lineTo(((PointF) ArithmeticAndStringHelpers.elementFromEnd(points, -1)).x, topOffset + rowHeight);
    areaPath.lineTo(leftoffset, topOffset + rowHeight);
    areaPath.close();
    // The fill is drawn after the line and dots, so it paints over them.
    canvas.drawPath(areaPath, getAreaPaint());
    
    for (int i = 0; i < highlights.size(); i++) {
      PointF pt = highlights.get(i);
      // The highlight rings are drawn last so they stay on top of the fill.
      canvas.drawCircle(pt.x, pt.y, 12, getCirclePaint());
    }
  }
}
