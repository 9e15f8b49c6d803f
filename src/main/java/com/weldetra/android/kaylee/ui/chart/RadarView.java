/*
 * Draws a radar chart with one spoke per SumData entry, spaced evenly and starting straight up
 * from the center. setDataList records the largest value and picks a scale that covers it. onDraw
 * rebuilds the spoke, label and value point lists on every pass. It then draws, in this order, the
 * grid rings, the spokes, the end dots, the percentage labels, the value polygon and the
 * word-wrapped labels. onMeasure makes the view 0.9 times as tall as its padded width.
 */
package com.weldetra.android.kaylee.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.weldetra.android.kaylee.utils.PixelUtil;
import com.weldetra.android.nurture.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
  public int centerX;
  public int centerY;
  public int radius;
  public double angleStep;
  public List<SumData> sumDataList = new ArrayList<>();
  public ArrayList axisPoints, labelPoints, coverPoints;
  public float maxRatio = 0;
  /**
   * The divisor that maps values to the drawn radius. Only setDataList sets it, to 0.25, 0.5, 0.75
   * or 1.
   */
  public float scale;

  public RadarView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    centerX = this.getWidth() / 2;
    centerY = this.getHeight() / 2;

    float rate = 0.6f;
    // The radius is 60% of half the width, which is 0.3 × width. With no padding, half the height
    // is 0.45 × width, which leaves room for the labels beyond the spokes.
    radius = (int) ((float) centerX * rate);
    // With an empty list this is infinite, but then no point is computed and the polygon path
    // stays empty.
    angleStep = (Math.PI * 2) / sumDataList.size();
    axisPoints = new ArrayList<>();
    labelPoints = new ArrayList<>();
    coverPoints = new ArrayList<>();
    for (int i = 0; i < sumDataList.size(); i++) {
      float x = ((float) radius) * (float) Math.cos(angleStep * i + Math.PI / 2);
      float y = ((float) radius) * (float) Math.sin(angleStep * i + Math.PI / 2);
      // Adding PI/2 and subtracting from the center puts index 0 directly above the center, and
      // later indices move clockwise on screen. With four entries, index 1 lies to the right,
      // since angle PI gives cos -1 and sin 0.
      axisPoints.add(new PointF(centerX - x,
          centerY - y));

      float exrate = 1.07f;
      labelPoints.add(new PointF(centerX - x * exrate,
          centerY - y * exrate));
      
      SumData sumData = sumDataList.get(i);
      // Values are scaled so that the chosen scale reaches the full radius. With scale 0.75, a
      // value of 0.6 ends at 0.8 × radius.
      float valueX = (radius * sumData.value) * ((float) Math.cos(angleStep * i + Math.PI / 2)) / scale;
      float valueY = (radius * sumData.value) * ((float) Math.sin(angleStep * i + Math.PI / 2)) / scale;
      coverPoints.add(new PointF(centerX - valueX,
          centerY - valueY));
      // maxRatio is only ever raised here; setDataList resets it before scanning new data.
      if (sumData.value > maxRatio) {
        maxRatio = sumData.value;
      }
    }

    int strokeColor = getResources().getColor(R.color.radar_grid_line_color);
    float strokeWidth = PixelUtil.dpToPx(1, getContext());
    float circleRadius = PixelUtil.dpToPx(3, getContext());

    //画圆形背景
    Paint axisPaint = new Paint();    //背景画笔
    axisPaint.setStrokeWidth(strokeWidth);
    axisPaint.setStyle(Paint.Style.STROKE);
    axisPaint.setColor(strokeColor);
    axisPaint.setAntiAlias(true);

    // Rings are drawn only up to the scale. With scale 0.75 they sit at 1/3, 2/3 and the full
    // radius, and the 100% ring is skipped because maxRatio does not exceed 0.75.
    canvas.drawCircle(centerX, centerY, 0.25f * radius / scale, axisPaint);
    if (maxRatio > 0.25f) {
      canvas.drawCircle(centerX, centerY, 0.5f * radius / scale, axisPaint);
    }
    if (maxRatio > 0.5f) {
      canvas.drawCircle(centerX, centerY, 0.75f * radius / scale, axisPaint);
    }
    if (maxRatio > 0.75f) {
      canvas.drawCircle(centerX, centerY, 1.0f * radius / scale, axisPaint);
    }

    //画分割线
    axisPaint.setStyle(Paint.Style.STROKE);
    for (int i = 0; i < axisPoints.size(); i++) {
      PointF p = (PointF) axisPoints.get(i);
      canvas.drawLine(centerX, centerY, p.x, p.y, axisPaint);
    }

    axisPaint.setStyle(Paint.Style.FILL);
    for (int i = 0; i < labelPoints.size(); i++) {
      PointF p = (PointF) labelPoints.get(i);
      canvas.drawCircle(p.x, p.y, circleRadius, axisPaint);
    }
    
    float rateSize = PixelUtil.spToPx(10, getContext());
    Paint ratePaint = new Paint();
    ratePaint.setColor(getResources().getColor(R.color.radar_percent_text_color));
    ratePaint.setTypeface(Typeface.SANS_SERIF);
    ratePaint.setTextSize(rateSize);
    float textHeight = ratePaint.getFontMetrics().bottom - ratePaint.getFontMetrics().top;
    // Each percentage sits 5 px right of the center on its ring, with its baseline lowered by a
    // quarter of the text height.
    canvas.drawText("25%", centerX + 5, centerY - 0.25f * radius / scale + textHeight / 4, ratePaint);
    
    if (maxRatio > 0.25f) {
      canvas.drawText("50%", centerX + 5, centerY - 0.5f * radius / scale + textHeight / 4, ratePaint);
    }
    if (maxRatio > 0.5f) {
      canvas.drawText("75%", centerX + 5, centerY - 0.75f * radius / scale + textHeight / 4, ratePaint);
    }
    if (maxRatio > 0.75f) {
      canvas.drawText("100%", centerX + 5, centerY - 1.0f * radius / scale + textHeight / 4, ratePaint);
    }

    //画数据多边形
    Paint areaPaint = new Paint();
    areaPaint.setStrokeWidth(PixelUtil.dpToPx(2, getContext()));
    areaPaint.setColor(getResources().getColor(R.color.radar_cover_line_color));
    areaPaint.setStyle(Paint.Style.STROKE);
    areaPaint.setAntiAlias(true);

    Path path = new Path();
    for (int i = 0; i < coverPoints.size(); i++) {
      PointF p = (PointF) coverPoints.get(i);
      if (i == 0) {
        path.moveTo(p.x, p.y);
      } else {
        path.lineTo(p.x, p.y);
      }
    }
    path.close();
    canvas.drawPath(path, areaPaint);
    areaPaint.setStyle(Paint.Style.FILL);
    areaPaint.setColor(getResources().getColor(R.color.radar_cover_area_color));
    // The same path is stroked first and then filled, so the fill covers the inner half of the
    // outline.
    canvas.drawPath(path, areaPaint);

    //绘制标签
    Paint samplePaint = new Paint();
    samplePaint.setStrokeWidth(2);
    samplePaint.setColor(getResources().getColor(R.color.text_color));
    samplePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    samplePaint.setTextSize(PixelUtil.spToPx(12, getContext()));
    float offset = PixelUtil.dpToPx(10, getContext());
    textHeight = samplePaint.getFontMetrics().bottom - samplePaint.getFontMetrics().top;
    for (int i = 0; i < labelPoints.size(); i++) {
      PointF pt = (PointF) labelPoints.get(i);
      // The labelPoints entries are shifted in place, which holds up because onDraw rebuilds them
      // on each pass. Points on the vertical axis are centered and pushed below or above their
      // dot. The other points are aligned away from the center, moved out by 10 dp and lowered a
      // quarter of the text height.
      if (pt.x == centerX) {
        samplePaint.setTextAlign(Paint.Align.CENTER);
        if (pt.y > centerY) {
          pt.y = textHeight / 2 + pt.y + offset;
        } else {
          pt.y -= offset;
        }
      } else {
        if (pt.x < centerX) {
          samplePaint.setTextAlign(Paint.Align.RIGHT);
          pt.x -= offset;
        } else {
          samplePaint.setTextAlign(Paint.Align.LEFT);
          pt.x += offset;
        }
        pt.y += textHeight / 4;
      }
      String label = sumDataList.get(i).label;
      // Side labels are drawn one word per line. A word that would pass the canvas's right edge,
      // or otherwise go left of zero, is cut using its average character width. For example, 80 px
      // over 8 characters is 10 px each, so at x 950 on a 1000 px canvas the first piece keeps
      // floor(50 / 10) - 1 = 4 characters plus a hyphen, and the rest goes on the next line.
      if (pt.x != centerX) {
        String[] words = label.split(" ");
        ArrayList<String> labelParts = new ArrayList<>();
        float textYOffset = pt.y;
        for (String word : words) {
          float wordWidth = samplePaint.measureText(word);
          if (pt.x + wordWidth > canvas.getWidth()) {
            float wordCharWidth = wordWidth / word.length();
            int wordPart1Length = Math.max(0, (int) Math.floor((canvas.getWidth() - pt.x) / wordCharWidth) - 1);
            labelParts.add(word.substring(0, wordPart1Length) + "-");
            labelParts.add(word.substring(wordPart1Length));
          } else if (pt.x - wordWidth < 0) {
            float wordCharWidth = wordWidth / word.length();
            int wordPart1Length = Math.max(0, (int) Math.floor((pt.x) / wordCharWidth) - 1);
            labelParts.add(word.substring(0, wordPart1Length) + "-");
            labelParts.add(word.substring(wordPart1Length));
          } else {
            labelParts.add(word);
          }
        }
        for (String labelPart : labelParts) {
          canvas.drawText(labelPart, pt.x, textYOffset, samplePaint);
          textYOffset += textHeight;
        }
      } else {
        // Labels on the vertical axis are drawn on a single line without wrapping.
        canvas.drawText(label, pt.x, pt.y, samplePaint);
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int screenWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    float ratio = 0.9f;
    // The height ignores the parent's height spec. A 1000 px width with no padding gives exactly
    // 900 px.
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (ratio * screenWidth), View.MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void setDataList(List<SumData> dataList) {
    this.sumDataList = dataList;
    maxRatio = 0;
    for (SumData sumData : sumDataList) {
      if (sumData.value > maxRatio) {
        maxRatio = sumData.value;
      }
    }
    // The scale is the smallest of 0.25, 0.5, 0.75 and 1 that is not below the largest value; for
    // example, a maximum of 0.6 gives 0.75. Values above 1 still get a scale of 1.
    scale = 0.25f;
    if (maxRatio > 0.25f) {
      scale = 0.5f;
    }
    if (maxRatio > 0.5f) {
      scale = 0.75f;
    }
    if (maxRatio > 0.75f) {
      scale = 1f;
    }
    invalidate();
  }
  
  public static class SumData {
    public final float value;
    public final String label;

    public SumData(String label, float value) {
      this.label = label;
      this.value = value;
    }
  }
}
