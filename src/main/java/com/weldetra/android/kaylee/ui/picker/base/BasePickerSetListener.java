/*
 * Callback the pickers invoke after the user accepts a value; it carries no value itself.
 */
package com.weldetra.android.kaylee.ui.picker.base;

public interface BasePickerSetListener {
  void onValueSet();
}
