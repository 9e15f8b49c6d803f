/*
 * Defines three fixed analysis entries, each pairing a drawable icon with a title string and a
 * description string, all set at construction and read back through getters.
 */
package com.weldetra.android.kaylee.ui.newhome;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldetra.android.nurture.R;

public enum Analysis {
  Insight(R.drawable.ic_tool_insight, R.string.home_analysis_insight, R
      .string.home_analysis_desc_insight),
  Forecast(R.drawable.ic_tool_forecast, R.string.home_analysis_forecast, R
      .string.home_analysis_desc_forecast),
  Dashboard(R.drawable.ic_tool_dashboard, R.string.home_analysis_dashboard, R
      .string.home_analysis_desc_dashboard);

  private final int iconRes;
  private final int titleRes;
  private final int descriptionRes;

  /**
   * Resource IDs are stored exactly as passed; the annotations only let lint check each argument's
   * resource type, with no check at runtime.
   */
  Analysis(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descriptionRes) {
    this.iconRes = iconRes;
    this.titleRes = titleRes;
    this.descriptionRes = descriptionRes;
  }

  public final int getDescriptionRes() {
    return descriptionRes;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int getTitleRes() {
    return titleRes;
  }
}
