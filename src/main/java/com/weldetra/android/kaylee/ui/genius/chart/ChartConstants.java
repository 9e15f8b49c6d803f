/*
 * Holds the drawing constants shared by the curve chart views: sizes in dp that the views multiply
 * by display density, colours as ARGB ints, and the scale step lists.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartConstants {
    /**
     * Share of the view height given to the plot; the strip below holds the two rows of day
     * labels.
     */
    public static final float chartHeightRatio = 0.9166667F;
    /**
     * Days spanned by the view width; dayToX maps startDay to x 0 and startDay + 12 to the right
     * edge.
     */
    public static final float visibleDays = 12F;
    /**
     * The pointer sits this many days left of the right edge, at (12 - 1.5) / 12 = 0.875 of the
     * width.
     */
    public static final float pointerOffset = 1.5F;
    public static final float dotRadius = 8F;
    /**
     * Curve stroke width as a share of the dot radius.
     */
    public static final float curveWidthRatio = 0.4F;
    public static final int colorRed = 0xFFFF8400;
    public static final int colorCurveDefault = 0xFF5AB5FF;
    /**
     * Rows in the horizontal grid; ChartSegmentView draws 23 lines, from 0 to this count
     * inclusive.
     */
    public static final int gridLineCount = 22;
    public static final int gridColor = 0xA8A8A8B0;
    public static final int accentColor = 0xFF5A67CD;
    public static final float arrowHalfWidth = 6F;
    public static final int colorWhite = 0xFFFFFFFF;
    public static final float infoTitleTextSize = 12F;
    public static final float infoValueTextSize = 13F;
    public static final float infoLargeTextSize = 22F;
    public static final float axisTextSize = 10F;
    public static final int axisTextColor = 0xFF878989;
    public static final int scaleTextColor = 0xff000000;
    public static final float scaleTextMinSize = 8F;
    public static final float scaleTextOffset = 8F;
    /** Scale steps the curve chart tries in turn (ChartHelper.computeSingleRange/computeDualRange). */
    public static final List<Float> WEIGHT_SCALE_STEPS;
    /**
     * Same steps as WEIGHT_SCALE_STEPS without 0.5; both are ArrayLists, so final fixes the
     * reference but not the contents.
     */
    public static final List<Float> SCALE_STEPS;

    static 
    {
        WEIGHT_SCALE_STEPS = new ArrayList<>(Arrays.<Float>asList(new Float[] {
                Float.valueOf(0.5F),
                Float.valueOf(1.0F),
                Float.valueOf(2.0F),
                Float.valueOf(5.0F),
                Float.valueOf(10F),
                Float.valueOf(20F),
                Float.valueOf(30F),
                Float.valueOf(40F),
                Float.valueOf(50F)
        }));
        SCALE_STEPS = new ArrayList<>(Arrays.<Float>asList(new Float[] {
            Float.valueOf(1.0F),
            Float.valueOf(2.0F),
            Float.valueOf(5.0F),
            Float.valueOf(10F),
            Float.valueOf(20F),
            Float.valueOf(30F),
            Float.valueOf(40F),
            Float.valueOf(50F)
        }));
    }
}
