/*
 * Draws a twelve-day window of a day-indexed chart with up to five curves: a grid, each curve's
 * knots as dots joined by lines, two rows of day labels, optional scale labels, and a pointer with
 * a triangle and highlighted dots at 87.5% of the width. setScreenStart clamps the window start
 * and derives pointedDateIndex, the whole day under the pointer, which onDraw uses to choose which
 * knots to draw. dayToX and valueToY turn days and values into pixels, while pixelsToSpan and
 * snapStart give the inverse scale and a start that rests the pointer on a whole day.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ChartSegmentView extends View {
    public final Context context;
    /**
     * Per-curve knots, colours and pointer values, sized for five curves; curveNum must not exceed
     * 5 or onDraw indexes past them.
     */
    public final ChartDataManager.ChartKnots[] knots;
    public final Float[] pointValues;
    public final int[] colors;
    /**
     * Base for clamping startDay: the window may start up to 30 days after it and no more than 300
     * days before it.
     */
    public final float maxStartDay;
    /**
     * First visible day, possibly fractional; stays 0 until setScreenStart is called.
     */
    public float startDay;
    public float height;
    public float width;
    /**
     * Bottom of the plot area in pixels, height times chartHeightRatio, recomputed on every draw.
     */
    public float plotBottom;
    /**
     * One grid row height in pixels, also used to place the label rows under the plot.
     */
    public float gridSpacing;
    public float dotRadiusPx;
    public Path path;
    public Paint paint;
    public String[] scales;
    /**
     * The whole day under the pointer, kept in step with startDay by setScreenStart.
     */
    public int pointedDateIndex;
    public final float density;
    public CurveChartContainerLayout container;
    /**
     * Number of slots in knots, colors and pointValues that onDraw reads.
     */
    public int curveNum;
    /**
     * Value range that valueToY maps onto the plot height; it must be set before any curve or
     * pointer value is drawn.
     */
    public Range<Float> curveRange;
    /** Day indexes of the pregnancy start, the birth and the miscarriage (0: none) for the day labels. */
    public int bumpStartDay;
    public int bornDay;
    public int miscarriageDay;
    /** Cleared by ChartActivity before it sets the chart up again. */
    public boolean initialized;

    public ChartSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Kept for the day-label formatter and the dp conversion in onDraw.
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.knots = new ChartDataManager.ChartKnots[5];
        this.colors = new int[5];
        this.pointValues = new Float[5];
        this.density = context.getResources().getDisplayMetrics().density;
        // Dot radius in pixels; the curve stroke is 0.4 of this and the pointer halo 1.55 of it.
        this.dotRadiusPx = (ChartConstants.dotRadius * this.density);
        this.maxStartDay = SimpleDate.now().daysBetween(SimpleDate.BASE_DATE);// 从现在到基准日期的天数
        // Starts the pointer on maxStartDay truncated to an int, until setScreenStart recomputes
        // it.
        this.pointedDateIndex = ((int) this.maxStartDay);
    }

    public void setContainer(CurveChartContainerLayout container) {
        this.container = container;
    }

    @Override
    public final void invalidate() {
        if (this.container != null && this.container.interpolatedValues != null && this.container.interpolatedValues.length > 0) {
            Float firstValue = this.container.interpolatedValues[0];
        }

        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int firstDaysIncluded;
        int firstDay;
        ArrayList sortedKeys;
        int startIndex;
        int low;
        this.height = canvas.getHeight();
        this.width = canvas.getWidth();
        // Example: a 720 px tall view gives plotBottom 660 and gridSpacing 30.
        this.plotBottom = (this.height * ChartConstants.chartHeightRatio);
        this.gridSpacing = (this.plotBottom / ChartConstants.gridLineCount);
        int i = 0;

        // 画横向的格网
        this.paint.setColor(ChartConstants.gridColor);
        float rowHeight = this.plotBottom / ChartConstants.gridLineCount;
        // The inclusive bound draws 23 lines, each 2 px thick, from y 0 down to plotBottom.
        for (int n = 0; n <= ChartConstants.gridLineCount; n++) {
            float rowY = n * rowHeight;
            canvas.drawRect(0, rowY, this.width, rowY + 2.0F, this.paint);
        }

        // 画竖向的格网
        firstDaysIncluded = (int) Math.floor(this.startDay);

        // Draws 13 lines, one per whole day from floor(startDay); with startDay 88.5 and width
        // 1200 the first, day 88, lands at x -50, off the left edge, and the last, day 100, at
        // 1150.
        for (int m = firstDaysIncluded; m < firstDaysIncluded + ChartConstants.visibleDays + 1.0F; m++) {
            final float lineX = dayToX(m);
            final float lineBottom = plotBottom;
            canvas.drawRect(lineX - 1.0F, 0F, lineX + 1.0F, lineBottom, this.paint);
        }

        // 曲线
        while (i < this.curveNum) {
            int color = this.colors[i];
            ChartDataManager.ChartKnots curveKnots = this.knots[i];
            this.paint.setStrokeWidth(this.dotRadiusPx * ChartConstants.curveWidthRatio);
            // firstDay is pointedDateIndex - 11, one day left of the window: pointer day 100 gives
            // floor(89.5) = 89.
            firstDay = (int) Math.floor(pointedDateIndex - ChartConstants.visibleDays + 1.5F);
            sortedKeys = curveKnots.keys;
            // Sorts curveKnots.keys in place, so the knots' own key list is left ascending.
            Collections.sort(sortedKeys);
            if (sortedKeys.size() == 0) {
                startIndex = -1;
            } else {
                startIndex = sortedKeys.size() - 1;

                // Picks the knot where drawing starts: index 0 if every key is on or after
                // firstDay, the last index if every key is on or before it, otherwise a binary
                // search for the key equal to firstDay or else the last key below it, so the first
                // line enters from outside the window.
                if (((Integer) sortedKeys.get(0)).intValue() >= firstDay) {
                    startIndex = 0;
                } else if (((Integer) sortedKeys.get(startIndex)).intValue() > firstDay) {
                    // low always marks a key below firstDay and startIndex a key above it; the
                    // search stops once they are adjacent, on an exact match, or after
                    // curveKnots.depth steps, where it takes the last midpoint, which is -1 and
                    // skips the curve if no step ran.
                    low = 0;
                    int mid = -1;
                    int steps = 0;

                    while (true) {
                        if ((steps >= curveKnots.depth) || (startIndex < low)) {
                            startIndex = mid;
                            break;
                        }

                        // Example: keys 80, 85, 92, 95 with firstDay 89 probe 85 (low becomes 1),
                        // then 92 (startIndex becomes 2), then stop on adjacency with startIndex
                        // 1, day 85.
                        if (low + 1 == startIndex) {
                            startIndex = low;
                            break;
                        }

                        mid = (low + startIndex) / 2;
                        int midValue = ((Integer) sortedKeys.get(mid)).intValue();

                        if (midValue == firstDay) {
                            startIndex = mid;
                            break;
                        }

                        if (midValue < firstDay) {
                            low = mid;
                        } else {
                            startIndex = mid;
                        }

                        steps++;
                    }
                }
            }

            // lastDay is pointedDateIndex + 2, one day past the window's right edge: pointer day
            // 100 gives ceil(101.5) = 102.
            int lastDay = (int) Math.ceil(this.pointedDateIndex + 1.5F);
            sortedKeys = curveKnots.keys;
            Collections.sort(sortedKeys);
            int endIndex = -1;
            if (sortedKeys.size() != 0) {
                endIndex = sortedKeys.size() - 1;

                // Mirrors the start search: index 0 if every key is after lastDay, the last index
                // if no key is, otherwise a search ending on the first key after lastDay.
                if (((Integer) sortedKeys.get(0)).intValue() > lastDay) {
                    endIndex = 0;
                } else if (((Integer) sortedKeys.get(endIndex)).intValue() > lastDay) {
                    low = 0;
                    int mid = -1;
                    int steps = 0;

                    while (true) {
                        if ((steps >= curveKnots.depth) || (endIndex < low)) {
                            endIndex = mid;
                            break;
                        }

                        // 范围收缩到相邻两个点时保留右端
                        if (low + 1 == endIndex) {
                            break;
                        }

                        mid = (low + endIndex) / 2;
                        int midValue = ((Integer) sortedKeys.get(mid)).intValue();

                        if (midValue == lastDay) {
                            endIndex = mid;
                            break;
                        }

                        if (midValue < lastDay) {
                            low = mid;
                        } else {
                            endIndex = mid;
                        }

                        steps++;
                    }

                    // When the search ends on a key equal to lastDay, one more knot is taken so
                    // the last line runs beyond the window.
                    if (((Integer) sortedKeys.get(endIndex)).intValue() == lastDay && endIndex < sortedKeys.size() - 1) {
                        endIndex++;
                    }
                }
            }

            // A -1 from either search, from empty keys or a zero-step cap, skips this curve.
            if ((startIndex >= 0) && (endIndex >= 0)) {
                this.paint.setColor(color);
                int index = startIndex;

                // Draws each knot that has a value as a dot and joins it to the next knot only
                // when that one also has a value, so a null value splits the curve into separate
                // pieces.
                while (index <= endIndex) {
                    Float value = curveKnots.getValueAt(index);
                    if (value != null) {
                        float x = dayToX(curveKnots.getSortedKeys().get(index).intValue());
                        float y = valueToY(value.floatValue(), this.curveRange);
                        canvas.drawCircle(x, y, this.dotRadiusPx, this.paint);

                        if (index < endIndex) {
                            value = curveKnots.getValueAt(index + 1);
                            if (value != null) {
                                float nextValue = value.floatValue();
                                int nextDay = curveKnots.getSortedKeys().get(index + 1).intValue();
                                float nextX = dayToX(nextDay);
                                float nextY = valueToY(nextValue, this.curveRange);
                                canvas.drawLine(nextX, nextY, x, y, this.paint);
                            }
                        }
                    }

                    index++;
                }
            }

            i++;
        }

        // 日期标签
        this.paint.setTextSize(ChartConstants.axisTextSize * this.density);
        this.paint.setColor(ChartConstants.axisTextColor);
        this.paint.setTypeface(Typeface.SANS_SERIF);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Labels each whole day as month/day: zero-based month plus one, then day of month,
        // so month 0, day 5 reads "1/5". Locale.US keeps ASCII digits on every device locale.
        for (int day = (int) this.startDay; day <= this.startDay + ChartConstants.visibleDays; day++) {
            float labelX = dayToX(day);
            SimpleDate date = SimpleDate.BASE_DATE.addDays(day);
            String label = String.format(Locale.US, "%d/%d", new Object[]{
                    Integer.valueOf(date.getZeroBasedMonthOfYear() + 1), Integer.valueOf(date.getDayOfMonth())});
            // The first label row sits 0.8 grid rows below the plot: with plotBottom 660 and
            // gridSpacing 30, at y 684.
            canvas.drawText(label, labelX, plotBottom + gridSpacing * 0.8F, paint);
        }

        // The second label row, 1.69 grid rows below the plot, holds ChartHelper.formatDayLabel's
        // text for each day given the pregnancy start, birth and miscarriage days.
        for (int day = (int) startDay; day <= startDay + ChartConstants.visibleDays; day++) {
            int dayIndex = day;
            float floatIndex = dayToX(dayIndex);
            canvas.drawText(ChartHelper.formatDayLabel(dayIndex, bumpStartDay, bornDay, miscarriageDay, context),
                    floatIndex, plotBottom + gridSpacing * 1.69F, paint);
        }

        if (this.scales != null) {
            this.paint.setColor(ChartConstants.scaleTextColor);
            // Scale text is 8 dp but never smaller than dpToPx(10).
            float dpSize = ChartConstants.scaleTextMinSize * density;
            float pxSize = (new ResourceUtil(context)).dpToPx(10);
            if (dpSize < pxSize) {
                dpSize = pxSize;
            }

            this.paint.setTextSize(dpSize);
            this.paint.setTextAlign(Paint.Align.LEFT);
            float scaleRowHeight = plotBottom / ChartConstants.gridLineCount;
            int row = 0;

            while (row < this.scales.length) {
                final String scaleText = this.scales[row];
                final float fLeftMargin = ChartConstants.scaleTextOffset * density;
                float textAscent = this.paint.ascent();
                float textDescent = this.paint.descent();
                float rowFactor = 2 * row + 1;
                float fScaleY = scaleRowHeight * rowFactor - (textAscent + textDescent) / 2.0F;
                canvas.drawText(scaleText, fLeftMargin, fScaleY, this.paint);
                row++;
            }
        }

        // 指针位置的三角形
        float pointerX = (ChartConstants.visibleDays - ChartConstants.pointerOffset) / ChartConstants.visibleDays * this.width;
        float bottom = this.height;
        int accent = ChartConstants.accentColor;
        float arrowHalf = ChartConstants.arrowHalfWidth * this.density;
        this.paint.setColor(accent);
        float arrowLeft = pointerX - arrowHalf;
        float arrowRight = pointerX + arrowHalf;
        // The triangle's base lies 2 px below the view's bottom and its tip arrowHalf above it, so
        // it points up into the chart.
        float arrowBaseY = bottom + 2.0F;
        this.path.reset();
        this.path.moveTo(arrowLeft, arrowBaseY);
        this.path.lineTo(arrowRight, arrowBaseY);
        this.path.lineTo((arrowLeft + arrowRight) / 2, -arrowHalf + bottom);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        // Pointer markers are drawn in two passes so every accent stem and enlarged halo lies
        // beneath every curve-coloured dot; a null pointValues entry gets no marker.
        for (int index = 0; index < this.curveNum; index++) {
            Float value = this.pointValues[index];
            if (value != null) {
                float valueY = valueToY(value.floatValue(), this.curveRange);
                accent = ChartConstants.accentColor;
                paint.setColor(accent);
                // The stem runs from the value's y down to the full view height, through the label
                // rows.
                canvas.drawLine(pointerX, valueY, pointerX, this.height, this.paint);
                canvas.drawCircle(pointerX, valueY, this.dotRadiusPx * 1.55F, this.paint);
            }
        }

        for (int index = 0; index < this.curveNum; index++) {
            Float value = this.pointValues[index];
            if (value != null) {
                float valueY = valueToY(value.floatValue(), this.curveRange);
                this.paint.setColor(this.colors[index]);
                canvas.drawCircle(pointerX, valueY, this.dotRadiusPx, this.paint);
            }
        }

    }

    public int getPointedDateIndex() {
        return this.pointedDateIndex;
    }

    // 知道天数，返回真实的屏幕上的坐标
    public final float dayToX(int days) {
        // Example: startDay 90 and width 1200 put day 96 at 6 / 12 * 1200 = 600.
        float offset = days - startDay;
        float visible = ChartConstants.visibleDays;
        return offset / visible * this.width;
    }

    public final float valueToY(float number, Range<Float> yRange) {
        // Example: range 50 to 70 and plotBottom 660 put 55 at ratio 0.25, so y = 0.75 * 660 =
        // 495; the lower bound maps to plotBottom and the upper to 0.
        float ratio = (number - yRange.lowerEndpoint().floatValue())
                / (yRange.upperEndpoint().floatValue() - yRange.lowerEndpoint().floatValue());
        float inverted = 1F - ratio;
        return inverted * plotBottom + 0.0F;
    }

    public float getFloatPointedDate() {
        // Day under the pointer, fractional whenever startDay is: startDay 88.3 gives 98.8.
        return this.startDay + ChartConstants.visibleDays - ChartConstants.pointerOffset;
    }

    public float getStart() {
        return this.startDay;
    }

    public void setPregnancyDays(int bumpStartDay, int bornDay, int miscarriageDay) {
        this.bumpStartDay = bumpStartDay;
        this.bornDay = bornDay;
        this.miscarriageDay = miscarriageDay;
    }

    /** Days spanned by a horizontal distance in pixels (the inverse of dayToX's scale). */
    public final float pixelsToSpan(float pixels) {
        // Example: 300 px on a 1200 px wide view spans 3 days.
        return pixels / this.width * ChartConstants.visibleDays;
    }

    /** The screen start that puts the pointer on the nearest whole day. */
    public final float snapStart() {
        // Example: startDay 88.3 points at 98.8, which rounds to 99, giving start 88.5 so the
        // pointer lands exactly on day 99.
        return Math.round(getFloatPointedDate()) - ChartConstants.visibleDays + ChartConstants.pointerOffset;
    }

    public void setCurveNum(int curveNum) {
        this.curveNum = curveNum;
    }

    public void setCurveRange(Range<Float> range) {
        this.curveRange = range;
    }

    public void setScales(String[] strings) {
        this.scales = strings;
    }

    public void setScreenStart(float startDate) {
        // Clamps the start to between 300 days before and 30 days after maxStartDay; with
        // maxStartDay 1000, a start of 1040 becomes 1030.
        if (startDate > this.maxStartDay + 30.0F) {
            startDate = this.maxStartDay + 30.0F;
        }

        if (startDate < this.maxStartDay - 300.0F) { // 如果小于最小值，则就取最小值
            startDate = this.maxStartDay - 300.0F;
        }

        this.startDay = startDate;
        // Rounds the pointer's fractional day: start 1030 gives round(1040.5) = 1041.
        this.pointedDateIndex = Math.round(this.startDay + ChartConstants.visibleDays - ChartConstants.pointerOffset);
    }
}
