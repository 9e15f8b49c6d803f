package com.weldetra.android.kaylee.utils;

public class BMICalculator {

  /**
   * Calculate bmi base on height(cm) and weight(kg)
   */
  public static float calculateBmi(float height, float weight) {
    // Centimetres become metres first, e.g. 170 cm and 65 kg give 65 / 1.7 / 1.7 ≈ 22.5.
    return weight / (height / 100) / (height / 100);
  }
}
