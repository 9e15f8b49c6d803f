/*
 * Formats heights and weights stored in centimetres and kilograms as strings, in metric or
 * imperial units according to the metric flag in AppPrefs, and converts between metric and US
 * units. The formatting helpers end in formatWithUnit, which prints one decimal place and a unit
 * read from string resources.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;
import android.util.Pair;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;

import java.util.Locale;

public class UnitUtil {
  private static final float CM_IN_INCH = 2.54f;
  private static final float KG_IN_LB = 0.453592f;
  private static final int OZ_IN_LB = 16;

  /**
   * Get the height formatted with the unit that corresponding to the prefs stored in shared prefs.
   */
  public static String formatHeight(Context context, float cm) {
    // In metric mode this defers to formatHeightForPrefs, which reads the flag again and so
    // returns centimetres. Imperial mode gives plain decimal inches rather than feet and inches,
    // so 170 cm becomes 66.9 in.
    if (new AppPrefs(context).isUnitMetric()) {
      return formatHeightForPrefs(context, cm);
    } else {
      float inches = cm / CM_IN_INCH;
      return formatWithUnit(context, R.string.unit_in, inches);
    }
  }

  /**
   * Get the weight formatted with the unit that corresponding to the prefs stored in shared
   * prefs.
   */
  public static String formatWeight(Context context, float kg) {
    if (new AppPrefs(context).isUnitMetric()) {
      return formatWeightForPrefs(context, kg);
    } else {
      float lb = kg / KG_IN_LB;
      // The weight is rounded to whole ounces before it is split. For example, 3.5 kg is 7.716 lb,
      // which is 123.46 oz, rounded to 123, giving 7 lb and 11 oz. A zero ounce part prints pounds
      // only, and a weight under one pound prints ounces with one decimal, such as 5.0.
      int oz = Math.round(lb * OZ_IN_LB);
      int poundPart = oz / OZ_IN_LB;
      int ouncePart = oz % OZ_IN_LB;
      String lbUnit = context.getString(R.string.unit_lb);
      String ozUnit = context.getString(R.string.unit_oz_weight);

      return poundPart > 0 && ouncePart > 0 ? String.format(Locale.US, "%d %s %d %s", poundPart,
          lbUnit, ouncePart, ozUnit)
          : poundPart > 0 ? String.format(Locale.US, "%d %s", poundPart, lbUnit)
              : formatWithUnit(context, R.string.unit_oz_weight, ouncePart);
    }
  }

  public static String formatHeightForPrefs(Context context, float cm) {
    AppPrefs prefs = new AppPrefs(context);
    if (!prefs.isUnitMetric()) {
      float inches = cm / CM_IN_INCH;
      // The cast applies before the division, so fractional inches are dropped: 170 cm is 66.93
      // in, which gives 5 ft 6 in. A whole number of feet prints feet only, and a height under one
      // foot falls back to decimal inches.
      int feet = (int) inches / 12;
      int inchesPart = (int) inches % 12;

      String ftUnit = context.getString(R.string.unit_ft);
      String inUnit = context.getString(R.string.unit_in);

      return feet > 0 && inchesPart > 0 ? String.format(Locale.US, "%d %s %d %s", feet, ftUnit,
          inchesPart, inUnit)
          : feet > 0 ? String.format(Locale.US, "%d %s", feet, ftUnit)
              : formatWithUnit(context, R.string.unit_in, inches);
    }

    return formatWithUnit(context, R.string.unit_cm, cm);
  }

  public static String formatWeightForPrefs(Context context, float kg) {
    AppPrefs prefs = new AppPrefs(context);
    return formatWeightWithUnit(context, kg, prefs.isUnitMetric());
  }

  /**
   * Format the weight given in kg. If isMetric is true, it is shown in kg. Otherwise, in lb.
   */
  public static String formatWeightWithUnit(Context context, float value, boolean isMetric) {
    if (!isMetric) {
      // The native weight is in kg
      float lb = value / KG_IN_LB;
      return formatWithUnit(context, R.string.unit_lb, lb);
    } else {
      return formatWithUnit(context, R.string.unit_kg, value);
    }
  }

  public static Pair<String, String> weightValueAndUnit(Context context, float inKg) {
    String unit;
    float value;
    AppPrefs prefs = new AppPrefs(context);
    if (prefs.isUnitMetric()) {
      value = inKg;
      unit = context.getString(R.string.unit_kg).toLowerCase(Locale.US);
    } else {
      value = inKg/KG_IN_LB;
      unit = context.getString(R.string.unit_lbs).toLowerCase(Locale.US);
    }

    // The number and the unit come back separately here, with the unit lowercased and the number
    // kept to one decimal place.
    String v = String.format("%1$.1f", value);

    return new Pair<>(v, unit);
  }

  public static String formatWithUnit(Context context, int unitId, float value) {
    String unit = context.getResources().getString(unitId);
    // No locale is given, so the default locale decides the decimal mark, and some locales print a
    // comma.
    String valueString = String.format("%1$.1f", value);

    return valueString.concat(" ").concat(unit); // Space between value and unit
  }

  /** US fluid ounces: 1 fl oz is 29.5735 ml. */
  public static float mlToFlOz(float ml) {
    return ml / 29.5735f;
  }

  public static float flOzToMl(float flOz) {
    return flOz * 29.5735f;
  }

  public static float kgToLb(float kg) {
    return kg / KG_IN_LB;
  }

  public static float lbToKg(float lb) {
    return lb * KG_IN_LB;
  }
}
