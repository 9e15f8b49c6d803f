/*
 * Receives the number a picker produces; HeightPicker passes a height in centimetres.
 */
package com.weldetra.android.kaylee.ui.picker.base;

public interface FloatPickerInputResultListener {
  void onFloatResult(float result);
}
