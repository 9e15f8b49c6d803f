package com.weldetra.android.kaylee.ui.alert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Assigns the ViewHolder's view fields and attaches its click and long-click listeners. reset
 * clears only the fields.
 */
public class AppointmentAdapter$ViewHolder$$ViewInjector<T extends AppointmentAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.import_appt, "field 'importAppt' and method 'onImportClicked'");
    target.importAppt = (TextView) view;
    view.setOnClickListener(new AppointmentAdapter$ViewHolder$$ViewInjector$1(target));

    target.redDot = (View) finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.detail = (FrameLayout) finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.nextDate = (TextView) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.note = (TextView) finder.findRequiredView(source, R.id.note, "field 'note'");
    target.aSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.appt_switch, "field 'aSwitch'");
    // Both the container and its label get a toggle listener, so a tap on either flips the status.
    view = finder.findRequiredView(source, R.id.style_change_container, "field 'styleChangerContainerLayout' and method 'onStyleChange'");
    target.styleChangerContainerLayout = (FrameLayout) view;
    view.setOnClickListener(new AppointmentAdapter$ViewHolder$$ViewInjector$2(target));

    view = finder.findRequiredView(source, R.id.style_change, "field 'styleChanger' and method 'onStyleChange'");
    target.styleChanger = (TextView) view;
    view.setOnClickListener(new AppointmentAdapter$ViewHolder$$ViewInjector$3(target));

    target.blocker = (View) finder.findRequiredView(source, R.id.blocker, "field 'blocker'");
    // The root view carries both listeners: a click opens the editor and a long click offers
    // deletion.
    view = finder.findRequiredView(source, R.id.root, "method 'onRootClicked' and method 'deleteReminder'");
    view.setOnClickListener(new AppointmentAdapter$ViewHolder$$ViewInjector$4(
        target));

    view.setOnLongClickListener(new AppointmentAdapter$ViewHolder$$ViewInjector$5(
        target));
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.importAppt = null;
    target.redDot = null;
    target.detail = null;
    target.title = null;
    target.nextDate = null;
    target.note = null;
    target.aSwitch = null;
    target.styleChangerContainerLayout = null;
    target.styleChanger = null;
    target.blocker = null;
  }
}
