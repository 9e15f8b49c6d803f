/*
 * Hosts a debug screen whose buttons inspect or rewrite local app state, send test requests and
 * open other screens. Dagger fills the injected services and the view injector binds the views and
 * click methods. After that, onCreate loads stored debug preferences into the form and onResume
 * restarts the chronometer from a persisted start time. Most handlers run directly on the main
 * thread and write preferences or the database. The network pings go through RxJava scheduling,
 * while the article parse check, gallery save, pull and push run in AsyncTasks and report through
 * logs or through toasts posted to the shared handler.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.internal.Preconditions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.ads.debug.ElnoBexActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.kaylee.api.article.ArticleApi;
import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DummyEvent;
import com.weldetra.android.kaylee.event.InsightUpdateEvent;
import com.weldetra.android.kaylee.event.NotificationUpdateEvent;
import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.kaylee.prefs.TimerPref;
import com.weldetra.android.kaylee.prefs.TutorialPrefs;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.kaylee.ui.alert.AlertActivity;
import com.weldetra.android.kaylee.ui.alert.AlertType;
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity;
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity;
import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity;
import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity;
import com.weldetra.android.kaylee.ui.genius.InsightFragment;
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity;
import com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity;
import com.weldetra.android.kaylee.ui.me.ShareStoryActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity;
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity;
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialControllerV2;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.kaylee.ui.widget.RatingFragment;
import com.weldetra.android.kaylee.ui.widget.TrimesterBar;
import com.weldetra.android.meditation.MTPackageListActivity;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.TopicShareSheet;
import com.weldetra.android.prime.utils.HtmlTagHandler;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

import rx.Observable;

import timber.log.Timber;

public class DebugActivity extends BaseActivity {

  @Inject
  Puller puller;

  @Inject
  Pusher pusher;

  @Inject
  DbModel dbModel;

  @Inject
  ArticleApi articleApi;

  @Inject
  OkHttpClient okHttpClient;

  @Inject
  Context context;

  @Inject
  ArticleManager articleManager;

  @Inject
  PhotoStore photoStore;

  /**
   * The eleven view fields below are null before onCreate's injection step and again after
   * onDestroy's reset. Handlers that use them only work between those two points.
   */
  Switch showAllRandomHomeCardSwitch;

  TextInputEditText announceIconEdit;

  TextInputEditText announceTextEdit;

  TextInputEditText announceBgEdit;

  RadioButton announceDarkModeYes;

  RadioButton announceDarkModeNo;

  RadioButton announceArrowYes;

  RadioButton announceArrowNo;

  RadioButton announceShowYes;

  RadioButton announceShowNo;

  Chronometer contractionTimer;

  @Inject
  TimerPref timerPref;

  @Inject
  UserManager userManager;

  /**
   * These two are built in onCreate rather than injected, so they stay null until then. Several
   * handlers create their own TutorialPrefs instead of using this field.
   */
  DebugPref debugPref;

  TutorialPrefs tutorialPrefs;

  /**
   * Created during field initialization, which happens on the main thread when the activity is
   * instantiated. Runnables posted to it from AsyncTask workers therefore run on the main thread,
   * where toasts can be shown.
   */
  Handler handler = new Handler();
  /**
   * Scratch state for countViewDepth. Being static, it is shared by every instance of this class,
   * so testViewsDepth zeroes it before each walk.
   */
  static int maxViewDepth;
  static int currentViewDepth;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection must happen before super.onCreate, as dagger-android expects for activities. It
    // also has to precede the DebugPref created below, which needs the injected context.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // checkNotNull throws if the theme provides no support action bar, so this screen needs a
    // theme with one. The up arrow is shown without the home icon, and the up press is handled in
    // onOptionsItemSelected.
    ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);

    setContentView(R.layout.debug_fragment);
    // Views exist only after setContentView, so the injector must run after it. Any bound id
    // missing from debug_fragment fails at this step.
    ButterKnife.inject(this);
    debugPref = new DebugPref(context);
    // The initial state is set before the listener is attached, so loading the stored value does
    // not immediately write it back.
    showAllRandomHomeCardSwitch.setChecked(debugPref.isShowAllHomeCard());
    showAllRandomHomeCardSwitch.setOnCheckedChangeListener(
        (compoundButton, checked) -> {
          setShowAllRandomHomeCards(compoundButton, checked);
        }
    );
    tutorialPrefs = new TutorialPrefs(this);

    // The label shows the stored open count. onClickIncreaseAppOpenTime rebuilds the same text
    // after each increase.
    TextView increaseOpenTime = findViewById(R.id.increase_open_time);
    increaseOpenTime.setText("Increase app open time. Current is: "
        + tutorialPrefs.getOpenAppTimes());

    ((TextView) findViewById(R.id.br_intent_question_reshow)).setText(describeReshow());
    ((TextView) findViewById(R.id.br_intent_question_force_at_w20)).setText(describeForceAtW20());
    updateAnnounceViews();
  }

  /**
   * Each yes/no radio pair gets complementary values from a single stored boolean. For example,
   * isAnnouncementDarkMode() returning true checks Yes and unchecks No, so exactly one button of
   * each pair starts checked.
   */
  private void updateAnnounceViews() {
    announceIconEdit.setText(debugPref.getAnnouncementIcon());
    announceTextEdit.setText(debugPref.getAnnouncementText());
    announceBgEdit.setText(debugPref.getAnnouncementBgColor());
    announceDarkModeYes.setChecked(debugPref.isAnnouncementDarkMode());
    announceDarkModeNo.setChecked(!debugPref.isAnnouncementDarkMode());
    announceArrowYes.setChecked(debugPref.isAnnouncementRightArrow());
    announceArrowNo.setChecked(!debugPref.isAnnouncementRightArrow());
    announceShowYes.setChecked(debugPref.isAnnouncementShow());
    announceShowNo.setChecked(!debugPref.isAnnouncementShow());
  }

  /**
   * Builds the force-at-week-20 label from three values: the shown flag, whole days since the last
   * show, and days since the last period date. The last value is printed only while the pregnancy
   * status is PREGNANCY; any other status prints N/A. The past value treats the stored time as
   * seconds and integer division drops partial days: now 1,000,000 s and last shown 913,600 s
   * gives 86,400 / 86,400 = 1.
   */
  private String describeForceAtW20() {
    return "BrIntent-ForceAtW20 ("
        + "w20Shown=" + tutorialPrefs.isBrIntentQuestionForceAtW20Shown() + ", "
        + "past=" + ((System.currentTimeMillis() / 1000 - tutorialPrefs
        .getBrIntentQuestionLastShown()) / 86400) + ", "
        + "pregDay="
        + (userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY ?
        SimpleDate.today().daysSince(userManager.getLastPeriodDate()) : "N/A")
        + ")";
  }

  /**
   * Uses the same past-days arithmetic as describeForceAtW20. After the reshow button stores 0 as
   * the last-shown time, past becomes the number of whole days since the Unix epoch.
   */
  private String describeReshow() {
    return "BrIntent-Reshow ("
        + "canReshow=" + tutorialPrefs.isBrIntentQuestionCanReshow() + ", "
        + "past=" + ((System.currentTimeMillis() / 1000 - tutorialPrefs
        .getBrIntentQuestionLastShown()) / 86400) +
        ")";
  }

  private void setShowAllRandomHomeCards(
      CompoundButton compoundButton, boolean checked
  ) {
    DebugPref debugPref = new DebugPref(context);
    debugPref.setShowAllHomeCard(checked);
  }

  /**
   * Observable.just evaluates its argument immediately, so calling this method performs the
   * request at once. testSSLPinning wraps each ping in Observable.defer, which delays the request
   * until subscription.
   */
  private Observable pingApiDomain() {
    return Observable.just(fetchUrl(okHttpClient, "https://api.shop.example"));
  }

  private Observable pingOiaDomain() {
    return Observable.just(fetchUrl(okHttpClient, "https://oia.shop.example"));
  }

  private Observable pingRootDomain() {
    return Observable.just(fetchUrl(okHttpClient, "https://shop.example"));
  }

  private Observable pingWwwDomain() {
    return Observable.just(fetchUrl(okHttpClient, "https://www.shop.example"));
  }

  /**
   * Sends a GET using the client's own configuration, so a TLS or certificate failure surfaces as
   * an IOException. That exception is only logged at debug level, and the method then returns
   * null. On success the response is closed before it is returned, so a caller can read its status
   * and headers but not its body.
   */
  @WorkerThread
  private Response fetchUrl(OkHttpClient client, String url) {
    Response response = null;
    try {
      response = client.newCall(new Request.Builder()
          .url(url)
          .build()).execute();
      response.close();
    } catch (IOException e) {
      Timber.d(e);
    }
    return response;
  }

  /**
   * Fetches all articles through articleApi.testAllContent and checks that each one's HTML parses.
   * It then logs two id lists: articles with no content and articles whose parsing throws. The
   * base class receives the activity, and any loading display belongs to that class.
   */
  private class FromHTMLTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {
    public FromHTMLTask(FragmentActivity activity) {
      super(activity);
    }

    @Override
    public void loadData() {
      // The callback maps the dictionary key "articles" to Article[], so the response's
      // objectMapping holds a typed array that onSuccess casts back. The key used here and the one
      // used in onSuccess must match.
      BaseCallback<NurtureDictionaryResponse> callback = getCallback();
      HashMap<String, Class> classHashMap = new HashMap<>();
      classHashMap.put("articles", Article[].class);
      callback.dictionaryClasses = classHashMap;
      articleApi.testAllContent()
          .enqueue(callback);
    }

    @Override
    public void onSuccess(NurtureDictionaryResponse nurtureDictionaryResponse,
                          retrofit2.Response response) {
      Article[] articles = (Article[]) nurtureDictionaryResponse.objectMapping.get("articles");
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // Ids accumulate as space-separated strings. For example, if articles 12 and 40 fail,
      // failedSummaries ends as "12 40 ".
      String emptyContent = "";
      String failedSummaries = "";
      // An article with null content counts as empty only when getTimeRemoved() is 0; one with a
      // non-zero removed time is skipped without a log. Non-null content is parsed with the custom
      // tag handler. Any exception, not only a parse error, marks that article as failed without
      // stopping the loop.
      for (Article article : articles) {
        if (article.getContent() == null) {
          if (article.getTimeRemoved() == 0) {
            emptyContent += article.getId() + " ";
            Timber.i("Empty content for article: " +
                article.getId() + article.toString());
          }
        } else {
          Timber.i("Loading article: " + article.getTitle());
          try {
            Html.fromHtml(article.getContent(), null, new HtmlTagHandler());
          } catch (Exception e) {
            failedSummaries += article.getId();
            failedSummaries += " ";
            Timber.e("Fail to load article:\n" + article.toString());
          }
        }
      }
      // Both summaries are logged at error level, even when they are empty strings.
      Timber.e("empty summary :" + emptyContent);
      Timber.e("failed summary :" + failedSummaries);
    }

    @Override
    public void onFailure(Throwable e) {

    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing returns to the
    // previous screen instead of starting a parent activity.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy and clears the eleven view fields through the injector's reset.
    ButterKnife.reset(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The chronometer is first reset to zero. If a start time is stored (any value above 0), its
    // base is moved back by the wall-clock time elapsed since that start. Example: a start stored
    // 90,000 ms ago gives base = elapsedRealtime - 90,000, so the display shows 01:30 and keeps
    // counting. Only a difference of two wall-clock readings is used, so combining it with
    // elapsedRealtime is consistent. With no stored time the chronometer stays stopped at 00:00.
    contractionTimer.stop();
    contractionTimer.setBase(SystemClock.elapsedRealtime());
    long timerTimeInMillis = timerPref.getContractionTimer();
    if (timerTimeInMillis > 0) {
      long stopped = System.currentTimeMillis() - timerTimeInMillis;
      contractionTimer.setBase(SystemClock.elapsedRealtime() - stopped);
      contractionTimer.start();
    }
  }

  @OnClick(R.id.kick_counter)
  public void onClickKickCounter() {
    startActivity(new Intent(this, KickCounterActivity.class));
  }

  @OnClick(R.id.resetAnnounceBarDismiss)
  public void onClickResetAnnounceBarDismiss() {
    AppPrefs.create(this).resetAnnounceDismiss();
  }

  /**
   * Only the Yes button of each pair is read, and No is taken as its negation. The text fields are
   * stored exactly as typed, empty strings included.
   */
  @OnClick(R.id.setAnnounceBar)
  public void onClickSetAnnounceBar() {
    debugPref.setAnnouncementIcon(announceIconEdit.getText().toString());
    debugPref.setAnnouncementText(announceTextEdit.getText().toString());
    debugPref.setAnnouncementBgColor(announceBgEdit.getText().toString());
    debugPref.setAnnouncementDarkMode(announceDarkModeYes.isChecked());
    debugPref.setAnnouncementRightArrow(announceArrowYes.isChecked());
    debugPref.setAnnouncementShow(announceShowYes.isChecked());
  }

  /**
   * Passes the record type code 1, while clearContractionTimer below passes 2. Both deletions run
   * synchronously on the main thread.
   */
  @OnClick(R.id.clear_kick_counter)
  public void clearKickCounter() {
    dbModel.deleteTimerRecordsOfType(1);
  }

  @OnClick(R.id.contraction_timer)
  public void onClickContractionTimer() {
    startActivity(new Intent(this, ContractionTimerActivity.class));
  }

  @OnClick(R.id.clear_contraction_timer)
  public void clearContractionTimer() {
    dbModel.deleteTimerRecordsOfType(2);
  }

  /**
   * Depth-first walk that counts the root as depth 1. Entering a view increments currentViewDepth
   * and records a new maximum, then the walk recurses into ViewGroup children and decrements on
   * the way out, so siblings share one depth. Example: decor view, then frame, then text view
   * gives maxViewDepth 3. Each hierarchy level uses one Java stack frame.
   */
  void countViewDepth(View root) {
    currentViewDepth++;
    if (currentViewDepth > maxViewDepth) {
      maxViewDepth = currentViewDepth;
    }
    if (root instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) root;
      for (int i = 0; i < vg.getChildCount(); i++) {
        View child = vg.getChildAt(i);
        countViewDepth(child);
      }
    }
    currentViewDepth--;
  }

  /**
   * Fires four independent requests, one per host, and subscribes without any handlers. Nothing
   * collects the results, so the outcomes appear only in the logs that fetchUrl writes.
   */
  @OnClick(R.id.testSSLPinning)
  public void testSSLPinning() {
    Observable.defer(this::pingApiDomain)
        .compose(RXUtils.applySchedulers())
        .subscribe();
    Observable.defer(this::pingOiaDomain)
        .compose(RXUtils.applySchedulers())
        .subscribe();
    Observable.defer(this::pingRootDomain)
        .compose(RXUtils.applySchedulers())
        .subscribe();
    Observable.defer(this::pingWwwDomain)
        .compose(RXUtils.applySchedulers())
        .subscribe();
  }

  @OnClick(R.id.restart_tutorial)
  public void restartTutorial() {
    // Sets the baby-registry popup, red dot, entry tutorial and card flags back to their starting
    // values and sets the open count to 1. It then calls markTutorialShown and clears two AppPrefs
    // flags.
    TutorialPrefs tutorialPrefs = new TutorialPrefs(this);
    tutorialPrefs.setBabyRegistryPopupLastDismissSec(0L);
    tutorialPrefs.setBabyRegistryPopupRegistered(false);
    tutorialPrefs.setShownBabyRegistryRedDot(false);
    tutorialPrefs.setShowBabyRegistryEntryTutorial(0);
    tutorialPrefs.setBabyRegistryCardDismissed(false);
    tutorialPrefs.setOpenAppTimes(1);

    AppPrefs prefs = AppPrefs.create(this);
    HomeTutorialControllerV2.markTutorialShown(this);
    prefs.setHaveCheckedCommunity(false);
    prefs.setHaveTappedImportAppointments(false);
  }

  @OnClick(R.id.br_intent_question_start)
  public void brIntentQuestionStart() {
    BabyRegistryFollowActivity.companion.start(this);
  }

  @OnClick(R.id.br_intent_question_reshow)
  public void brIntentQuestionReshow() {
    // Enables reshow and clears the last-shown time to 0, then rebuilds the label so the new past
    // value appears immediately.
    TutorialPrefs tutorialPrefs = new TutorialPrefs(this);
    tutorialPrefs.setBrIntentQuestionCanReshow(true);
    tutorialPrefs.setBrIntentQuestionLastShown(0L);
    ((TextView) findViewById(R.id.br_intent_question_reshow)).setText(describeReshow());
  }

  @OnClick(R.id.br_intent_question_force_at_w20)
  public void brIntentQuestionForceAtW20() {
    TutorialPrefs tutorialPrefs = new TutorialPrefs(this);
    tutorialPrefs.setBrIntentQuestionForceAtW20Shown(false);
    tutorialPrefs.setBrIntentQuestionLastShown(0L);
    ((TextView) findViewById(R.id.br_intent_question_force_at_w20)).setText(describeForceAtW20());
  }

  @OnClick(R.id.debugAds)
  public void onClickDebugAds() {
    startActivity(new Intent(this, ElnoBexActivity.class));
  }

  @OnClick(R.id.increase_open_time)
  public void onClickIncreaseAppOpenTime() {
    TutorialPrefs tutorialPrefs = new TutorialPrefs(this);
    // Reads, increments and writes the stored open count, so 3 becomes 4. The label is then
    // rebuilt from the stored value, not from the local sum.
    int observOpenTime = tutorialPrefs.getOpenAppTimes();
    tutorialPrefs.setOpenAppTimes(observOpenTime + 1);
    TextView increaseOpenTime = findViewById(R.id.increase_open_time);
    increaseOpenTime.setText("Increase app open time. Current is: "
        + tutorialPrefs.getOpenAppTimes());
  }

  @OnClick(R.id.TestGLES20RecordingCanvasPoolLimit)
  public void testGLES20RecordingCanvasPoolLimit() {
    // Reads a private static int by reflection; getInt(null) works only because the field is
    // static. If the class or the field does not exist on the running platform, the exception is
    // printed and no value is logged.
    try {
      Class clazz = Class.forName("android.view.GLES20RecordingCanvas");
      Field field;
      field = clazz.getDeclaredField("POOL_LIMIT");
      field.setAccessible(true);
      int value = field.getInt(null);
      Timber.e("GLES20RecordingCanvas POOL_LIMIT:" + value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.TestCrashReport)
  public void testCrashReport() {
    // for Firebase Crash Report
    FirebaseCrashlytics.getInstance()
        .recordException(new RuntimeException("Test Firebase recordException"));
    // A non-fatal exception has already been recorded with Crashlytics at this point. This line
    // throws an uncaught exception on the main thread, which ends the process.
    throw new RuntimeException("Test Crash Report");
  }

  @OnClick(R.id.FromHTMLParse)
  public void fromHTMLParse() {
    // Starts the article parse check described in FromHTMLTask, passing this activity to the task.
    new FromHTMLTask(this).execute();
  }

  @OnClick(R.id.TestPregnancyEval)
  public void testPregnancyEval() {
    ArticleManager.cachedCategories = null;
    Timber.e("" + articleManager.getVisibleCategories());
  }

  @OnClick(R.id.CrashASubscriber)
  public void crashASubscriber() {
    // Posts a DummyEvent on the Train bus. onEvent below throws for every DummyEvent it receives.
    Train.getInstance().post(new DummyEvent());
  }

  public void onEvent(DummyEvent event) throws Exception {
    throw new Exception();
  }

  @OnClick(R.id.MakeAllNotificationsUnread)
  public void makeAllNotificationsUnread() {
    // The update matches only rows whose unread is not 1, so rows that are already unread keep
    // their time_modified. The other rows get unread = 1 and the current time. The write runs on
    // the main thread, and NotificationUpdateEvent then tells subscribers that the table changed.
    SQLiteDatabase db = dbModel.getWritableDatabase2();
    ContentValues values = new ContentValues();
    values.put("unread", 1);
    values.put("time_modified", TimeUtil.now());
    db.update("notification", values, "unread!=1", null);
    Train.getInstance().post(new NotificationUpdateEvent());
  }

  @OnClick(R.id.MakeAllInsightsUnread)
  public void makeAllInsightsUnread() {
    // Stores 0 as the last-seen insight time and posts InsightUpdateEvent on the bus.
    AppPrefs.create(context).setLastSeeInsightTimeMilliSec(0L);
    Train.getInstance().post(new InsightUpdateEvent());
  }

  @OnClick(R.id.SetAdjustGroupsNeeded)
  public void setAdjustGroupsNeeded() {
    AppPrefs.create(context).setNeedsShowMyGroupsPopup(true);
  }

  @OnClick(R.id.GradientBar)
  public void showGradientBar() {
    EditText editText = findViewById(R.id.percent);
    float percent;
    try {
      percent = Float.parseFloat(editText.getText().toString());
    } catch (NumberFormatException e) {
      // Empty or non-numeric input leaves the bar unchanged.
      return;
    }
    // Parsing completed at this point, so the bar receives the typed value as-is, including
    // negative or very large numbers.
    TrimesterBar bar = findViewById(R.id.bar);
    bar.setPercentile(percent);
  }

  @OnClick(R.id.ShareStory)
  public void shareStory() {
    startActivity(ShareStoryActivity.newIntent(this));
  }

  @OnClick(R.id.Rate)
  public void rate() {
    RatingFragment.showDialog(getSupportFragmentManager());
  }

  @OnClick(R.id.PastMiscarriages)
  public void pastMiscarriages() {
    startActivity(HealInfoPastActivity.newIntent(this));
  }

  @OnClick(R.id.PopupInsights)
  public void popupInsights() {
    showToastText("deprecated, no InsightPopupActivity now", 0);
  }

  @OnClick(R.id.TestViewsDepth)
  public void testViewsDepth() {
    // The walk starts from the window's decor view, so the result includes the window decoration
    // above the content layout. The counters are zeroed first because they are static and would
    // otherwise carry over between clicks.
    View root = getWindow().getDecorView();
    maxViewDepth = 0;
    currentViewDepth = 0;
    countViewDepth(root);
    Timber.e("View Depth: " + maxViewDepth);
  }

  @OnClick(R.id.ResetTodayTask)
  public void resetTodayTask() {
    dbModel.removeDailyTasksOn(SimpleDate.today());
  }

  @OnClick(R.id.launch_search)
  public void launchSearch() {
    // Builds a React Native map holding a fixed searchKey string and hands it to the native
    // navigator.
    WritableMap reactData = Arguments.createMap();
    reactData.putString("searchKey", "hahaha");
    NativeNavigatorUtil.openSearch(this, reactData);
  }

  @OnClick(R.id.launch_insight)
  public void launchInsight() {
    // Shows the insight fragment as a dialog under the tag "debug" on the support fragment
    // manager.
    InsightFragment.Companion.newInstance()
        .show(getSupportFragmentManager(), "debug");
  }

  @OnClick(R.id.launch_noti)
  public void launchNotification() {
    AlertActivity.start(this, AlertType.NOTIFICATION);
  }

  @OnClick(R.id.launch_appt)
  public void launchAppt() {
    AlertActivity.start(this, AlertType.APPOINTMENT);
  }

  @OnClick(R.id.launch_alert)
  public void launchAlert() {
    AlertActivity.start(this, AlertType.REMINDER);
  }

  @OnClick(R.id.forecastOnBoarding)
  public void forecastOnBoarding() {
    startActivity(new Intent(this, ForecastOnBoardingActivity.class));
  }

  @OnClick(R.id.launch_kotlin)
  public void launchKotlin() {
    Intent intent = new Intent(this, LineChartActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.launch_baby_registry_popup)
  public void launchBabyRegistryPopup() {
    BabyRegistryFollowActivity.companion.start(this);
  }

  @OnClick(R.id.launch_daily_motion)
  public void launchDailyMotion() {
  }

  @OnClick(R.id.launch_medical_log)
  public void launchMedicalLog() {
    Intent intent = DailyLogActivity.createIntent(
        this,
        SimpleDate.today(),
        1,
        ""
    );
    startActivity(intent);
  }

  @OnClick(R.id.launch_dashboard)
  public void launchDashboard() {
    Intent intent = DashboardActivity.createIntent(this);
    startActivity(intent);
  }

  @OnClick(R.id.launch_checklist)
  public void launchChecklist() {
    Intent intent = new Intent(this, ChecklistsActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.linkTestButton)
  public void testLink() {
    EditText linkEdit = findViewById(R.id.linkEdit);
    String link = linkEdit.getText().toString();
    // An empty field does nothing. Any other text is parsed as a Uri and passed to LinkDispatcher
    // with true and -1L as the extra arguments.
    if (!TextUtils.isEmpty(link)) {
      startActivity(
          LinkDispatcher.createIntent(this, Uri.parse(link), true, -1L)
      );
    }
  }

  @OnClick(R.id.homePageControlSetBtn)
  public void homepageControlSet() {
    EditText installedDaysEditText = findViewById(R.id.installedDays);
    String installedDays = installedDaysEditText.getText().toString();
    // Each of the eight fields falls back to a default when empty: installed days 10, trimester
    // days 10, open days 5, cap interval 4 * 60 * 60 = 14,400, new-user cap interval 24 * 60 * 60
    // = 86,400, cycle 30, negative window 30, cooldown 14. Only emptiness is checked, so any
    // non-empty text must parse as an int or Integer.parseInt throws. All parsing runs before the
    // first setter, so a throw leaves every stored value unchanged.
    int installedDaysControl = 10;
    if (!TextUtils.isEmpty(installedDays)) {
      installedDaysControl = Integer.parseInt(installedDays);
    }

    EditText sinceTrimesterStartDaysEditeText = findViewById(R.id.sinceTrimesterStart);
    String sinceTrimesterStartDays = sinceTrimesterStartDaysEditeText.getText().toString();
    int sinceTrimesterStartControl = 10;
    if (!TextUtils.isEmpty(sinceTrimesterStartDays)) {
      sinceTrimesterStartControl = Integer.parseInt(sinceTrimesterStartDays);
    }

    EditText appOpenDaysEditText = findViewById(R.id.appOpenDays);
    String appOpenDays = appOpenDaysEditText.getText().toString();
    int appOpenDaysControl = 5;
    if (!TextUtils.isEmpty(appOpenDays)) {
      appOpenDaysControl = Integer.parseInt(appOpenDays);
    }

    EditText popupCapTimeIntervalEditText = findViewById(R.id.capTimeInterval);
    String popupCapTimeInterval = popupCapTimeIntervalEditText.getText().toString();
    int popupCapTimeIntervalControl = 4 * 60 * 60;
    if (!TextUtils.isEmpty(popupCapTimeInterval)) {
      popupCapTimeIntervalControl = Integer.parseInt(popupCapTimeInterval);
    }

    EditText popupCapTimeIntervalForUserEditText = findViewById(R.id.capTimeIntervalNewUser);
    String popupCapTimeIntervalForUser = popupCapTimeIntervalForUserEditText
        .getText().toString();
    int popupCapTimeIntervalForUserControl = 24 * 60 * 60;
    if (!TextUtils.isEmpty(popupCapTimeIntervalForUser)) {
      popupCapTimeIntervalForUserControl =
          Integer.parseInt(popupCapTimeIntervalForUser);
    }

    EditText scenarioCycleEditText = findViewById(R.id.scenarioCycleDay);
    String scenarioCycleDay = scenarioCycleEditText
        .getText().toString();
    int scenarioCycleControl = 30;
    if (!TextUtils.isEmpty(scenarioCycleDay)) {
      scenarioCycleControl =
          Integer.parseInt(scenarioCycleDay);
    }

    EditText negativeFeedbackWindowEditText = findViewById(R.id.negativeTimeWindow);
    String negativeFeedbackWindow = negativeFeedbackWindowEditText.getText().toString();
    int negativeFeedbackWindowControl = 30;
    if (!TextUtils.isEmpty(negativeFeedbackWindow)) {
      negativeFeedbackWindowControl =
          Integer.parseInt(negativeFeedbackWindow);
    }

    EditText cooldownEditText = findViewById(R.id.coolDownDayas);
    String cooldownDays = cooldownEditText.getText().toString();
    int cooldownDaysControl = 14;
    if (!TextUtils.isEmpty(cooldownDays)) {
      cooldownDaysControl = Integer.parseInt(cooldownDays);
    }

    // The eight values are written to the instance obtained with the injected context.
    // resetReviewCardPref below calls resetAllTriggers on that same instance.
    ReviewCardTriggerPref reviewCardTriggerPref =
        ReviewCardTriggerPref.companion.getInstance(this.context);
    reviewCardTriggerPref
        .setInstalledDaysControl(installedDaysControl);
    reviewCardTriggerPref
        .setSinceTrimesterDaysControl(sinceTrimesterStartControl);
    reviewCardTriggerPref
        .setAppOpenDaysControl(appOpenDaysControl);
    reviewCardTriggerPref
        .setPopupCapTimeInterval(popupCapTimeIntervalControl);
    reviewCardTriggerPref
        .setPopupCapTimeIntervalForUser(popupCapTimeIntervalForUserControl);
    reviewCardTriggerPref
        .setScenarioCycleDayCount(scenarioCycleControl);
    reviewCardTriggerPref
        .setNegativeFeedbackTimeWindow(negativeFeedbackWindowControl);
    reviewCardTriggerPref
        .setCooldownDayCount(cooldownDaysControl);
  }

  @OnClick(R.id.reviewCardPrefReset)
  public void resetReviewCardPref() {
    ReviewCardTriggerPref reviewCardTriggerPref =
        ReviewCardTriggerPref.companion.getInstance(this.context);
    reviewCardTriggerPref.resetAllTriggers();
  }

  @OnClick(R.id.share_to_instagram)
  public void shareToInstagram() {
    String imageUrl =
        "https://files.shop.example/sandbox/sample.jpg";
    // Opens the share sheet for a fixed sample image, with "instagram" as the target and an empty
    // last argument.
    TopicShareSheet.show3(this, "instagram", imageUrl, "");
  }

  @SuppressLint("StaticFieldLeak")
  @OnClick(R.id.save_to_album)
  public void saveToAlbum() {
    // The save runs on an AsyncTask worker and yields true unless saveToGallery throws
    // IOException. The anonymous task holds a reference to the activity, which is why the lint
    // warning is suppressed.
    new AsyncTask<String, Void, Boolean>() {
      @Override
      protected Boolean doInBackground(String... params) {
        try {
          photoStore.saveToGallery(DebugActivity.this, Uri.parse(params[0]));
          return true;
        } catch (IOException e) {
          e.printStackTrace();
          return false;
        }
      }

      @Override
      protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        StringBuilder sb = new StringBuilder().append("result: ");
        if (result) {
          sb.append("succeed");
        } else {
          sb.append("fail");
        }
      }
    }.execute(
        "https://files.shop.example/sandbox/sample.jpg");
  }

  @OnClick({R.id.meditation})
  public void openMeditationPage() {
    Intent i = MTPackageListActivity.createIntent(this, "debug");
    startActivity(i);
  }

  @OnClick(R.id.pull)
  public void pull() {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          // pull2 runs on the AsyncTask worker thread. Either outcome is reported by posting a
          // toast to handler, which runs it on the main thread using the injected context. Only
          // IOException is caught: its toast shows the exception's toString, and the early return
          // skips the success toast.
          puller.pull2();
        } catch (IOException e) {
          e.printStackTrace();
          handler.post(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
                  .show();
            }
          });
          return null;
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, "Pulled", Toast.LENGTH_SHORT)
                .show();
          }
        });
        return null;
      }
    }.execute();
  }

  @OnClick(R.id.push)
  public void push() {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        try {
          // Follows the same pattern as pull but calls push2 and catches only JSONException. Any
          // other exception propagates out of doInBackground.
          pusher.push2();
        } catch (JSONException e) {
          e.printStackTrace();
          handler.post(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
                  .show();
            }
          });
          return null;
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, "Pushed", Toast.LENGTH_SHORT)
                .show();
          }
        });
        return null;
      }
    }.execute();
  }
}
