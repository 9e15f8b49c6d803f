/*
 * Looks up the activity's completion layout and list by resource id in the given source and stores
 * them on the target, then clears them again on reset. inject needs a layout that contains both
 * ids.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DueDateBabyProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DueDateBabyProfileActivity target, Object source) {
    target.completionRateLayout = (LinearLayout) finder.findRequiredView(source, R.id.health_profile_completion_layout, "field 'completionRateLayout'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.health_profile_list, "field 'recyclerView'");
  }

  /**
   * Drops both view references, so they must be injected again before the activity touches them.
   */
  public static void reset(DueDateBabyProfileActivity target) {
    target.completionRateLayout = null;
    target.recyclerView = null;
  }
}
