/*
 * Callback for a tap on one plan button, receiving its Plan.
 */
package com.weldetra.android.swerve.widget;

import com.weldetra.android.swerve.rest.response.Plan;

public interface OnPlanItemClickListener {
  void onPlanItemClick(Plan plan);
}
