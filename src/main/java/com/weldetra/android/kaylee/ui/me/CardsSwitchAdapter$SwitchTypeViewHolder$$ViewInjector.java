/*
 * Connects a SwitchTypeViewHolder to its item layout using ButterKnife. inject looks up the title,
 * icon and switch views and stores them in the holder. It also sends every switch toggle to the
 * holder's onChecked, which passes the new state to saveChecked. reset clears all three
 * references.
 */
package com.weldetra.android.kaylee.ui.me;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.layer.atlas.R;

public class CardsSwitchAdapter$SwitchTypeViewHolder$$ViewInjector<T extends CardsSwitchAdapter.SwitchTypeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder,
      final T target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.iconView =
        (ImageView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.cardIcon, "field 'imageView'");
    // One lookup does two jobs: it fills switchView and attaches the listener. The description
    // string names both the field and the method in the error raised if the id is missing.
    View view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.a_switch,
        "field 'aSwitch' and method 'onChecked'");
    target.switchView = (SwitchCompat) view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onChecked(checked);
      }
    });
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.iconView = null;
    target.switchView = null;
  }
}
