package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.waterPicker.WaterPicker;
import com.weldetra.android.kaylee.ui.newhome.NestedScrollableHost;

public final class DailydataCellWaterBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final WaterPicker waterPicker;

  @NonNull
  public final TextView titleText;

  /**
   * The root is a NestedScrollableHost, and getRoot returns it unchanged. Arguments come in icon,
   * value, waterPicker order.
   */
  public DailydataCellWaterBinding(@NonNull NestedScrollableHost rootView,
      @NonNull ImageView infoImage, @NonNull TextView titleText, @NonNull WaterPicker waterPicker) {
    this.rootView = rootView;
    this.infoImage = infoImage;
    this.titleText = titleText;
    this.waterPicker = waterPicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
