/*
 * Fills TitleSubTitleViewHolder's title and subtitle from the row view. It fails through
 * findRequiredView if either view is missing, and reset nulls both fields.
 */
package com.weldetra.android.kaylee.ui.me

import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.R

class `SettingDataAdapter$TitleSubTitleViewHolder$$ViewInjector`<T : SettingDataAdapter.TitleSubTitleViewHolder> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'") as TextView
    // Every layout this holder is used with must provide this subtitle id as well as title.
    target.subtitle = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.subtitle, "field 'subtitle'") as TextView
  }

  override fun reset(target: T) {
    target.title = null
    target.subtitle = null
  }
}
