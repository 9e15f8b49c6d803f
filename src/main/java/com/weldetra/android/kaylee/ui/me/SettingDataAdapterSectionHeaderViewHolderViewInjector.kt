/*
 * Fills SectionHeaderViewHolder.title from the view with id title. findRequiredView fails if the
 * view is missing, and reset sets the field back to null.
 */
package com.weldetra.android.kaylee.ui.me

import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.R

class `SettingDataAdapter$SectionHeaderViewHolder$$ViewInjector`<T : SettingDataAdapter.SectionHeaderViewHolder> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'") as TextView
  }

  override fun reset(target: T) {
    target.title = null
  }
}
