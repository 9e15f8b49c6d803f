/*
 * Binds and unbinds the two view fields of a HealthProfileActivity: inject looks up each view by
 * id in the source and casts it to the field's type, and reset sets both fields back to null.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.CircularProgressBar;
import com.weldetra.android.nurture.R;

public class HealthProfileActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the id is absent, ButterKnife throws instead of returning null, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.health_profile_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.health_profile_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.health_profile_completion_indicator, "field 'completionRateIndicator'");
    target.completionRateIndicator = finder.castView(view, R.id.health_profile_completion_indicator, "field 'completionRateIndicator'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.completionRateIndicator = null;
  }
}
