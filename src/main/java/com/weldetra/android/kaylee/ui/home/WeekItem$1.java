package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import timber.log.Timber;

/**
 * Click listener for a day cell. It logs the tap with the date and posts a CurrentDaySelectedEvent
 * carrying that date, which is fixed when bind creates the listener. Home's view model selects
 * that day and the week page closes.
 */
class WeekItem$1 implements View.OnClickListener {
  public final SimpleDate date;

  public WeekItem$1(SimpleDate date) {
    this.date = date;
  }

  @Override
  public void onClick(View ignored) {
    //noinspection ConstantConditions
    Blaster.logWithParam("button_click_calendar_select_date", "date", this.date.toString());
    Train.getInstance().postEvent(new CurrentDaySelectedEvent(this.date));
    Timber.Forest.d("send calendar date change: " + this.date);
  }
}
