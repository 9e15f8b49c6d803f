/*
 * Fills SwitchTypeViewHolder's title and aSwitch from the row view and attaches a checked-change
 * listener. The listener sends every change, whether from the user or from code, to
 * switchNotification. reset nulls both fields.
 */
package com.weldetra.android.kaylee.ui.me

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.ButterKnife
import com.facebook.R

class `SettingDataAdapter$SwitchTypeViewHolder$$ViewInjector`<T : SettingDataAdapter.SwitchTypeViewHolder> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    val view: View
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'") as TextView
    // One lookup feeds both the field and the listener, and the message names both, so a missing
    // a_switch view reports everything that needed it.
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.a_switch, "field 'aSwitch' and method 'switchNotification'")
    target.aSwitch = view as SwitchCompat
    (view as CompoundButton).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
      target.switchNotification(buttonView, isChecked)
    })
  }

  /**
   * Only the fields are cleared here; the listener set in inject is not removed from the switch
   * view.
   */
  override fun reset(target: T) {
    target.title = null
    target.aSwitch = null
  }
}
