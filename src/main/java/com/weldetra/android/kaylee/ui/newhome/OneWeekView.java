/*
 * Horizontal row holding one WeekItem per weekday, inflated from home_one_week. The constructor
 * injects its dependencies and sets a horizontal orientation with full-width, wrap-height layout
 * params. It then inflates and binds the seven items, marks each as living in a week view and
 * registers it on the Train event bus.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.home.WeekItem;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.di.Injection;

import javax.inject.Inject;

/**
 * OneWeekView lays out one WeekItem for each day of the week on a horizontal linearlayout.
 */
public class OneWeekView extends LinearLayout {
  public static class Week implements Parcelable {

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }
  }

  @Inject PregnancyStatusManager pregnancyStatusManager;
  @Inject DailyStatusCache dailyStatusCache;
  @Inject UserManager userManager;

  public WeekItem monday;
  public WeekItem tuesday;
  public WeekItem wednesday;
  public WeekItem thursday;
  public WeekItem friday;
  public WeekItem saturday;
  public WeekItem sunday;

  public OneWeekView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Injection runs before inflation, so the @Inject fields are set before any child view is
    // created.
    Injection.Companion.inject(context, this);
    setOrientation(HORIZONTAL);
    setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .WRAP_CONTENT));
    LayoutInflater.from(context).inflate(R.layout.home_one_week, this, true);
    // Must follow inflate, because binding looks up the seven ids among the children just added.
    ButterKnife.inject(this);

    // Ordered Sunday to Saturday; the array only serves to apply the same setup to each item.
    WeekItem[] weekItems = new WeekItem[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday};

    for (WeekItem item : weekItems) {
      item.inWeekView = true;
      // Registration lets each WeekItem receive Train events directly rather than through this
      // view.
      Train.getInstance().register(item);
    }
  }

  public Week getWeek() {
    return null;
  }

  public SimpleDate getSelectedDate() {
    return null;
  }

}
