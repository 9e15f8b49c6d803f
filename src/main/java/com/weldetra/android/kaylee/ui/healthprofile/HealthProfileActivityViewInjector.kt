/*
 * Binds and unbinds HealthProfileActivity's recyclerView: inject looks up the view with id
 * health_profile_list and fails if it is absent, and reset sets the field back to null.
 */
package com.weldetra.android.kaylee.ui.healthprofile

import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.weldetra.android.nurture.R

open class `HealthProfileActivity$$ViewInjector`<T : HealthProfileActivity> : ButterKnife.Injector<T> {

  override fun inject(finder: ButterKnife.Finder, target: T, source: Any?) {
    target.recyclerView = finder.findRequiredView(source, R.id.health_profile_list, "field 'recyclerView'") as RecyclerView
  }

  override fun reset(target: T) {
    target.recyclerView = null
  }
}
