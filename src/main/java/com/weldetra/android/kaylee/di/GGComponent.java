/*
 * Declares injection entry points for the alert, appointment, reminder, notification, insight and
 * symptom chart classes imported below. Each method takes an existing instance and fills its
 * dependencies in place, so it must be called before those dependencies are read.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.alert.AlertHome;
import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment;
import com.weldetra.android.kaylee.ui.alert.AppointmentFragment;
import com.weldetra.android.kaylee.ui.alert.NotificationFragment;
import com.weldetra.android.kaylee.ui.alert.ReminderFragment;
import com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment;
import com.weldetra.android.kaylee.ui.genius.InsightFragment;
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity;
import com.weldetra.android.kaylee.ui.widget.InsightPopupActivity;

/**
 * AppComponent does not extend this interface, so an AppComponent reference cannot reach these
 * methods.
 */
public interface GGComponent {
  void injectAlertHome(AlertHome alertHome);

  void injectAppointmentEditorDialogFragment(AppointmentEditorDialogFragment appointmentEditorDialogFragment);

  void injectAppointmentFragment(AppointmentFragment appointmentFragment);

  void injectNotificationFragment(NotificationFragment notificationFragment);

  void injectReminderFragment(ReminderFragment reminderFragment);

  void injectSuggestedAppointmentsDialogFragment(SuggestedAppointmentsDialogFragment suggestedAppointmentsDialogFragment);

  void injectInsightFragment(InsightFragment insightFragment);

  /**
   * Every method has a distinct name, so the call chosen never depends on the argument's static
   * type.
   */
  void injectSymptomChartActivity(SymptomChartActivity symptomChartActivity);

  void injectInsightPopupActivity(InsightPopupActivity insightPopupActivity);
}
