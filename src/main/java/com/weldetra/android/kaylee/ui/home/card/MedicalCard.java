/*
 * Shows a medical card for one day, with a countdown, that day's appointment reminders and whether
 * a medical log exists. configureWithDate resets the visible state synchronously. It then loads
 * the day's non-empty medical-log entries and reminders on an io thread and delivers a
 * MedicalCardLoaded on the main thread to onMedicalLogLoaded. That method rebuilds the appointment
 * rows, sets the logged state and decides visibility from shouldHideInternal. For today with
 * reminders, it asks the parent DayFragment to move the card up. Dependencies come from the app
 * component in initView.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.daily.ClickApptInMedCardEvent;
import com.weldetra.android.kaylee.event.daily.MedicalCardLoaded;
import com.weldetra.android.kaylee.event.daily.StartDailyActivityEvent;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.home.DayFragment;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MedicalCard extends TitledCard {

  TextView hint;
  ViewGroup myMedicalData;
  ViewGroup addMedicalLog;
  CountdownView countdownView;
  LinearLayout appointmentList;
  TextView logTitle;
  ImageView logIcon;

  /**
   * Injected by MedicalCard_MembersInjector; used only to update the countdown.
   */
  PregnancyStatusManager homeStatusManager;
  DailyStatusCache dailyStatusCache;
  DbModel dbModel;

  /**
   * May stay null, in which case the move-up request after loading is skipped.
   */
  DayFragment parentDayFragment;
  /**
   * Date currently shown. onMedicalLogLoaded compares each result against it to discard results
   * for an earlier date.
   */
  SimpleDate date;

  public MedicalCard(Context context) {
    super(context);
  }

  public MedicalCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MedicalCard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Hides the card when the medical-card preference is off, the pregnancy status on the date is
   * miscarriage, or the date is on or before the last period date (compareTo <= 0). It is also
   * hidden when the user is not major.
   */
  public static boolean shouldHide(SimpleDate date, Context context,
      UserManager userManager) {
    return !new AppPrefs(context).isMedicalCardOn()
        || userManager.getPregnancyStatusOn(date) == Pregnancy.Status.MISCARRIAGE
        || date.compareTo(userManager.getLastPeriodDate()) <= 0
        || !userManager.getUser().isMajor();
  }

  /**
   * Adds two instance conditions to the static rules: no date set, or a future date with no
   * appointment rows. The row check is only meaningful after onMedicalLogLoaded has filled the
   * list.
   */
  private boolean shouldHideInternal() {
    return date == null
        || shouldHide(date, applicationContext, userManager)
        || (date.isFuture() && appointmentList.getChildCount() == 0);
  }

  @Override protected void initView(Context context) {
    super.initView(context);
    // Dagger injection runs before ButterKnife, so injected managers and bound views are both set
    // before configureWithDate can use them.
    NurtureApplication.get(this).getAppComponent().inject(this);
    ButterKnife.inject(this);
  }

  @Override int contentLayoutResourceID() {
    return R.layout.card_medical;
  }

  @Override String getTitle() {
    return getContext().getString(R.string.medical);
  }

  @Override boolean showCollapseButton() {
    return false;
  }

  public void addMedicalLog() {
    if (ClickUtil.isClickAllowed()) {
      Blaster.logEvent("android button clicked - add medical log");
      // Posts the shown date so the log opens for that day. The history action posts null because
      // it is not tied to a day.
      Train.getInstance().post(new StartDailyActivityEvent(
          StartDailyActivityEvent.DailyActivityType.DAILY_MED_LOG, date));
    }
  }

  public void myMedicalData() {
    if (ClickUtil.isClickAllowed()) {
      Blaster.logEvent("android button clicked - medical log history");
      Train.getInstance().post(new StartDailyActivityEvent(
          StartDailyActivityEvent.DailyActivityType.MED_LOG_HISTORY, null));
    }
  }

  @Override public void configureWithDate(final SimpleDate date) {
    // A null date returns early and leaves the previous content and date untouched.
    if (date == null) return;
    this.date = date;

    appointmentList.removeAllViews();
    // The list was just cleared, so the hint always shows here until loaded rows replace it.
    hint.setVisibility(appointmentList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    myMedicalData.setVisibility(date.equals(SimpleDate.today()) ? View.VISIBLE : View.GONE);
    addMedicalLog.setVisibility(date.isFuture() ? View.GONE : View.VISIBLE);

    countdownView.updateCountdown(date, userManager, homeStatusManager);

    // Loaded off the main thread, delivered back on it
    loadSubscription = getMedicalCardObDefer(date)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MedicalCardLoadedAction(this));
  }

  @Override public CardType cardType() {
    return CardType.MEDICAL;
  }

  public void setParentDayFragment(DayFragment parentDayFragment) {
    this.parentDayFragment = parentDayFragment;
  }

  final void onMedicalLogLoaded(MedicalCardLoaded medicalCardLoaded) {
    // Ignore results for a date the card no longer shows
    if (!medicalCardLoaded.getDate().equals(date)) return;
    List<DailyData> dailyData = medicalCardLoaded.getDailyData();
    if (dailyData.size() > 0) {
      logTitle.setText(R.string.logged);
      logIcon.setImageDrawable(getResources().getDrawable(com.weldetra.android.prime.R.drawable.tick));
    } else {
      logTitle.setText(R.string.add_medical_log);
      logIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_star));
    }

    // Clearing before adding keeps repeated loads for the same date from duplicating rows.
    appointmentList.removeAllViews();

    for (Reminder reminder : medicalCardLoaded.getReminders()) {
      AppointmentItemView itemView = new AppointmentItemView(getContext());
      itemView.setReminder(reminder);
      // Every row gets a listener that posts the same event, carrying no reminder of its own.
      itemView.setOnClickListener(new AppointmentClickListener(this));
      appointmentList.addView(itemView);
    }
    hint.setVisibility(appointmentList.getChildCount() == 0 ? View.VISIBLE : View.GONE);

    // Decided after the rows are added, because shouldHideInternal counts them for future dates.
    setVisibility(shouldHideInternal() ? View.GONE : View.VISIBLE);

    // Equal daysSinceBase values mean the shown date is today.
    if (date.daysSinceBase() == SimpleDate.today().daysSinceBase()
        && medicalCardLoaded.getReminders().size() > 0
        && parentDayFragment != null) {
      parentDayFragment.moveMedicalCardUp();
    }
  }

  @Override public void notifyPlaceTop(boolean placeTop) {
    super.notifyPlaceTop(placeTop);
    // Detail means the countdown replaces the title. It shows only at the top, and never for a
    // miscarriage status on the shown date.
    boolean showDetail = placeTop && Pregnancy.Status.MISCARRIAGE != userManager.getPregnancyStatusOn(date);
    Timber.d("notifyPlaceTop: %b", showDetail);
    countdownView.setVisibility(showDetail ? VISIBLE : GONE);
    setTitleVisibility(!showDetail);
  }

  public Observable<MedicalCardLoaded> getMedicalCardObDefer(final SimpleDate date) {
    return Observable.defer(new LoadMedicalCardFactory(this, date));
  }

  /**
   * Runs on the io thread. It keeps only entries whose key is a medical-log key and whose value is
   * not empty. For example, one medical-log entry and one empty one produce a single item, so the
   * card shows the logged state.
   */
  final MedicalCardLoaded loadMedicalCard(final SimpleDate date) {
    List<DailyData> dailyData = dbModel.getDailyDataForDate(date);

    List<DailyData> dailyDataList = new ArrayList<>();
    for (DailyData data : dailyData) {
      if (data.getKey().isMedLog() && !DailyDataChangeManager.isEmpty(data.getKey(), data.getVal())) {
        dailyDataList.add(data);
      }
    }
    Set<Reminder> reminders = dailyStatusCache.getReminders(date);
    return new MedicalCardLoaded(date, dailyDataList, reminders);
  }

  static class MedicalCardLoadedAction implements Action1<MedicalCardLoaded> {
    final MedicalCard card;

    MedicalCardLoadedAction(MedicalCard card) {
      super();
      this.card = card;
    }

    @Override
    public void call(MedicalCardLoaded medicalCardLoaded) {
      this.card.onMedicalLogLoaded(medicalCardLoaded);
    }
  }

  static class AppointmentClickListener implements View.OnClickListener {
    final MedicalCard card;

    AppointmentClickListener(MedicalCard card) {
      super();
      this.card = card;
    }

    @Override
    public void onClick(View v) {
      Train.getInstance().post(new ClickApptInMedCardEvent());
    }
  }

  /**
   * Each subscription calls call(), which computes the load and wraps the finished result in
   * Observable.just.
   */
  static class LoadMedicalCardFactory implements Func0<Observable<MedicalCardLoaded>> {
    final MedicalCard card;

    final SimpleDate date;

    LoadMedicalCardFactory(MedicalCard card, SimpleDate date) {
      super();
      this.card = card;
      this.date = date;
    }

    @Override
    public Observable<MedicalCardLoaded> call() {
      return this.loadObservable();
    }

    public Observable<MedicalCardLoaded> loadObservable() {
      return Observable.just(this.card.loadMedicalCard(this.date));
    }
  }
}
