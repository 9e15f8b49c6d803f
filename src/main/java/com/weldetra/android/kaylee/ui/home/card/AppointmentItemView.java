/*
 * Builds its two text rows in code, stacked vertically with the title above the time. setReminder
 * fills them and can be called again to reuse the row for another reminder.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.kaylee.model.Reminder;

/**
 * One appointment row of the medical card: the appointment's title and its time.
 */
public class AppointmentItemView extends LinearLayout {
  TextView title;
  TextView time;

  public AppointmentItemView(Context context) {
    this(context, null);
  }

  public AppointmentItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    title = new TextView(context);
    time = new TextView(context);
    addView(title);
    addView(time);
  }

  /**
   * Expects a non-null reminder. The reminder formats its own time text, using this view's
   * context.
   */
  public void setReminder(Reminder reminder) {
    title.setText(reminder.getTitle());
    time.setText(reminder.getStartDateTimeStr(getContext()));
  }
}
