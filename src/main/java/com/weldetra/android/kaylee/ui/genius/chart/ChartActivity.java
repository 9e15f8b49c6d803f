/*
 * Shows one of five health charts, chosen by an integer chart type, grown out of a source
 * rectangle passed by the launching screen and shrunk back into it on exit. onCreate injects
 * dependencies, binds views and sets the title, no-data text and button label for the type.
 * onResume logs an impression, then either loads chart data on a background task or, if it is
 * already loaded, posts showChart to the root view. showChart picks the renderer and data
 * providers, shows the no-data overlay and plays the grow animation. Back and Up both go through
 * exit, which plays the reverse animation before finishing.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity;
import com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

public class ChartActivity extends BaseActivity {
  /**
   * These fields are package-visible so the view injector can assign and clear them. They are null
   * until ButterKnife.inject runs in onCreate.
   */
  FrameLayout rootLayout;
  CurveChartContainerLayout curveChartContainer;
  ChartSegmentView curveChart;
  ChartInfoPanelView infoChart;
  FrameLayout overlayLayout;
  TextView noDataMsgTextView;
  GLRaisedPillButton noDataButton;
  /**
   * The members injector sets these when onCreate calls inject, before any of them is used.
   */
  ChartDataManager chartDataManager;
  UserManager userManager;
  DbModel dbModel;
  /**
   * Holds the launch rectangle as x, y, width and height. The code subtracts the container's
   * window location from [0] and [1] and divides [2] and [3] by the root size. When it is null,
   * both the grow and the shrink animations are skipped.
   */
  private float[] startRect;
  private LoadChartDataTask dataTask;
  /**
   * 1 weight, 2 blood pressure, 3 fundal height, 4 heart rate, 5 baby weight, judged by the titles
   * set in onCreate. Any other value leaves the title, texts and data providers unset.
   */
  private int chartType;
  /**
   * showChart runs on every resume, and this flag keeps the grow animation to the first time only.
   */
  private boolean animationStarted = false;

  /**
   * NO_ANIMATION suppresses the system transition, so the custom grow animation is the only one
   * seen. Both keys must match those read in onCreate.
   */
  public static Intent createIntent(Context context, float[] rect, int chartType) {
    Intent intent = new Intent(context, ChartActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra("EXTRA_START_RECT", rect);
    intent.putExtra("EXTRA_CHART_TYPE", chartType);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Dependencies are injected first because userManager is used later in onCreate.
    // ButterKnife.inject must follow setContentView so the views exist when they are bound.
    NurtureApplication.get(this).getAppComponent().inject(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    setContentView(R.layout.genius_chart_activity);
    ButterKnife.inject(this);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

    Intent intent = getIntent();
    startRect = intent.getFloatArrayExtra("EXTRA_START_RECT");

    // A fresh launch takes the type from the intent, while a recreated instance restores it from
    // the saved bundle. Both default to 1, the weight chart.
    if (savedInstanceState == null) {
      chartType = intent.getIntExtra("EXTRA_CHART_TYPE", 1);
    } else {
      animationStarted = false;

      chartType = savedInstanceState.getInt("EXTRA_CHART_TYPE", 1);
    }

    // The container gets its chart and info panel here, before showChart sets its providers and
    // scrolling.
    curveChartContainer.setChartViews(curveChart, infoChart);

    Resources resources = getResources();
    int white = resources.getColor(com.weldetra.android.prima.R.color.white);
    int blue = resources.getColor(com.weldetra.android.prima.R.color.blue);
    // The selected state inverts the colours: blue text on a white fill when selected, white text
    // on a blue fill otherwise. The border always matches the text colour.
    noDataButton.setTextColorSelected(blue);
    noDataButton.setTextColorUnselected(white);
    noDataButton.setFillColorSelected(white);
    noDataButton.setFillColorUnselected(blue);
    noDataButton.setBorderColorSelected(blue);
    noDataButton.setBorderColorUnselected(white);

    // partnerName stays null for a major user. Otherwise it is the partner's first name, or the
    // default string when there is no partner or the name is empty. A non-null value picks the
    // partner wording and hides the button.
    String partnerName = null;
    if (!userManager.getUser().isMajor()) {
      Partner partner = userManager.getPartner();
      if (partner == null || TextUtils.isEmpty(partner.firstName)) {
        partnerName =  getResources().getString(R.string.partner_default_name);
      } else {
        partnerName = partner.firstName;
      }
    }

    // The messages are HTML strings rendered through Html.fromHtml. Weight and baby weight label
    // the button for the daily log and the other types for the medical log, matching the routing
    // in onClickNoDataBtn.
    switch (chartType) {
      case 1:
        actionBar.setTitle(R.string.chart_title_activity_weight);
        noDataMsgTextView.setText(
            Html.fromHtml(
                partnerName != null ? getString(R.string.chart_no_data_msg_weight_partner, partnerName)
                    : getString(R.string.chart_no_data_msg_weight)));
        noDataButton.setText(R.string.chart_no_data_btn_dailylog);
        break;
      case 2:
        actionBar.setTitle(R.string.chart_title_activity_bloodpresure);
        noDataMsgTextView.setText(
            Html.fromHtml(
                partnerName != null ? getString(R.string.chart_no_data_msg_bloodpressure_partner, partnerName)
                    : getString(R.string.chart_no_data_msg_bloodpressure)));
        noDataButton.setText(R.string.chart_no_data_btn_medlog);
        break;
      case 3:
        actionBar.setTitle(R.string.chart_title_activity_fundal_height);
        noDataMsgTextView.setText(
            Html.fromHtml(
                partnerName != null ? getString(R.string.chart_no_data_msg_fundalheight_partner, partnerName)
                    : getString(R.string.chart_no_data_msg_fundalheight)));
        noDataButton.setText(R.string.chart_no_data_btn_medlog);
        break;
      case 4:
        actionBar.setTitle(R.string.chart_title_activity_heartrate);
        noDataMsgTextView.setText(
            Html.fromHtml(
                partnerName != null ? getString(R.string.chart_no_data_msg_heartrate_partner, partnerName)
                    : getString(R.string.chart_no_data_msg_heartrate)));
        noDataButton.setText(R.string.chart_no_data_btn_medlog);
        break;
      case 5:
        actionBar.setTitle(R.string.chart_title_activity_babyweight);
        noDataMsgTextView.setText(
            Html.fromHtml(
                partnerName != null ? getString(R.string.chart_no_data_msg_babyweight_partner, partnerName)
                    : getString(R.string.chart_no_data_msg_babyweight)));
        noDataButton.setText(R.string.chart_no_data_btn_dailylog);
        break;
    }

    // Partner users get no button at all: it is hidden with GONE and also disabled.
    if (partnerName != null) {
      noDataButton.setVisibility(View.GONE);
      noDataButton.setEnabled(false);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stored under the same key onCreate reads back after recreation.
    outState.putInt("EXTRA_CHART_TYPE", chartType);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    switch (chartType) {
      case 1:
        Blaster.logEvent("page_impression_chart_weight");
        break;
      case 2:
        Blaster.logEvent("page_impression_chart_blood_pressure");
        break;
      case 3:
        Blaster.logEvent("page_impression_chart_fundal_height");
        break;
      case 4:
        Blaster.logEvent("page_impression_chart_heart_rate");
        break;
      case 5:
        Blaster.logEvent("page_impression_chart_babyweight");
        break;
    }

    // While the shared manager's loaded flag is false, each resume starts a new task on the thread
    // pool. Both branches end with showChart posted to rootLayout, so it runs after layout, when
    // the root width and height used for scaling are known.
    if (!chartDataManager.loaded.get()) {
      dataTask = new LoadChartDataTask();
      dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      rootLayout.post(
          new Runnable() {
            @Override
            public void run() {
              showChart();
            }
          });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        exit();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    exit();
  }

  final void showChart() {
    SimpleDate defaultEndDay = SimpleDate.today();
    defaultEndDay.daysBetween(SimpleDate.BASE_DATE);
    // Reset on every call, before a renderer runs for the chosen type.
    curveChart.initialized = false;

    AppPrefs appPrefs = new AppPrefs(this);
    // The metric-units preference is passed as showAnimation to every renderer and to the weight
    // and baby-weight value providers.
    boolean showAnimation = appPrefs.isUnitMetric();

    new PregnancyCache(this);
    UserPref userPref = new UserPref(this);

    // For a type outside 1 to 5 these stay null and are handed to the container as null.
    ChartDataProvider.PointedDataCalculatorImpl pointedDataCalculator = null;
    ChartDataProvider.ValueStringProviderImpl valueStringProvider = null;
    ChartDataProvider.PregnancyDateStringProvider dateStringProvider =
        new ChartDataProvider.PregnancyDateStringProvider(this, userManager);

    switch (chartType) {
      case 1:
        ChartHelper.renderWeightChart(curveChart, chartDataManager, userManager, showAnimation);
        pointedDataCalculator = new ChartDataProvider.PointedWeightCalculator(chartDataManager);
        valueStringProvider = new ChartDataProvider.WeightValueStringProvider(this, chartDataManager,
            userPref, HealthProfile.getInstance(this), showAnimation);
        break;
      case 2:
        ChartHelper.renderBloodPressureChart(curveChart, chartDataManager, userManager, showAnimation);
        pointedDataCalculator = new ChartDataProvider.PointedBloodPressureCalculator(chartDataManager);
        valueStringProvider = new ChartDataProvider.BloodPressureValueStringProvider(this, chartDataManager);
        break;
      case 3:
        ChartHelper.renderPregnancyStatusChart(curveChart, chartDataManager, userManager, showAnimation);
        pointedDataCalculator = new ChartDataProvider.PointedFundalHeightCalculator(chartDataManager);
        valueStringProvider = new ChartDataProvider.FundalHeightValueStringProvider(this, chartDataManager);
        break;
      case 4:
        ChartHelper.renderHeightChart(curveChart, chartDataManager, userManager, showAnimation);
        pointedDataCalculator = new ChartDataProvider.PointedHeartRateCalculator(chartDataManager);
        valueStringProvider = new ChartDataProvider.HeartRateValueStringProvider(this, chartDataManager);
        break;
      case 5:
        ChartHelper.renderScoreChart(curveChart, chartDataManager, userManager, showAnimation);
        pointedDataCalculator = new ChartDataProvider.PointedBabyWeightCalculator(chartDataManager);
        valueStringProvider = new ChartDataProvider.BabyWeightValueStringProvider(this, chartDataManager,
            showAnimation);
        break;
    }

    curveChartContainer.setDataProviders(pointedDataCalculator, valueStringProvider, dateStringProvider);

    final int visibility;
    final boolean scrollEnabled;
    // With no data for this type, the overlay covers the chart and scrolling is disabled.
    // Otherwise the overlay is removed and scrolling is allowed.
    if (chartDataManager.hasNoData(chartType)) {
      visibility = View.VISIBLE;
      scrollEnabled = false;
    } else {
      visibility = View.GONE;
      scrollEnabled = true;
    }
    overlayLayout.setVisibility(visibility);
    curveChartContainer.setScrollEnabled(scrollEnabled);

    // The pivot sits at the top-left, so scaling keeps that corner on the translated point, which
    // lines up with the rectangle's x and y.
    if (startRect != null && !animationStarted) {
      // Grow the chart from the rect it was opened from.
      int[] location = new int[2];
      curveChartContainer.getLocationInWindow(location);
      curveChartContainer.setVisibility(View.VISIBLE);
      curveChartContainer.setPivotX(0.0f);
      curveChartContainer.setPivotY(0.0f);
      curveChartContainer.setTranslationX(startRect[0] - location[0]);
      curveChartContainer.setTranslationY(startRect[1] - location[1]);
      curveChartContainer.setAlpha(0.2f);
      // For example, a rect width of 300 on a 1200-wide root gives scaleX 0.25. If layout has not
      // yet measured the root, so its width is 0, the scale falls back to 0.5.
      curveChartContainer.setScaleX(rootLayout.getWidth() == 0 ? 0.5f : startRect[2] / rootLayout.getWidth());
      curveChartContainer.setScaleY(rootLayout.getHeight() == 0 ? 0.5f : startRect[3] / rootLayout.getHeight());

      animationStarted = true;
      // Animates back to identity over 300 ms. updateViews is called only when the animation ends,
      // not when it is cancelled.
      curveChartContainer.animate()
          .translationX(0.0f)
          .translationY(0.0f)
          .scaleX(1.0f)
          .scaleY(1.0f)
          .alpha(1.0f)
          .setDuration(300)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              curveChartContainer.updateViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              super.onAnimationCancel(animation);
            }
          })
          .start();
    } else {
      // With no source rect, or once the animation has already run, the chart appears at full size
      // right away and refreshes at once.
      curveChartContainer.setVisibility(View.VISIBLE);
      curveChartContainer.setAlpha(1.0f);
      curveChartContainer.setScaleX(1.0f);
      curveChartContainer.setScaleY(1.0f);
      curveChartContainer.updateViews();
    }
  }

  public void onClickNoDataBtn() {
    // Nothing happens unless ClickUtil allows the click. When it does, the event is logged for the
    // type and then the matching log screen opens for today.
    if (ClickUtil.isClickAllowed()) {
      switch (chartType) {
        case 1:
          Blaster.logEvent("button_click_goto_in_chart_weight");
          break;
        case 2:
          Blaster.logEvent("button_click_goto_in_chart_blood_pressure");
          break;
        case 3:
          Blaster.logEvent("button_click_goto_in_chart_fundal_height");
          break;
        case 4:
          Blaster.logEvent("button_click_goto_in_chart_heart_rate");
          break;
        case 5:
          Blaster.logEvent("button_click_goto_in_chart_babyweight");
          break;
      }

      // Weight and baby weight open daily data. Every other value, including types outside 1 to 5,
      // opens the medical log.
      if (1 == chartType ||
          5 == chartType) {
        startActivity(DailyDataActivity.createIntent(this, SimpleDate.today()));
      } else {
        startActivity(DailyMedicalLogActivity.createIntent(this, SimpleDate.today()));
      }
    }
  }

  /**
   * Reverses the grow animation over 200 ms, toward the launch rectangle and alpha 0.2. The
   * activity finishes whether the animation ends or is cancelled, and finishes at once when there
   * is no rectangle.
   */
  private void exit() {
    if (startRect != null) {
      int[] location = new int[2];
      curveChartContainer.getLocationInWindow(location);
      curveChartContainer.setPivotX(0.0f);
      curveChartContainer.setPivotY(0.0f);
      curveChartContainer.setAlpha(1.0f);
      curveChartContainer.animate()
          .translationX(startRect[0] - location[0])
          .translationY(startRect[1] - location[1])
          .scaleX(startRect[2] / rootLayout.getWidth())
          .scaleY(startRect[3] / rootLayout.getHeight())
          .alpha(0.2f)
          .setDuration(200)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              finishActivity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              super.onAnimationCancel(animation);
              finishActivity();
            }
          })
          .start();
    } else {
      finishActivity();
    }
  }

  /**
   * The chart is hidden before finishing, and overridePendingTransition(0, 0) removes the exit
   * transition, so the shrink animation is the last thing seen.
   */
  final void finishActivity() {
    curveChart.setVisibility(View.GONE);
    finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Loads the chart data on a pool thread, then returns to the main thread, where onPostExecute
   * posts showChart to the root view.
   */
  class LoadChartDataTask extends AsyncTask<Void, Void, Void> {
    private LoadChartDataTask() {}

    @Override
    protected Void doInBackground(Void[] params) {
      return loadChartData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
      finishLoad(result);
    }

    protected Void loadChartData(Void... params) {
      // Runs on the background thread. The shared manager is filled in place, and the task result
      // is always null.
      chartDataManager.loadFromDailyData();
      return null;
    }

    protected void finishLoad(Void result) {
      super.onPostExecute(result);
      rootLayout.post(
          new Runnable() {
            @Override
            public void run() {
              showChart();
            }
          });
    }
  }
}
