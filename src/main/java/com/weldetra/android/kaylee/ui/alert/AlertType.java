/*
 * Names three alert kinds, each declared with a label string, a title string resource and a
 * BaseFragment subclass; callers read the label through getLabel.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

public enum AlertType {
  REMINDER("REMINDER", R.string.genius_reminder_title, ReminderFragment.class),
  APPOINTMENT("APPOINTMENT", R.string.genius_appt_title, AppointmentFragment.class),
  NOTIFICATION("NOTIFICATION", R.string.genius_notification_title, NotificationFragment.class);

  private final String label;

  AlertType(String label, int title, Class<? extends BaseFragment> fragment) {
    this.label = label;
  }

  /**
   * Returns the label given in the constant's declaration, which for all three constants equals
   * name().
   */
  public final String getLabel() {
    return label;
  }


}
