/*
 * Holds the views of a water cell, an icon, a value text and a WaterPicker, whose root is a
 * NestedScrollableHost. The constructor stores the given views, and getRoot returns the root as a
 * plain View.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.picker.WaterPicker;
import com.weldetra.android.kaylee.ui.newhome.NestedScrollableHost;

public final class DailydataCellWaterBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final WaterPicker picker;

  @NonNull
  public final TextView valueText;

  /**
   * Arguments come as icon, value text, picker, unlike the field order, where picker precedes
   * valueText.
   */
  public DailydataCellWaterBinding(@NonNull NestedScrollableHost rootView,
      @NonNull ImageView iconView, @NonNull TextView valueText, @NonNull WaterPicker picker) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.valueText = valueText;
    this.picker = picker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
