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

    public interface UnitConverter {

        float toDisplayUnit(float sourceValue);

        float toStoredUnit(float displayValue);

    }


    public interface ScaleConverter {

        String formatScaleLabel(int index, float sourceScale, boolean shortened);
    }


    /**
     * Birth and miscarriage days are passed as 0 when the status does not match, which means no
     * marker. With a null userManager, the markers are left unchanged.
     */
    private static void setUserMarkers(ChartSegmentView segmentView, UserManager userManager) {
        if (userManager != null) {
            segmentView.setPregnancyDays(
                    userManager.getPregnancyStartDate().daysSince(SimpleDate.EPOCH),
                    userManager.getPregnancyStatus() == Pregnancy.Status.BORN ?
                            userManager.getBirthDate().getDayIndex() : 0,
                    userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE ?
                            userManager.getMiscarriageDate().getDayIndex() : 0
            );
        }
    }


    /**
     * Ends the visible day range at the last day of the first curve, then the second curve, and
     * otherwise today. The last list entry is taken as the last day.
     */
    private static void markLastKnot(ChartSegmentView segmentView, ChartDataManager.ChartKnots knots,
                                     ChartDataManager.ChartKnots knots2) {
        List<Integer> intKnots = knots.getDays();
        int lastKnot = SimpleDate.currentDayIndex();
        if (intKnots.size() > 0) {
            lastKnot = intKnots.get(intKnots.size() - 1);
        } else if (knots2 != null) {
            List<Integer> intKnots2 = knots2.getDays();
            if (intKnots2.size() > 0) {
                lastKnot = intKnots2.get(intKnots2.size() - 1);
            }
        }
        // The second bound lies VISIBLE_DAYS minus TRAILING_DAYS before the last day.
        segmentView.setDayRange(lastKnot, lastKnot - ChartConstants.VISIBLE_DAYS + ChartConstants.TRAILING_DAYS);
    }


    public static void renderWeightChart(ChartSegmentView segmentView, ChartDataManager manager,
                                         UserManager userManager, boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.setCurveKnots(manager.getPrimaryWeightKnots(), 0);
        segmentView.setCurveKnots(manager.getSecondaryWeightKnots(), 1);
        segmentView.setCurveStyle(ChartConstants.PRIMARY_CURVE_STYLE, 0);
        segmentView.setCurveStyle(ChartConstants.SECONDARY_CURVE_STYLE, 1);

        Range<Float> curveRange = computeDualRange(
                manager.getPrimaryWeightKnots(), manager.getSecondaryWeightKnots(),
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
                ChartDataManager.buildScales(curveRange, forMarker, new ScaleConverter() {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        return ChartHelper
                                .formatWeight(sourceScale, index == 0, shortened);
                    }

                })
        );
        // Markers and the day range are set after the curves and scales.
        setUserMarkers(segmentView, userManager);
        markLastKnot(segmentView, manager.getPrimaryWeightKnots(), manager.getSecondaryWeightKnots());
    }


    public static void renderBloodPressureChart(ChartSegmentView segmentView,
                                                ChartDataManager manager,
                                                UserManager userManager,
                                                boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.setCurveKnots(manager.getPrimaryPressureKnots(), 0);
        segmentView.setCurveKnots(manager.getSecondaryPressureKnots(), 1);
        segmentView.setCurveStyle(ChartConstants.PRIMARY_CURVE_STYLE, 0);
        segmentView.setCurveStyle(ChartConstants.SECONDARY_CURVE_STYLE, 1);

        Range<Float> curveRange = computeDualRange(
                manager.getPrimaryPressureKnots(), manager.getSecondaryPressureKnots(),
                70, 130,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                ChartDataManager.buildScales(curveRange, forMarker, new ScaleConverter
                        () {
                    @Override
                    public String formatScaleLabel(int index, float sourceScale,
                                                   boolean shortened) {
                        // Only the first scale label gets the unit.
                        return "" + (int) sourceScale + (index ==
                                0 ? " mmHg" : "");
                    }


                })
        );
        setUserMarkers(segmentView, userManager);
        markLastKnot(segmentView, manager.getPrimaryPressureKnots(), manager.getSecondaryPressureKnots());
    }


    public static void renderPregnancyStatusChart(ChartSegmentView segmentView,
                                                  ChartDataManager manager,
                                                  UserManager userManager,
                                                  boolean forMarker) {
        segmentView.setCurveNum(1);
        segmentView.setCurveKnots(manager.getLengthKnots(), 0);
        segmentView.setCurveStyle(ChartConstants.PRIMARY_CURVE_STYLE, 0);

        Range<Float> curveRange = computeSingleRange(
                manager.getLengthKnots(),
                -0.5f, 10.5f,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                ChartDataManager.buildScales(curveRange, forMarker, new ScaleConverter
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
        markLastKnot(segmentView, manager.getLengthKnots(), null);
    }


    public static void renderHeightChart(ChartSegmentView segmentView,
                                         ChartDataManager manager,
                                         UserManager userManager,
                                         boolean forMarker) {
        segmentView.setCurveNum(2);
        segmentView.setCurveKnots(manager.getPrimaryHeartRateKnots(), 0);
        segmentView.setCurveKnots(manager.getSecondaryHeartRateKnots(), 1);
        segmentView.setCurveStyle(ChartConstants.PRIMARY_CURVE_STYLE, 0);
        segmentView.setCurveStyle(ChartConstants.SECONDARY_CURVE_STYLE, 1);

        Range<Float> curveRange = computeDualRange(
                manager.getSecondaryHeartRateKnots(), manager.getPrimaryHeartRateKnots(),
                30, 180,
                ChartConstants.SCALE_STEPS,
                null
        );
        segmentView.setCurveRange(curveRange);
        segmentView.setScales(
                ChartDataManager.buildScales(curveRange, forMarker, new ScaleConverter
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
        markLastKnot(segmentView, manager.getPrimaryHeartRateKnots(), manager.getSecondaryHeartRateKnots());
    }


    public static void renderScoreChart(ChartSegmentView segmentView,
                                        ChartDataManager manager,
                                        UserManager userManager,
                                        boolean forMarker) {
        segmentView.setCurveNum(1);
        segmentView.setCurveKnots(manager.getWeightKnots(), 0);
        segmentView.setCurveStyle(ChartConstants.PRIMARY_CURVE_STYLE, 0);

        Range<Float> curveRange = computeSingleRange(
                manager.getWeightKnots(),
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
                ChartDataManager.buildScales(curveRange, forMarker, new ScaleConverter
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
        markLastKnot(segmentView, manager.getWeightKnots(), null);
    }


    /**
     * Null or negative weights show "--". A non-Float object fails the cast. Pound conversion
     * happens before the whole-number test, so the test applies to the shown value.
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
            // Values within 0.05 of a whole number drop the decimal: 62.96 gives "63", while 63.06
            // gives "63.1".
            fmtStr += Math.abs(weightVal - Math.round(weightVal)) < 0.05 ? "0f" : "1f";
            fmtStr += withUnit ? (isMetric ? "KG" : "LB") : "";
            return String.format(Locale.US, fmtStr, weightVal);
        }
    }


    public static String formatWeightDelta(Object weight, Float startWeight, boolean isMetric) {
        float weightVal = weight == null ? 0 : (float)weight;
        // Written as !(x > 10) so that NaN, null and values up to 10 all show "--".
        if (!(weightVal > 10) || startWeight == null) {
            return "--";
        } else {
            // The sign comes from this comparison, and the printed size is the absolute
            // difference. For example, 65.5 against 60 in metric gives "+5.5KG". Pounds are whole
            // numbers.
            String fmtStr = weightVal >= startWeight ? "+" : "-";
            if (isMetric) {
                fmtStr += "%.1f" + "KG";
            } else {
                fmtStr += "%.0f" + "LB";
            }
            float diff = weightVal - startWeight;
            return String.format(
                    Locale.US, fmtStr,
                    Math.abs(isMetric ? diff : UnitUtil.kgToLb(diff))
            );
        }
    }


    /**
     * Height is in centimetres and becomes metres here. For example, 60 and 165 give 60 / 2.7225,
     * shown as "22.0". A null weight counts as 0 and shows "--", as do weights under 10 and
     * heights under 50.
     */
    public static String formatBmi(Float weight, Float height) {
        weight = weight == null ? 0 : weight;
        if (weight < 10 || height == null || height < 50) {
            return "--";
        } else {
            float bmi = weight / (float) Math.pow(height / 100f, 2);
            return String.format(Locale.US, "%.1f", bmi);
        }
    }


    public static String formatExercise(int exerciseType, Context context) {
        // The value 1 on its own means no exercise.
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
     * Returns "--" for a null userManager, a date out of range, or a date not after the pregnancy
     * start.
     */
    public static String formatAgeLabel(SimpleDate date, UserManager userManager,
                                        Context context) {
        int day = date.getDayIndex();
        if (userManager == null || userManager.isOutOfRange(date)) {
            return "--";
        } else {
            int bornDay = userManager.getPregnancyStatus() == Pregnancy.Status.BORN ? userManager.getBirthDate()
                    .getDayIndex() : 0;
            // The birth day counts as day 1, so 13 days after birth gives 14: "2 weeks". Nine days
            // after birth gives 10: "1 week & 3 days".
            int afterBornDays = day - bornDay + 1;

            if (bornDay > 0 && afterBornDays > 0) {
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
                // The chart_after_birth string is used as a format and must hold one %s.
                return String.format(Locale.US, context.getString(R.string.chart_after_birth), afterBornStr);
            } else {
                // Unlike the after-birth count, this starts at 0 on the start day, so the start
                // day itself gives "--".
                int bumpDays = day - userManager.getPregnancyStartDate().daysSince(SimpleDate.EPOCH);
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
     * Days on or after a miscarriage get no label. A bornDay or bumpStart of 0 disables that
     * branch.
     */
    public static String formatDayLabel(int day, int bumpStart, int bornDay, int miscDay,
                                        Context context) {
        int afterBornDays = day - bornDay + 1;
        if (miscDay > 0 && day >= miscDay) {
            return "";
        } else if (bornDay > 0 && afterBornDays > 0) {
            afterBornDays = day - bornDay + 1;
            // With birth on day 100, day 100 gets the born-start text, day 113 gives "2W", and day
            // 103 gives "4D", the day within the week.
            if (afterBornDays == 1) {
                return context.getString(R.string.chart_born_start);
            } else if (afterBornDays % 7 == 0) {
                return String.format(Locale.US, "%dW", afterBornDays / 7);
            } else {
                return String.format(Locale.US, "%dD", afterBornDays % 7);
            }
        } else {
            // Ten days after bumpStart gives "3D", and fourteen days gives "2W".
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
     * Returns null when xCoord is not between two known days.
     */
    public static Float interpolateKnot(float xCoord, ChartDataManager.ChartKnots knots) {
        // Within 0.1 of a whole day, a stored value on that day is returned as is.
        if (Math.abs(xCoord - Math.round(xCoord)) < 0.1f) {
            Float p = knots.getValueAtDay(Math.round(xCoord));
            if (p != null) {
                return p;
            }
        }
        // The int casts truncate toward zero.
        int lowerIndex = knots.lowerIndexOf((int) xCoord);
        int upperIndex = knots.upperIndexOf((int) xCoord);
        if (lowerIndex >= 0 && upperIndex >= 0 && lowerIndex != upperIndex) {
            // Linear interpolation between the two knots surrounding xCoord
            for (int i = lowerIndex; i < upperIndex; ++i) {
                int curX = knots.getDay(i);
                int nextX = knots.getDay(i + 1);
                if (curX <= xCoord && nextX >= xCoord) {
                    float curY = knots.getValue(i);
                    float nextY = knots.getValue(i + 1);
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
     * dest must be at least as long as src, or the copy throws. Slots after the copied ones are
     * set to null so no earlier entries remain.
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
     * Picks a vertical window for two curves together. A minimum of Float.MAX_VALUE or a maximum
     * of Float.MIN_VALUE counts as no data and is replaced by the given default. With a converter,
     * the window is sized and rounded in display units and then mapped back to stored units, so
     * the scale lines fall on round display values.
     */
    public static Range<Float> computeDualRange(ChartDataManager.ChartKnots first, ChartDataManager.ChartKnots
            second,
                                                float defaultFirstMin, float defaultSecondMax, List<Float> scales,
                                                UnitConverter converter) {
        Float minVal = Math.min(first.getMinValue(), second.getMinValue());
        if (minVal == Float.MAX_VALUE) {
            minVal = defaultFirstMin;
        }

        Float maxVal = Math.max(first.getMaxValue(), second.getMaxValue());
        if (maxVal == Float.MIN_VALUE) {
            maxVal = defaultSecondMax;
        }

        Float minValOrigin = minVal;
        Float maxValOrigin = maxVal;

        if (converter != null) {
            minVal = converter.toDisplayUnit(minValOrigin);
            maxVal = converter.toDisplayUnit(maxValOrigin);
        }

        // Use the first scale step whose window around the midpoint covers the whole value range
        float newMin = minVal, newMax = maxVal;
        // Each step gives a window 11 steps tall, 5.5 steps either side of the midpoint, and the
        // first window strictly containing both bounds wins. For example, min 60, max 72 and step
        // 2 give a midpoint of 66 and a window of 55 to 77. If no step fits, the last step's
        // window is kept. If there are no steps, the raw bounds are returned.
        for (Float scaleF : scales) {
            float scale = scaleF;
            float midVal = Math.round((minVal + maxVal) / 2f);
            // For steps above 1, the midpoint snaps to a multiple of the step: 67 with step 5
            // becomes 65. Steps of 1 or less only round it to a whole number.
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


    /**
     * Same as computeDualRange, for a single curve.
     */
    public static Range<Float> computeSingleRange(ChartDataManager.ChartKnots knots, float defMin, float defMax,
                                                  List<Float> scales, UnitConverter converter) {
        Float minVal = knots.getMinValue();
        if (minVal == Float.MAX_VALUE) {
            minVal = defMin;
        }

        Float maxVal = knots.getMaxValue();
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
