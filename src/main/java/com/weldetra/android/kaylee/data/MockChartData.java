/*
 * Builds fixed sample series for charts: each public static method takes a day number and returns
 * a new HashMap with four entries, keyed by that day minus fixed offsets, with constant float
 * values. The methods share no state, so call order does not matter, and each call allocates its
 * own map for the caller to keep or change.
 */
package com.weldetra.android.kaylee.data;

import java.util.HashMap;

public class MockChartData {
  /**
   * For today = 100 the keys are 100, 95, 90 and 85; synchronized locks on the class, so calls to
   * any of these methods run one at a time.
   */
  public static synchronized HashMap<Integer, Float> mockSystolicPressure(int today) {
    HashMap<Integer, Float> systolicPressureData = new HashMap<>();
    systolicPressureData.put(today, 120f);
    systolicPressureData.put(today - 5, 119f);
    systolicPressureData.put(today - 10, 122f);
    systolicPressureData.put(today - 15, 125f);
    // HashMap does not guarantee iteration in key order, so a caller needing chronological points
    // must sort the keys.
    return systolicPressureData;
  }

  public static synchronized HashMap<Integer, Float> mockLowDecimalSeries(int today) {
    HashMap<Integer, Float> systolicPressureData = new HashMap<>();
    systolicPressureData.put(today, 4.4f);
    systolicPressureData.put(today - 2, 4.4f);
    systolicPressureData.put(today - 6, 4.2f);
    systolicPressureData.put(today - 10, 3.8f);
    return systolicPressureData;
  }

  public static synchronized HashMap<Integer, Float> mockHeartRate(int today) {
    HashMap<Integer, Float> heartRateData = new HashMap<>();

    heartRateData.put(today, 77f);
    heartRateData.put(today - 7, 72f);
    heartRateData.put(today - 10, 70f);
    heartRateData.put(today - 15, 80f);
    return heartRateData;
  }

  public static synchronized HashMap<Integer, Float> mockSmallIntSeries(int today) {
    HashMap<Integer, Float> smallIntData = new HashMap<>();

    smallIntData.put(today, 20f);
    smallIntData.put(today - 7, 13f);
    smallIntData.put(today - 14, 6f);
    // Offsets 14 and 15 give adjacent days, so the last two points sit one day apart.
    smallIntData.put(today - 15, 5f);
    return smallIntData;
  }

  /**
   * Unlike the other series, the newest key is today - 1, so this map has no value for today
   * itself.
   */
  public static synchronized HashMap<Integer, Float> mockWeightDropSeries(int today) {
    HashMap<Integer, Float> weightDropData = new HashMap<>();

    weightDropData.put(today - 1, 56.4f);
    weightDropData.put(today - 3, 55.9f);
    weightDropData.put(today - 5, 55.5f);
    weightDropData.put(today - 15, 55.2f);
    return weightDropData;
  }

  public static synchronized HashMap<Integer, Float> mockDiastolicPressure(int today) {
    HashMap<Integer, Float> diastolicPressureData = new HashMap<>();
    diastolicPressureData.put(today, 78f);
    diastolicPressureData.put(today - 5, 77f);
    diastolicPressureData.put(today - 10, 80f);
    diastolicPressureData.put(today - 15, 72f);
    return diastolicPressureData;
  }

  public static synchronized HashMap<Integer, Float> mockBloodGlucose(int today) {
    HashMap<Integer, Float> bloodGlucoseData = new HashMap<>();
    bloodGlucoseData.put(today, 112f);
    bloodGlucoseData.put(today - 7, 110f);
    bloodGlucoseData.put(today - 10, 116f);
    bloodGlucoseData.put(today - 15, 115f);
    return bloodGlucoseData;
  }

  public static synchronized HashMap<Integer, Float> mockBodyWeight(int today) {
    HashMap<Integer, Float> bodyWeightData = new HashMap<>();
    bodyWeightData.put(today, 56.7f);
    bodyWeightData.put(today - 3, 56f);
    bodyWeightData.put(today - 8, 55.5f);
    bodyWeightData.put(today - 15, 55f);
    return bodyWeightData;
  }
}
