/*
 * Home-screen card that shows the daily log state for one date: whether anything was logged, a
 * health-awareness score, the day's insight count, how many days of that week have logs, a note
 * count and an expandable text summary. configureWithDate stores the date and drives the rest: it
 * starts background loads of the day's data and note count on the io scheduler, and their results
 * come back on the main thread to onDailyLogLoaded and onDailyNoteCountLoaded, which ignore
 * results for any other date. Loading the day's data also prepares the SummaryManager, after which
 * updateSummaryUI redraws the summary and its collapse and expand controls. onPullCompleted,
 * onDailyLogChanged, onNotesUpdated and onPushReturnedInsightsEvent re-run these loads, and
 * stopSubscriptionIfAny cancels pending ones. Clicks on the indicators open dialogs or tooltips,
 * and the log and note buttons post StartDailyActivityEvent on the Train bus.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.dailydata.DailyDataIndicatorScore;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.dailydata.summary.SummaryHelper;
import com.weldetra.android.kaylee.dailydata.summary.SummaryManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.NotesUpdated;
import com.weldetra.android.kaylee.event.daily.DailyLogLoaded;
import com.weldetra.android.kaylee.event.daily.DailyNoteCountLoaded;
import com.weldetra.android.kaylee.event.daily.StartDailyActivityEvent;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.widget.CircularProgressBar;
import com.weldetra.android.kaylee.ui.widget.HeartProgressContainer;
import com.weldetra.android.kaylee.ui.widget.InsightPopupActivity;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.ui.widget.TooltipActivity;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.StringUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.IapThankYouActivity;
import com.weldetra.android.swerve.PremiumRewardsActivity;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.CharMatcher;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DailyLogCard extends BaseCard {

  /**
   * Key passed to TooltipActivity.showTooltip when the health indicator title is tapped; the other
   * two tooltip keys below are used the same way for the insight and weekly titles.
   */
  public static final String TOOLTIP_HEALTH_INDICATOR = "Health awareness";
  private static final String TOOLTIP_INSIGHTS = "Today's insights";
  private static final String TOOLTIP_WEEKLY = "Logs this week";

  /**
   * Maximum lines the summary TextView shows while collapsed; updateSummaryUI also compares the
   * summary's newline count against it to decide whether an expand button is needed.
   */
  private static final int COLLAPSED_SUMMARY_LINES = 7;
  /**
   * Used as setMaxLines when expanded, so the whole summary shows without measuring its real
   * length.
   */
  private static final int EXPANDED_SUMMARY_LINES = 1000; // Simply set to a number large enough

  @InjectView(R.id.add_note) View addNoteView;
  @InjectView(R.id.cannot_log_future) TextView cannotLog;
  @InjectView(R.id.interaction) ViewGroup interactionArea;
  @InjectView(R.id.today_container) ViewGroup todayContainer;
  @InjectView(R.id.future_container) ViewGroup cannotLogContainer;
  @InjectView(R.id.note_count) TextView noteCount;
  @InjectView(R.id.log_title) TextView logTitle;
  @InjectView(R.id.log_icon) ImageView logIcon;
  @InjectView(R.id.daily_data) FrameLayout dailyDataFrameLayout;
  @InjectView(R.id.premiumButton) TextView premiumButton;
  @InjectView(R.id.premiumTag) ImageView premiumTag;
  @InjectView(R.id.countdown) CountdownView countdownView;

  @InjectView(R.id.indicator_container) ViewGroup indicatorContainer;
  @InjectView(R.id.health_indicator) HeartProgressContainer dailyIndicator;
  @InjectView(R.id.insight_counts) TextView insightCounts;
  @InjectView(R.id.weekly_log) CircularProgressBar weeklyIndicator;
  @InjectView(R.id.daily_log_summary) TextView dailyLogSummaryTextView;
  @InjectView(R.id.collapse_button) View collapseButton;
  @InjectView(R.id.expand_button) View expandButton;
  @InjectView(R.id.summary_cover) View summaryCoverView;

  @Inject DbModel dbModel;
  @Inject DailyStatusCache dailyStatusCache;
  @Inject PregnancyStatusManager homeStatusManager;

  /**
   * Date the card currently shows; null until configureWithDate runs, and every loader and click
   * handler checks it before use.
   */
  SimpleDate date;
  private String majorUserName = null;
  /**
   * Built in onDailyLogLoaded and read by onHealthIndicatorClick, which does nothing while it is
   * still null.
   */
  private DailyDataIndicatorScore indicatorScore;
  private List<Insight> insights = null;

  /**
   * Set by onDailyLogLoaded; updatePremiumStatus reads it so it only restyles the log button while
   * nothing is logged and leaves the grey "logged" styling alone.
   */
  boolean isLogged = false;

  @Inject SummaryManager summaryManager;

  public DailyLogCard(Context context) {
    super(context);
  }

  public DailyLogCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DailyLogCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    // Dependency injection runs before ButterKnife binds the views, so the injected managers exist
    // by the time any bound click handler can fire.
    NurtureApplication.get(this).getComponent().inject(this);
    ButterKnife.inject(this);
  }

  public SimpleDate getDate() {
    return date;
  }

  public boolean shouldShowAddDailyLogInTutorial() {
    return todayContainer.getVisibility() == VISIBLE;
  }

  /**
   * Cancels a pending daily-log load so a result for an old date is not delivered after the card
   * moves on; nulling the field makes repeat calls harmless.
   */
  private void stopDailyLogSubscription() {
    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
      loadSubscription = null;
    }
  }

  private Subscription loadDailyNoteCountSubscription;
  private void stopDailyNoteCountSubscription() {
    if (loadDailyNoteCountSubscription != null) {
      loadDailyNoteCountSubscription.unsubscribe();
      loadDailyNoteCountSubscription = null;
    }
  }

  @Override
  public void stopSubscriptionIfAny() {
    stopDailyLogSubscription();
    stopDailyNoteCountSubscription();
  }

  /**
   * The io scheduler runs loadDailylog off the main thread, while observeOn delivers
   * onDailyLogLoaded on the main thread because it touches views; any earlier load is cancelled
   * first so only the newest date's result arrives.
   */
  private void startLoadDailyLog() {
    if (date != null) {
      stopDailyLogSubscription();
      loadSubscription = getDailylogsObDefer(date)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DailyLogLoaded>() {
          @Override public void call(DailyLogLoaded dailyLogLoaded) {
            onDailyLogLoaded(dailyLogLoaded);
          }
        });
    }
  }

  /**
   * Same pattern as startLoadDailyLog but for the note count, with its own subscription so the two
   * loads can be cancelled independently.
   */
  private void startLoadDailyNoteCount() {
    if (date != null) {
      stopDailyNoteCountSubscription();
      loadDailyNoteCountSubscription = getDailyNoteCountObDefer(date)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<DailyNoteCountLoaded>() {
          @Override public void call(DailyNoteCountLoaded dailyNoteCountLoaded) {
            onDailyNoteCountLoaded(dailyNoteCountLoaded);
          }
        });
    }
  }

  @OnClick(R.id.premium_button_layout)
  public void premiumButtonClick() {
    // Premium users see the thank-you screen; everyone else is sent to the premium home screen
    // tagged with the general feature label and this card as the source.
    if (Swerve.getUserPlanManager().isPremium()) {
      Intent intent = IapThankYouActivity.createIntent(getContext());
      getContext().startActivity(intent);
    } else {
      Intent intent = NativeNavigatorUtil.INSTANCE.premiumHomeIntent(getContext(), Constants.FeatureTag.GENERAL.getLabel(), "home log card premium");
      getContext().startActivity(intent);
    }
  }

  @Override
  public void configureWithDate(SimpleDate date) {
    // The date must be stored first, because startLoadDailyLog and the later steps read the field
    // and skip their work while it is null.
    this.date = date;
    startLoadDailyLog();
    addNoteView.setVisibility(new AppPrefs(getActivity()).isAddNoteEnabled() ? View.VISIBLE : View.GONE);

    countdownView.updateCountdown(date, userManager, homeStatusManager);

    // True when the date is on or before the last period date; for example, with the last period
    // at day 500 since base, day 498 and day 500 both count as past.
    boolean pastDay = date.daysSinceBase() <= userManager.getLastPeriodDate().daysSinceBase();
    // Logging is blocked for future dates and past days; configureLoggable starts the note count
    // load only when logging is allowed.
    configureLoggable(date.daysSinceBase() > SimpleDate.today().daysSinceBase() || pastDay);
    configureForCurrentUser(userManager.getUser().isMajor(), pastDay);
    // The summary manager must know the date before updateSummaryUI calls its build method.
    summaryManager.setDate(date);
    updateSummaryUI();

    dailyDataFrameLayout.setEnabled(true);
  }

  public void updatePremiumStatus() {
    // Each emitted plan list is mapped to a premium flag, and the subscription is bound to the
    // host activity until its STOP event; the cast means the host activity must be a BaseActivity
    // or a ClassCastException is thrown.
    Swerve.getUserPlanManager().getUserPlansObservable().map(Swerve.getUserPlanManager()::isPremiumPlan)
      .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityLifeCycleEvent.STOP))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<Boolean>() {
        @Override public void call(Boolean isPremium) {
          // The premium tag is shown in both cases; only its click target and the premium button's
          // visibility depend on the plan.
          premiumTag.setVisibility(View.VISIBLE);
          if (isPremium) {
            premiumButton.setVisibility(View.GONE);
            premiumTag.setOnClickListener(new OnSingleClickListener() {
              @Override public void onSingleClick(View v) {
                Intent intent = PremiumRewardsActivity.createIntent(getContext(), "home_diamond");
                getContext().startActivity(intent);
              }
            });
          } else {
            premiumButton.setVisibility(View.VISIBLE);
            premiumTag.setOnClickListener(null);
          }

          if (!isLogged) {
            dailyDataFrameLayout.setBackgroundResource(isPremium ? R.drawable.premium_log_ripple
              : R.drawable.community_blue_ripple);
            logIcon.setColorFilter(
              ContextCompat.getColor(getContext(), isPremium ? com.weldetra.android.prima.R.color.white
                : com.weldetra.android.prima.R.color.yellow));
          }
        }
      }, new Action1<Throwable>() {
        // On failure both the tag and the button are shown, so the user still has a way to the
        // premium screens.
        @Override public void call(Throwable e) {
          Timber.e(e, "Update premium status failed: " + e.getMessage());
          premiumTag.setVisibility(View.VISIBLE);
          premiumButton.setVisibility(View.VISIBLE);
        }
      });
  }

  @Override public CardType cardType() {
    return CardType.DAILYLOG;
  }

  public SummaryManager getSummaryManager() {
    return summaryManager;
  }

  /**
   * Runs on the main thread with the result of loadDailylog; it restyles the log button, then
   * fills the health, insight and weekly indicators and redraws the summary.
   */
  public void onDailyLogLoaded(DailyLogLoaded event) {
    // A load started for an earlier date can still complete after the card is reconfigured, so
    // results for any other date are dropped.
    if (!event.getDate().equals(date)) {
      return;
    }

    // Any entry in the display list counts as logged: the button turns grey with a green tick, and
    // otherwise it shows the add prompt in premium or standard colors.
    if (event.getDailyData().size() > 0) {
      isLogged = true;
      logTitle.setText(R.string.logged);
      logTitle.setTextColor(getResources().getColor(com.weldetra.android.prima.R.color.community_blue));
      logTitle.setTypeface(Typeface.create(logTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      dailyDataFrameLayout.setBackgroundResource(R.drawable.grey_ripple);
      logIcon.setImageDrawable(getResources().getDrawable(com.weldetra.android.prime.R.drawable.tick));
      logIcon.setColorFilter(ContextCompat.getColor(getContext(), com.weldetra.android.prima.R.color.green));
    } else {
      isLogged = false;
      logTitle.setText(R.string.add_daily_log);
      logTitle.setTextColor(getResources().getColor(com.weldetra.android.prima.R.color.white));
      logTitle.setTypeface(logTitle.getTypeface(), Typeface.BOLD);
      dailyDataFrameLayout.setBackgroundResource(
        PremiumManager.INSTANCE.isPremium() ? R.drawable.premium_log_ripple : R.drawable.community_blue_ripple);
      logIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_star));
      logIcon.setColorFilter(ContextCompat.getColor(getContext(),
        PremiumManager.INSTANCE.isPremium() ? com.weldetra.android.prima.R.color.white : com.weldetra.android.prima.R.color.yellow));
    }

    // The score compares the data keys that apply to this date with what was logged; the same keys
    // are fetched again in onHealthIndicatorClick to label the per-category scores.
    indicatorScore = new DailyDataIndicatorScore(
      DdConfMgr.getKeysForDate(event.getDate(), userManager, homeStatusManager), event.getDailyData());
    dailyIndicator.setProgress(indicatorScore.getScore()).invalidate();

    insights = event.getInsights();
    int insightCount = insights.size();
    insightCounts.setText(String.valueOf(insightCount));
    // A zero insight count is shown at half opacity to look inactive.
    insightCounts.setAlpha(insightCount > 0 ? 1f : 0.5f);

    // Counts the days of this date's week that have any daily data, from the week's first day for
    // seven days; for example, logs on the first, third and fifth days give a weekly progress of
    // 3.
    SimpleDate tmpDate = date.firstDayOfWeek();
    int logs = 0;
    for (int i = 0; i < 7; ++i, tmpDate = tmpDate.addDays(1)) {
      if (dbModel.hasDailyDataOn(tmpDate)) {
        ++logs;
      }
    }

    weeklyIndicator.setProgress(logs).invalidate();
    updateSummaryUI();
  }

  /**
   * Reloading the day also reloads its insights, which refreshes the insight count.
   */
  public void onPushReturnedInsightsEvent() {
    startLoadDailyLog();
  }

  @OnClick(R.id.add_note)
  public void addNote() {
    // ClickUtil throttles rapid taps so one tap posts one event; the event carries the note type
    // and this card's date.
    if (ClickUtil.isClickAllowed()) {
      Train.getInstance().post(new StartDailyActivityEvent(StartDailyActivityEvent.DailyActivityType.NOTE,
        date));
    }
  }

  @OnClick(R.id.daily_data)
  public void onDailyDataClicked() {
    if (ClickUtil.isClickAllowed()) {
      // Same throttled post as addNote, but asks for the daily data screen for this card's date.
      Train.getInstance().post(new StartDailyActivityEvent(StartDailyActivityEvent.DailyActivityType.DAILY_DATA,
        date));
    }
  }

  protected void configureNoteButton() {
    // The count is reset to 0 right away and replaced when the background count arrives, so a
    // stale number for another date is never shown.
    noteCount.setText("0");
    startLoadDailyNoteCount();
  }

  public void onDailyNoteCountLoaded(DailyNoteCountLoaded event) {
    // Counts that arrive for a date other than the current one are ignored.
    if (event.getDate().equals(date)) {
      noteCount.setText(event.getNoteCount() + "");
    }
  }

  public void onNotesUpdated(NotesUpdated event) {
    // The event names no date in this version: the shown day's count is reloaded.
    if (date != null) {
      // Only reloads once the card has a date, since the count query needs one.
      configureNoteButton();
    }
  }

  /**
   * Refresh summary if the current card's date is within 1 day of the current status date
   */
  public void onPullCompleted() {
    // The window is measured against the status manager's today; for example, with today at day
    // 101, card dates 100 to 102 refresh, while day 98 (difference 3) does not.
    if (date != null &&
      Math.abs(date.daysSinceBase() - homeStatusManager.getToday().daysSinceBase()) <= 1) {
      // The forced refresh comes before configureWithDate, so the reload and summary redraw that
      // follow use fresh summary data.
      summaryManager.refresh(date, true);
      configureWithDate(date);
    }
  }

  /**
   * Refresh summary if the current card's date is within 1 day of the current status date.
   */
  public void onDailyLogChanged() {
    if (date != null &&
      Math.abs(date.daysSinceBase() - homeStatusManager.getToday().daysSinceBase()) <= 1) {
      // Same refresh as onPullCompleted, triggered by a change to the daily log instead of a pull.
      summaryManager.refresh(date, true);
      configureWithDate(date);
    }
  }

  public void onTutorialAddDailyLogEvent() {
    // Only today's card reacts to the tutorial, which then behaves as if the log button had been
    // tapped.
    if (SimpleDate.today().equals(date)) {
      onDailyDataClicked();
    }
  }

  @Override
  int layoutResourceID() {
    return R.layout.card_daily_log;
  }

  @Override
  public boolean shouldHaveTriangleWhenOnTop() {
    return true;
  }

  @OnClick(R.id.health_indicator_title)
  void showHealthGlossary() {
    Blaster.logEvent("button_click_todays_health_awareness_tip");
    TooltipActivity.showTooltip(getContext(), TOOLTIP_HEALTH_INDICATOR);
  }

  @OnClick(R.id.insight_indicator_title)
  void showInsightGlossary() {
    Blaster.logEvent("button_click_todays_insights_tip");
    TooltipActivity.showTooltip(getContext(), TOOLTIP_INSIGHTS);
  }

  @OnClick(R.id.weekly_indicator_title)
  void showWeeklyGlossary() {
    Blaster.logEvent("button_click_logs_this_week_tip");
    TooltipActivity.showTooltip(getContext(), TOOLTIP_WEEKLY);
  }

  @OnClick(R.id.health_indicator)
  void onHealthIndicatorClick() {
    // The dialog needs the per-category scores, so it does nothing until a daily log load has
    // produced indicatorScore.
    if (date == null || indicatorScore == null) {
      return;
    }

    Blaster.logEvent("button_click_todays_health_awareness");

    List<DdConfMgr.DataKey> keys = DdConfMgr.getKeysForDate(date, userManager, homeStatusManager);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.health_indicator_dialog, null);

    TextView title = ButterKnife.findById(view, com.layer.atlas.R.id.title);
    title.setText(date.formatDefault(getContext()));

    // The dialog layout has exactly three category slots; header keys fill them in order and index
    // picks both the views and the matching score, so a fourth header key is skipped.
    int[] titleViewIds = {R.id.indicator1_title, R.id.indicator2_title, R.id.indicator3_title};
    int[] progressBarIds = {R.id.indicator1, R.id.indicator2, R.id.indicator3};
    int index = 0;
    for (DdConfMgr.DataKey key : keys) {
      if (key.isHeader() && index < titleViewIds.length) {
        TextView indicatorTitle = ButterKnife.findById(view, titleViewIds[index]);
        indicatorTitle.setText(key.getSymptomDescId());

        float score = indicatorScore.getScore(index);
        CircularProgressBar progressBar = ButterKnife.findById(view, progressBarIds[index]);
        progressBar.setProgress(score).animateProgress();

        ++index;
      }
    }

    HeartProgressContainer heartProgressContainer = ButterKnife.findById(view, R.id.overall_indicator);
    heartProgressContainer.setProgress(indicatorScore.getScore()).animateProgress();

    // The dialog is created before the button listener so the listener can cancel it after opening
    // the daily data screen.
    final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();

    TextView increaseButton = ButterKnife.findById(view, R.id.increase_button);
    increaseButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Blaster.logEvent("button_click_increase_my_awareness");
        getContext().startActivity(DailyDataActivity.createIntent(getContext(), date));
        dialog.cancel();
      }
    });

    dialog.show();
  }

  @OnClick(R.id.weekly_log)
  void onWeeklyLogClick() {
    if (date == null) {
      return;
    }

    Blaster.logEvent("button_click_logs_this_week");
    View view = LayoutInflater.from(getContext()).inflate(R.layout.weekly_log_dialog, null);
    final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();

    LinearLayout statusContainer = ButterKnife.findById(view, R.id.finished_states);

    // The layout gets seven status tiles and seven weekday labels, one per day, so child i of each
    // container matches day i of the week.
    for (int i = 0; i < 7; ++i) {
      LayoutInflater.from(getContext()).inflate(R.layout.weekly_status, statusContainer);
    }

    LinearLayout weekDayContainer = ButterKnife.findById(view, R.id.week_days);

    for (int i = 0; i < 7; ++i) {
      LayoutInflater.from(getContext()).inflate(R.layout.weekly_week_day, weekDayContainer);
    }

    // Day i is the week's first day plus i; days up to today get a weekday label, or "today", and
    // a clickable status tile, while later days get background level 2 and no click action.
    SimpleDate today = SimpleDate.today();
    SimpleDate startDate = date.firstDayOfWeek();
    SimpleDate tmpDate = date.firstDayOfWeek();
    SimpleDate endDate = startDate;
    int logs = 0;

    for (int i = 0; i < 7; ++i) {
      if (tmpDate.compareTo(today) == 0) {
        ((TextView) weekDayContainer.getChildAt(i)).
          setText(getResources().getString(R.string.weekly_log_dialog_today));
        initStatusOfDay(statusContainer.getChildAt(i).findViewById(R.id.weekly_status), dialog, tmpDate, i);
      } else if (tmpDate.compareTo(today) < 0) {
        ((TextView) weekDayContainer.getChildAt(i)).setText(tmpDate.format("E"));
        initStatusOfDay(statusContainer.getChildAt(i).findViewById(R.id.weekly_status), dialog, tmpDate, i);
      } else {
        ((TextView) weekDayContainer.getChildAt(i)).setText(tmpDate.format("E"));
        statusContainer.getChildAt(i).findViewById(R.id.weekly_status).getBackground().setLevel(2);
      }
      // The weekly count repeats the loop in onDailyLogLoaded, and endDate ends up as the seventh
      // day for the dialog title.
      logs = dbModel.hasDailyDataOn(tmpDate) ? logs + 1 : logs;
      endDate = tmpDate;
      tmpDate = tmpDate.addDays(1);
    }

    TextView title = ButterKnife.findById(view, com.layer.atlas.R.id.title);
    // Title spans the first and last day of the week, formatted as month and day.
    title.setText(startDate.format("MMM d") + " - " + endDate.format("MMM d"));

    CircularProgressBar progressBar = ButterKnife.findById(view, R.id.weekly_log);
    progressBar.setProgress(logs).animateProgress();
    dialog.show();
  }

  @OnClick(R.id.insight_counts)
  void onInsightCountsClick() {
    // With insights loaded, they are passed to the popup as JSON; with none, premium users see the
    // insights tooltip and others are sent to the premium screen tagged for insights.
    if (insights != null && insights.size() != 0) {
      Context context = getContext();
      context.startActivity(InsightPopupActivity.createIntent(context, new Gson().toJson(insights)));
    } else if(PremiumManager.INSTANCE.isPremium()) {
      showInsightGlossary();
    } else {
      Intent intent = NativeNavigatorUtil.INSTANCE.premiumHomeIntent(getContext(), Constants.FeatureTag.INSIGHTS.getLabel(), "home log card insight");
      getContext().startActivity(intent);
    }
  }

  /* Sets up the click listener and state of a day tile inside the weekly view dialog. */
  private void initStatusOfDay(final View view, final AlertDialog dialog, final SimpleDate date,
      final int position) {
    // The tile's background level shows the state: 1 when the day has daily data, 0 when not.
    boolean isLogged = dbModel.hasDailyDataOn(date);
    view.getBackground().setLevel(isLogged ? 1 : 0);
    // Tapping a tile opens the daily data screen for that tile's day, not the card's date, and
    // closes the weekly dialog.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getContext().startActivity(DailyDataActivity.createIntent(getContext(), date));
        dialog.cancel();
      }
    });
  }

  /**
   * Called after configureWithDate, after each daily log load and after the summary is prepared,
   * so it always starts collapsed and rebuilds the text from the summary manager.
   */
  final void updateSummaryUI() {
    collapseButton.setVisibility(View.GONE); // On load, assume log is collapsed.

    // With no daily data for the date, the summary, its expand button and its cover are all
    // hidden.
    if (!dbModel.hasDailyDataOn(date)) {
      dailyLogSummaryTextView.setVisibility(View.GONE);
      expandButton.setVisibility(View.GONE);
      summaryCoverView.setVisibility(View.GONE);
    } else {
      SpannableStringBuilder summaryToDisplay = summaryManager.build();
      dailyLogSummaryTextView.setVisibility(View.VISIBLE);
      dailyLogSummaryTextView.setText(summaryToDisplay);
      dailyLogSummaryTextView.setMaxLines(COLLAPSED_SUMMARY_LINES); // On load, assume log is collapsed.

      // An empty built summary is hidden as well, even though data exists.
      if (summaryToDisplay.length() == 0) { // Summary is empty.
        expandButton.setVisibility(View.GONE);
        summaryCoverView.setVisibility(View.GONE);
        dailyLogSummaryTextView.setVisibility(View.GONE);
      } else {
        dailyLogSummaryTextView.setVisibility(View.VISIBLE);
        // Newlines are counted as the measure of length; for example, eight newline characters
        // give 8, above COLLAPSED_SUMMARY_LINES, so the expand button and cover show, while seven
        // or fewer hide them.
        int summaryLines = CharMatcher.is('\n').countIn(summaryToDisplay.toString());
        if (summaryLines > COLLAPSED_SUMMARY_LINES) {
          // A trailing newline is added to long summaries before the text is set again.
          summaryToDisplay.append("\n");
          dailyLogSummaryTextView.setText(summaryToDisplay);
          expandButton.setVisibility(View.VISIBLE);
          summaryCoverView.setVisibility(View.VISIBLE);
        } else {
          expandButton.setVisibility(View.GONE);
          summaryCoverView.setVisibility(View.GONE);
        }
      }
    }
  }

  /* Expands the summary view. */
  @OnClick(R.id.expand_button)
  void expendLog() {
    expandButton.setVisibility(View.GONE);
    collapseButton.setVisibility(View.VISIBLE);
    // Switching to the large line limit shows the whole summary, and the cover over the cut-off
    // text is hidden.
    dailyLogSummaryTextView.setMaxLines(EXPANDED_SUMMARY_LINES);
    summaryCoverView.setVisibility(View.GONE);
  }

  /* Collapses the summary view. */
  @OnClick(R.id.collapse_button)
  void collapseLog() {
    expandButton.setVisibility(View.VISIBLE);
    collapseButton.setVisibility(View.GONE);
    // The collapsed line limit and the cover are restored so the view matches the state
    // updateSummaryUI leaves for long summaries.
    dailyLogSummaryTextView.setMaxLines(COLLAPSED_SUMMARY_LINES);
    summaryCoverView.setVisibility(View.VISIBLE);
  }

  /**
   * cannotLog is true for future or past days: only the notice is shown then, and the note count
   * is loaded only when the log area is visible.
   */
  private void configureLoggable(boolean cannotLog) {
    if (cannotLog) {
      cannotLogContainer.setVisibility(VISIBLE);
      todayContainer.setVisibility(GONE);
    } else {
      todayContainer.setVisibility(VISIBLE);
      cannotLogContainer.setVisibility(GONE);

      configureNoteButton();
    }
  }

  private void configureForCurrentUser(boolean currentUserMajor, boolean pastDay) {
    // The log button is shown only to the major user; the notice text names the other user.
    dailyDataFrameLayout.setVisibility(currentUserMajor ? VISIBLE : GONE);

    Resources r = getResources();
    String otherUserName = StringUtil.capitalize(StringUtil.getOtherUserName(userManager, r));
    // Past days use the "cannot log before" text; future days use the future text, with a partner
    // suffix added only for the major user.
    if (pastDay) {
      cannotLog.setText(r.getString(R.string.cannot_log_before, otherUserName));
    } else {
      cannotLog.setText(r.getString(R.string.cannot_log_future, otherUserName,
        currentUserMajor ? r.getString(R.string.cannot_log_future_partner_suffix) : ""));
    }
  }

  @Override
  public void notifyPlaceTop(boolean top) {
    // The countdown shows only when the card is on top and the pregnancy status on this date is
    // not miscarriage; INVISIBLE keeps its space in the layout.
    boolean showCountDown =
      top && Pregnancy.Status.MISCARRIAGE != userManager.getPregnancyStatusOn(date);
    countdownView.setVisibility(showCountDown ? VISIBLE : INVISIBLE);
  }

  public Observable<DailyLogLoaded> getDailylogsObDefer(final SimpleDate date) {
    // Observable.defer delays loadDailylog until subscription, so it runs on the io scheduler
    // chosen in startLoadDailyLog instead of on the thread that builds the observable.
    return Observable.defer(new Func0<Observable<DailyLogLoaded>>() {
      @Override
      public Observable<DailyLogLoaded> call() {
        return buildDailylogObservable();
      }

      public Observable<DailyLogLoaded> buildDailylogObservable() {
        return Observable.just(loadDailylog(date, getContext()));
      }
    });
  }

  public Observable<DailyNoteCountLoaded> getDailyNoteCountObDefer(final SimpleDate date) {
    // Deferred for the same reason as getDailylogsObDefer, so the database count runs on the
    // subscribing scheduler.
    return Observable.defer(new Func0<Observable<DailyNoteCountLoaded>>() {
      @Override
      public Observable<DailyNoteCountLoaded> call() {
        return buildDailyNoteCountObservable();
      }

      public Observable<DailyNoteCountLoaded> buildDailyNoteCountObservable() {
        return Observable.just(loadDailyNoteCount(date));
      }
    });
  }

  Observable<Void> getPrepareSummaryObDefer(final SimpleDate date, final List<DailyData> dailyData) {
    // Deferred so the summary is prepared at subscription time; the single null it emits only
    // signals that preparation is done.
    return Observable.defer(new Func0<Observable<Void>>() {
      @Override
      public Observable<Void> call() {
        return prepareSummary();
      }

      public Observable<Void> prepareSummary() {
        summaryManager.prepare(date, dailyData);
        return Observable.just(null);
      }
    });
  }

  /**
   * Runs off the main thread; it refreshes the summary without forcing it, reads the day's
   * insights and data, splits the data into a display list and a summary list, and starts summary
   * preparation.
   */
  final DailyLogLoaded loadDailylog(SimpleDate date, Context context) {
    summaryManager.refresh(date, false);

    List<Insight> insights = dbModel.getInsightsOnDate(date);

    // Set the DailyData
    String medicationStatus = new UserPref(context).getMedications();
    JSONObject jsonObject = new JSONObject();
    // A missing or unparsable medication string leaves an empty JSONObject, so the medication
    // check below still gets a usable object.
    if (medicationStatus != null) {
      try {
        jsonObject = new JSONObject(medicationStatus);
      } catch (JSONException e) {
        Timber.e("Error parsing meds string");
      }
    }

    Timber.d("loadDailylog start %s", date.toString());
    List<DailyData> dailyDataList = dbModel.getDailyDataForDate(date);
    List<DailyData> listToDisplay = new ArrayList<>();
    List<DailyData> listForSummary = new ArrayList<>();
    // Entries that pass SummaryHelper.isValid go to the summary list; non-medication entries are
    // always displayed, and medication entries are displayed and added to the summary only when
    // DailyDataChangeManager reports them non-empty.
    for (DailyData data : dailyDataList) {
      if (SummaryHelper.isValid(data)) {
        listForSummary.add(data);
      }
      boolean isMedicationLog = data.getKey().isMedication() ||
        data.getKey().isMedLog();
      if (!isMedicationLog) {
        listToDisplay.add(data);
      } else if (!DailyDataChangeManager.isEmptyMedication(data, jsonObject)) {
        listToDisplay.add(data);
        listForSummary.add(data);
      }
    }
    // Summary preparation is started here and not awaited; when it finishes on the io scheduler,
    // updateSummaryUI redraws on the main thread, separately from the DailyLogLoaded result
    // returned below.
    getPrepareSummaryObDefer(date, listForSummary)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<Void>() {
        @Override
        public void call(Void unused) {
          updateSummaryUI();
        }
      });
    Timber.d("loadDailylog end %s", date.toString());

    return new DailyLogLoaded(date, listToDisplay, insights);
  }

  final DailyNoteCountLoaded loadDailyNoteCount(SimpleDate date) {
    // Set note count
    long noteCount = dbModel.countNotesOnDate(date);
    // Pairs the count with its date so onDailyNoteCountLoaded can drop counts for a date the card
    // no longer shows.
    return new DailyNoteCountLoaded(date, noteCount);
  }

}
