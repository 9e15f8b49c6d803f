/*
 * Wires a switch row's views into a SettingDataAdapter.SwitchTypeViewHolder: the title TextView
 * and the switch are looked up under the source and stored on the holder. The switch also gets a
 * checked-change listener, and reset clears both fields.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.facebook.R;

public class SettingDataAdapter$SwitchTypeViewHolder$$ViewInjector<T extends SettingDataAdapter.SwitchTypeViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.a_switch, "field 'aSwitch' and method 'switchNotification'");
		target.aSwitch = finder.castView(view, com.weldetra.android.nurture.R.id.a_switch, "field 'aSwitch'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton button, boolean checked) {
				// This fires for every checked-state change, including one made by setChecked
				// during bind. onSwitchChanged does nothing when the new value already matches the
				// stored preference, so a rebind does not log or sync again.
				target.onSwitchChanged(checked);
			}
		});
	}

	@Override public void reset(T target) {
		target.title = null;
		target.aSwitch = null;
	}
}
