/*
 * Fills TitleViewHolder.title from the view with id title, requiring that view to exist, and
 * clears the field on reset.
 */
package com.weldetra.android.kaylee.ui.me

import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.R

class `SettingDataAdapter$TitleViewHolder$$ViewInjector`<T : SettingDataAdapter.TitleViewHolder> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'") as TextView
  }

  override fun reset(target: T) {
    target.title = null
  }
}
