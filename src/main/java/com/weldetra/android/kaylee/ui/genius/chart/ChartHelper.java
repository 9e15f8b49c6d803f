/*
 * Static helpers that set up a ChartSegmentView for several chart kinds and format the values
 * shown beside it. Each render method calls setCurveNum, fills that many knot and colour slots,
 * and asks computeDualRange or computeSingleRange for a vertical range. The range is chosen from
 * the data and a list of scale steps. It then passes that range to buildScales, which gets
 * per-chart labels from a ScaleConverter. Last, setUserMarkers passes pregnancy, birth and
 * miscarriage days, and markLastKnot scrolls the screen so the newest knot sits under the pointer.
 * The format methods turn single values and dates into label text, with "--" or an empty string
 * when there is nothing to show, and interpolateKnot reads a curve value between knots.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.content.Context;

import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.collect.Range;

import java.util.List;
import java.util.Locale;

public class ChartHelper {

    /**
     * Converts curve values between the unit they are stored in and the unit the scale is laid out
     * in. The range methods convert the data extremes with toDisplayUnit and the chosen window
     * back with toStoredUnit, so the two are expected to be inverses.
     */
    public interface UnitConverter {

        float toDisplayUnit(float sourceValue);

        float toStoredUnit(float displayValue);

    }


    /**
     * Produces the text of one scale row; index 0 is the top row, which the render methods use to
     * attach the unit.
     */
    public interface ScaleConverter {

        String formatScaleLabel(int index, float sourceScale, boolean shortened);
    }


    /**
     * Scale labels for a curve range of 11 steps, top first: one per step, at the middle of the
     * step, as ChartSegmentView draws them (row r at (2r + 1) / 22 of the plot height).
     */
    public static String[] buildScales(Range<Float> range, boolean shortened,
                                       ScaleConverter converter) {
        // Each label covers two grid lines, so the row count is half the grid line count.
        int count = ChartConstants.gridLineCount / 2;
        float step = (range.upperEndpoint() - range.lowerEndpoint()) / count;
        String[] scales = new String[count];
        for (int i = 0; i < count; i++) {
            // Row i is centred at upper - (i + 0.5) * step; for a range of 59.5 to 70.5 over 11
            // rows the step is 1 and the labels run 70, 69, down to 60.
            scales[i] = converter.formatScaleLabel(i, range.upperEndpoint() - (i + 0.5f) * step, shortened);
        }
        return scales;
    }


    /**
     * With no user manager nothing is set; an absent birth or miscarriage is passed as 0, which
     * formatDayLabel also reads as "none".
     */
    private static void setUserMarkers(ChartSegmentView segmentView, UserManager userManager) {
        if (userManager != null) {
            segmentView.setPregnancyDays(
                    userManager.getLastPeriodDate().daysSinceBase(),
                    userManager.getPregnancyStatus() == Pregnancy.Status.BORN ?
                            userManager.getBirthDate().daysSinceBase() : 0,
                    userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE ?
                            userManager.getMiscarriageDate().daysSinceBase() : 0
            );
        }
    }


    /**
     * Picks the newest day to show: the last sorted key of the first series, otherwise of the
     * second, otherwise today when both are empty.
     */
    private static void markLastKnot(ChartSegmentView segmentView, ChartDataManager.ChartKnots knots,
                                     ChartDataManager.ChartKnots knots2) {
        List<Integer> intKnots = knots.getSortedKeys();
        int lastKnot = SimpleDate.today().daysSinceBase();
        if (intKnots.size() > 0) {
            lastKnot = intKnots.get(intKnots.size() - 1);
        } else if (knots2 != null) {
            List<Integer> intKnots2 = knots2.getSortedKeys();
            if (intKnots2.size() > 0) {
                lastKnot = intKnots2.get(intKnots2.size() - 1);
            }
        }
        // The screen starts so that the pointer sits on the last day.
        segmentView.setScreenStart(lastKnot - ChartConstants.visibleDays + ChartConstants.pointerOffset);
    }


    /**
     * Weight chart with two series. forMarker drops the unit converter for the range and is also
     * passed to buildScales as shortened, which reaches formatWeight as isMetric. Marker charts
     * therefore keep both range and labels in stored units, while other charts lay out and label
     * both in pounds.
     */
    public static void renderWeightChart(ChartSegmentView segmentView, ChartDataManager manager,
                                         UserManager userManager, boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.knots[0] = manager.floatKnots5;
        segmentView.knots[1] = manager.floatKnots50;
        segmentView.colors[0] = ChartConstants.colorCurveDefault;
        segmentView.colors[1] = ChartConstants.colorRed;

        // The bounds 70 and 90 are only used when both series have no values.
        Range<Float> curveRange = computeDualRange(
                manager.floatKnots5, manager.floatKnots50,
                70, 90,
                ChartConstants.WEIGHT_SCALE_STEPS,
                forMarker ? null : new UnitConverter() {
                    @Override
                    public float toDisplayUnit(float sourceValue) {
                        return UnitUtil.kgToLb(sourceValue);
                    }

                    @Override
                    public float toStoredUnit(float displayValue) {
                        return UnitUtil.lbToKg(displayValue);
                    }


                }
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                buildScales(curveRange, forMarker, new ScaleConverter() {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        return ChartHelper
                                .formatWeight(sourceScale, index == 0, shortened);
                    }

                })
        );
        setUserMarkers(segmentView, userManager);
        // Must run after the knots are set, since it reads the same series to find the last day.
        markLastKnot(segmentView, manager.floatKnots5, manager.floatKnots50);
    }


    /**
     * Same layout steps as the weight chart, with two series that have no unit conversion and
     * whole-number labels.
     */
    public static void renderBloodPressureChart(ChartSegmentView segmentView,
                                                ChartDataManager manager,
                                                UserManager userManager,
                                                boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.knots[0] = manager.splitKnotsHigh54;
        segmentView.knots[1] = manager.splitKnotsLow54;
        segmentView.colors[0] = ChartConstants.colorCurveDefault;
        segmentView.colors[1] = ChartConstants.colorRed;

        // Defaults of 70 and 130 apply only when both series are empty.
        Range<Float> curveRange = computeDualRange(
                manager.splitKnotsHigh54, manager.splitKnotsLow54,
                70, 130,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                buildScales(curveRange, forMarker, new ScaleConverter
                        () {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        // The cast truncates toward zero, so a row centre of 99.5 is labelled 99.
                        return "" + (int) sourceScale + (index ==
                                0 ? " mmHg" : "");
                    }


                })
        );
        setUserMarkers(segmentView, userManager);
        markLastKnot(segmentView, manager.splitKnotsHigh54, manager.splitKnotsLow54);
    }


    /**
     * Single-series chart with a default range of -0.5 to 10.5, which at a step of 1 gives labels
     * 10 down to 0.
     */
    public static void renderPregnancyStatusChart(ChartSegmentView segmentView,
                                                  ChartDataManager manager,
                                                  UserManager userManager,
                                                  boolean forMarker) {
        segmentView.setCurveNum(1);
        segmentView.knots[0] = manager.intKnots51;
        segmentView.colors[0] = ChartConstants.colorCurveDefault;

        Range<Float> curveRange = computeSingleRange(
                manager.intKnots51,
                -0.5f, 10.5f,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                buildScales(curveRange, forMarker, new ScaleConverter
                        () {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        return "" + (int) sourceScale + (index ==
                                0 ? " cm" : "");
                    }


                })
        );
        setUserMarkers(segmentView, userManager);
        // There is no second series, so an empty series falls back to today.
        markLastKnot(segmentView, manager.intKnots51, null);
    }


    /**
     * The knots slots and the range arguments list the two series in opposite order; min and max
     * are taken over both, so the order only matters for which default applies.
     */
    public static void renderHeightChart(ChartSegmentView segmentView,
                                         ChartDataManager manager,
                                         UserManager userManager,
                                         boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.knots[0] = manager.intKnots52;
        segmentView.knots[1] = manager.intKnots53;
        segmentView.colors[0] = ChartConstants.colorCurveDefault;
        segmentView.colors[1] = ChartConstants.colorRed;

        Range<Float> curveRange = computeDualRange(
                manager.intKnots53, manager.intKnots52,
                30, 180,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                buildScales(curveRange, forMarker, new ScaleConverter
                        () {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        return "" + (int) sourceScale + (index ==
                                0 ? " bpm" : "");
                    }


                })
        );
        setUserMarkers(segmentView, userManager);
        markLastKnot(segmentView, manager.intKnots52, manager.intKnots53);
    }


    /**
     * Single series laid out like the weight chart: converted to pounds unless forMarker, and
     * labelled through formatWeight.
     */
    public static void renderScoreChart(ChartSegmentView segmentView,
                                        ChartDataManager manager,
                                        UserManager userManager,
                                        boolean forMarker) {
        segmentView.setCurveNum(1);
        segmentView.knots[0] = manager.floatKnots26;
        segmentView.colors[0] = ChartConstants.colorCurveDefault;

        Range<Float> curveRange = computeSingleRange(
                manager.floatKnots26,
                -0.5f, 10.5f,
                ChartConstants.WEIGHT_SCALE_STEPS,
                forMarker ? null : new UnitConverter() {

                    @Override
                    public float toDisplayUnit(float sourceValue) {
                        return UnitUtil.kgToLb(sourceValue);
                    }

                    @Override
                    public float toStoredUnit(float displayValue) {
                        return UnitUtil.lbToKg(displayValue);
                    }


                }
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                buildScales(curveRange, forMarker, new ScaleConverter
                        () {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        return ChartHelper
                                .formatWeight(sourceScale, index == 0, shortened);
                    }

                })
        );
        setUserMarkers(segmentView, userManager);
        markLastKnot(segmentView, manager.floatKnots26, null);
    }


    /**
     * weight must be null or a Float at runtime, since the cast unboxes it. Null or any negative
     * value gives "--". The unit suffix is appended to the format pattern, so 65.3 kg with a unit
     * becomes "%.1fKG" and then "65.3KG".
     */
    public static String formatWeight(Object weight, boolean withUnit, boolean isMetric) {
        float weightVal = weight == null ? -1f : (float)weight;
        if (weightVal < 0f) {
            return "--";
        } else {
            if (!isMetric) {
                weightVal = UnitUtil.kgToLb(weightVal);
            }
            // Whole numbers are shown without a decimal place
            String fmtStr = "%.";
            // Closeness is measured to the nearest integer, so 64.97 and 65.02 both print as "65",
            // while 65.3 keeps one decimal.
            fmtStr += Math.abs(weightVal - Math.round(weightVal)) < 0.05 ? "0f" : "1f";
            fmtStr += withUnit ? (isMetric ? "KG" : "LB") : "";
            return String.format(Locale.US, fmtStr, weightVal);
        }
    }


    /**
     * Gives a signed change from startWeight, with sign and magnitude formatted separately. 62.5
     * against 60 in metric prints "+2.5KG", and an equal weight prints "+0.0KG".
     */
    public static String formatWeightDelta(Object weight, Float startWeight, boolean isMetric) {
        float weightVal = weight == null ? 0 : (float)weight;
        // The negated comparison also sends NaN to "--", along with null, weights of 10 or less,
        // and a missing start weight.
        if (!(weightVal > 10) || startWeight == null) {
            return "--";
        } else {
            String fmtStr = weightVal >= startWeight ? "+" : "-";
            if (isMetric) {
                fmtStr += "%.1f" + "KG";
            } else {
                fmtStr += "%.0f" + "LB";
            }
            // The difference is taken in stored units and converted afterwards, so pounds show the
            // converted change rounded to a whole number.
            float diff = weightVal - startWeight;
            return String.format(
                    Locale.US, fmtStr,
                    Math.abs(isMetric ? diff : UnitUtil.kgToLb(diff))
            );
        }
    }


    /**
     * Height is divided by 100, so it is read in centimetres. For 70 and 175, bmi = 70 / 1.75² =
     * 70 / 3.0625 ≈ 22.857, printed as "22.9".
     */
    public static String formatBmi(Float weight, Float height) {
        weight = weight == null ? 0 : weight;
        // A weight below 10, or a missing height or one below 50, gives "--", which also keeps the
        // divisor away from zero.
        if (weight < 10 || height == null || height < 50) {
            return "--";
        } else {
            float bmi = weight / (float) Math.pow(height / 100f, 2);
            return String.format(Locale.US, "%.1f", bmi);
        }
    }


    /**
     * Value 1 means no exercise. Otherwise only bits 2 to 7 decide the amount: 9 masks to 8 and
     * picks the second entry, 260 masks to 4 and picks the first, and 12 or 0 give "--".
     */
    public static String formatExercise(int exerciseType, Context context) {
        if (1 == exerciseType) {
            return context.getString(R.string.dailydata_not_exercised);
        } else {
            String[] exerciseStrs = context.getResources()
                    .getStringArray(R.array.dailydata_exercise);
            // The lowest two bits are ignored when picking the exercise amount
            switch (exerciseType & 0xfc) {
                case 4:
                    return exerciseStrs[0];
                case 8:
                    return exerciseStrs[1];
                case 16:
                    return exerciseStrs[2];
                default:
                    return "--";
            }
        }
    }


    /**
     * The value is rounded to a whole number and followed by a space and the localized unit; the
     * height and heart rate formatters below work the same way.
     */
    public static String formatBloodPressure(Float bloodPressure, Context context) {
        return bloodPressure == null ? "--" : String.format(Locale.US,
                "%.0f %s", bloodPressure, context.getString(R.string.unit_mmhg));
    }


    public static String formatHeight(Float height, Context context) {
        return height == null ? "--" : String.format(Locale.US,
                "%.0f %s", height, context.getString(R.string.unit_cm_lower));
    }


    public static String formatHeartRate(Float heartRate, Context context) {
        return heartRate == null ? "--" : String.format(Locale.US,
                "%.0f %s", heartRate, context.getString(R.string.unit_bpm));
    }


    /**
     * Describes a date as time since birth, or failing that as time since the last period. The
     * week and day parts are built with plural resources and joined with " & ".
     */
    public static String formatAgeLabel(SimpleDate date, UserManager userManager,
                                        Context context) {
        int day = date.daysSinceBase();
        // A null user manager or a date for which isBeforeMiscarriage holds gives "--".
        if (userManager == null || userManager.isBeforeMiscarriage(date)) {
            return "--";
        } else {
            int bornDay = userManager.getPregnancyStatus() == Pregnancy.Status.BORN ? userManager.getBirthDate()
                    .daysSinceBase() : 0;
            // The birth day itself counts as day 1, so a date 10 days after birth gives 11, that
            // is 1 week and 4 days.
            int afterBornDays = day - bornDay + 1;

            if (bornDay > 0 && afterBornDays > 0) {
                // A whole number of weeks prints weeks only, under one week prints days only, and
                // otherwise both.
                int afterBornWeeks = afterBornDays / 7;
                afterBornDays %= 7;
                String afterBornStr;
                if (afterBornDays == 0) {
                    afterBornStr = context.getResources().getQuantityString(R.plurals.week_plural,
                            afterBornWeeks, afterBornWeeks);
                } else if (afterBornWeeks == 0) {
                    afterBornStr = context.getResources().getQuantityString(R.plurals.day_plural
                            , afterBornDays, afterBornDays);
                } else {
                    afterBornStr = String.format(Locale.US, "%s & %s",
                            context.getResources().getQuantityString(R.plurals.week_plural,
                                    afterBornWeeks, afterBornWeeks),
                            context.getResources().getQuantityString(R.plurals.day_plural, afterBornDays,
                                    afterBornDays)
                    );
                }
                // The chart_after_birth string supplies the surrounding wording around the week
                // and day text.
                return String.format(Locale.US, context.getString(R.string.chart_after_birth), afterBornStr);
            } else {
                // Unlike the after-birth count, this has no +1: 15 days after the last period
                // gives 2 weeks and 1 day, and 14 gives weeks only. Zero or negative values fall
                // through to "--".
                int bumpDays = day - userManager.getLastPeriodDate().daysSinceBase();
                if (bumpDays > 0) {
                    int bumpWeeks = bumpDays / 7;
                    bumpDays %= 7;
                    String bumpStr;
                    if (bumpDays == 0) {
                        bumpStr = context.getResources().getQuantityString(R.plurals.week_plural, bumpWeeks,
                                bumpWeeks);
                    } else if (bumpWeeks == 0) {
                        bumpStr = context.getResources().getQuantityString(R.plurals.day_plural, bumpDays,
                                bumpDays);
                    } else {
                        bumpStr = String.format(Locale.US, "%s & %s",
                                context.getResources().getQuantityString
                                        (R.plurals.week_plural, bumpWeeks, bumpWeeks),
                                context.getResources().getQuantityString
                                        (R.plurals.day_plural, bumpDays, bumpDays)
                        );
                    }
                    return bumpStr;
                }
                return "--";
            }
        }
    }


    /**
     * Short x-axis labels; every day parameter is a day count from the same base as
     * SimpleDate.daysSinceBase. Days on or after a miscarriage get no label.
     */
    public static String formatDayLabel(int day, int bumpStart, int bornDay, int miscDay,
                                        Context context) {
        int afterBornDays = day - bornDay + 1;
        if (miscDay > 0 && day >= miscDay) {
            return "";
        } else if (bornDay > 0 && afterBornDays > 0) {
            afterBornDays = day - bornDay + 1;
            // The birth day itself gets the chart_born_start text instead of a count.
            if (afterBornDays == 1) {
                return context.getString(R.string.chart_born_start);
            } else if (afterBornDays % 7 == 0) {
                // With bornDay 100, day 113 gives 14 and prints "2W", while day 115 gives 16 and
                // prints "2D", the day within the week.
                return String.format(Locale.US, "%dW", afterBornDays / 7);
            } else {
                return String.format(Locale.US, "%dD", afterBornDays % 7);
            }
        } else {
            // The pregnancy count uses day - bumpStart with no +1. With bumpStart 50, day 71
            // prints "3W" and day 73 prints "2D"; a bumpStart of 0 means no pregnancy and gives
            // "".
            int bumpDays = day - bumpStart;
            if (bumpDays > 0 && bumpStart > 0) {
                if (bumpDays % 7 == 0) {
                    return String.format(Locale.US, "%dW", bumpDays / 7);
                } else {
                    return String.format(Locale.US, "%dD", bumpDays % 7);
                }
            } else {
                return "";
            }
        }
    }


    /**
     * Returns the curve value at a possibly fractional day, or null when xCoord is not between two
     * knots.
     */
    public static Float interpolateKnot(float xCoord, ChartDataManager.ChartKnots knots) {
        // Near-integer positions use the stored knot directly when there is one there; if there is
        // none, they fall through to interpolation.
        if (Math.abs(xCoord - Math.round(xCoord)) < 0.1f) {
            Float p = knots.getValue(Math.round(xCoord));
            if (p != null) {
                return p;
            }
        }
        // Both lookups use the truncated position, and interpolation needs two distinct
        // non-negative indices.
        int lowerIndex = knots.lowerIndexOf((int) xCoord);
        int upperIndex = knots.upperIndexOf((int) xCoord);
        if (lowerIndex >= 0 && upperIndex >= 0 && lowerIndex != upperIndex) {
            // Linear interpolation between the two knots surrounding xCoord
            for (int i = lowerIndex; i < upperIndex; ++i) {
                int curX = knots.getSortedKeys().get(i);
                int nextX = knots.getSortedKeys().get(i + 1);
                if (curX <= xCoord && nextX >= xCoord) {
                    float curY = knots.getValueAt(i);
                    float nextY = knots.getValueAt(i + 1);
                    // With knots 10 → 60 and 14 → 62, x = 11.5 gives ratio 1.5 / 4 = 0.375 and a
                    // value of 60 + 2 * 0.375 = 60.75.
                    float ratio = (xCoord - curX) / (float) (nextX - curX);
                    return curY + (nextY - curY) * ratio;
                }
            }
            return null;
        } else {
            return null;
        }
    }


    /**
     * Copies src into the start of dest and clears the rest, so stale entries from an earlier,
     * longer copy do not remain. src must not be longer than dest, or the write throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void copyArray(String[] dest, String[] src) {
        int i = 0;
        for (String s : src) {
            dest[i++] = s;
        }
        while (i < dest.length) {
            dest[i++] = null;
        }
    }


    /**
     * Picks a vertical range that covers both series and is 11 steps wide around a rounded
     * midpoint. The result is in stored units even when the step choice was made in display units.
     */
    public static Range<Float> computeDualRange(ChartDataManager.ChartKnots first, ChartDataManager.ChartKnots
            second,
                                                float defaultFirstMin, float defaultSecondMax, List<Float> scales,
                                                UnitConverter converter) {
        // A minimum of Float.MAX_VALUE is taken as "no values in either series" and replaced by
        // the default; the maximum check below treats Float.MIN_VALUE the same way.
        Float minVal = Math.min(first.getMin(), second.getMin());
        if (minVal == Float.MAX_VALUE) {
            minVal = defaultFirstMin;
        }

        Float maxVal = Math.max(first.getMax(), second.getMax());
        if (maxVal == Float.MIN_VALUE) {
            maxVal = defaultSecondMax;
        }

        Float minValOrigin = minVal;
        Float maxValOrigin = maxVal;

        // Steps are matched in display units so that the scale labels come out as round display
        // values.
        if (converter != null) {
            minVal = converter.toDisplayUnit(minValOrigin);
            maxVal = converter.toDisplayUnit(maxValOrigin);
        }

        // Use the first scale step whose window around the midpoint covers the whole value range
        float newMin = minVal, newMax = maxVal;
        for (Float scaleF : scales) {
            float scale = scaleF;
            // With a step of 2, data from 62 to 68 has midpoint 65, which snaps to round(32.5) * 2
            // = 66. The window is then 55 to 77, and with 11 rows the labels are the multiples 76
            // down to 56.
            float midVal = Math.round((minVal + maxVal) / 2f);
            midVal = scale > 1f ? Math.round(midVal / scale) * scale : midVal;
            newMin = midVal - 5.5f * scale;
            newMax = midVal + scale * 5.5f;
            // Both ends must lie strictly outside the data. If no step fits, the last step's
            // window is kept; with an empty step list the range is just the data extremes.
            if (newMin < minVal && newMax > maxVal) {
                break;
            }
        }

        return converter != null ? Range.closed(converter.toStoredUnit(newMin),
                converter.toStoredUnit(newMax)) : Range.closed(newMin, newMax);
    }


    /**
     * Single-series form of computeDualRange: the same sentinel defaults, the same unit round
     * trip, and the same step search over an 11-step window.
     */
    public static Range<Float> computeSingleRange(ChartDataManager.ChartKnots knots, float defMin, float defMax,
                                                  List<Float> scales, UnitConverter converter) {
        Float minVal = knots.getMin();
        if (minVal == Float.MAX_VALUE) {
            minVal = defMin;
        }

        Float maxVal = knots.getMax();
        if (maxVal == Float.MIN_VALUE) {
            maxVal = defMax;
        }

        Float minValOrigin = minVal;
        Float maxValOrigin = maxVal;

        if (converter != null) {
            minVal = converter.toDisplayUnit(minValOrigin);
            maxVal = converter.toDisplayUnit(maxValOrigin);
        }

        // Use the first scale step whose window around the midpoint covers the whole value range
        float newMin = minVal, newMax = maxVal;
        // At a step of 1, values from 2 to 7 give midpoint round(4.5) = 5 and a window of -0.5 to
        // 10.5, which covers them, so the search stops there.
        for (Float scaleF : scales) {
            float scale = scaleF;
            float midVal = Math.round((minVal + maxVal) / 2f);
            midVal = scale > 1f ? Math.round(midVal / scale) * scale : midVal;
            newMin = midVal - 5.5f * scale;
            newMax = midVal + scale * 5.5f;
            if (newMin < minVal && newMax > maxVal) {
                break;
            }
        }

        return converter != null ? Range.closed(converter.toStoredUnit(newMin),
                converter.toStoredUnit(newMax)) : Range.closed(newMin, newMax);
    }

}
