/*
 * Shows a symptom or mood intensity grid. The intent picks the chart type and date, and onCreate
 * binds the views and reads both values. Each onResume posts a load that runs
 * SymptomChartHelper.load on an IO thread and hands the result to showChart on the main thread.
 * The helper and user manager must be injected before onCreate reads them. The empty overlay
 * appears when the helper fell back to sample data. When the user's isMajor() is false, the
 * overlay text names a partner and the pill button is hidden.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SymptomChartActivity extends BaseActivity {
  private static final String KEY_TYPE = "KEY_TYPE";
  private static final String KEY_DATE = "KEY_DATE";
  private static final int TYPE_EMOTION = 1;
  private static final int TYPE_SYMPTOM = 2;

  private boolean isMoodChart = false;
  private SimpleDate date;

  UserManager userManager;
  SymptomChartHelper symptomChartHelper;

  View mRootLayout;
  View mChartLayout;
  IntensityGridChart mChart;
  View mEmptyOverLay;
  TextView mEmptyText;
  Button mPillButton;
  View loadingView;

  /**
   * Only TYPE_EMOTION turns on mood mode in onCreate, so any other type value opens a symptom
   * chart. A null date leaves the extra out, and the screen then uses today.
   */
  public static Intent createIntent(Context c, int type, SimpleDate date) {
    Intent i = new Intent(c, SymptomChartActivity.class);
    i.putExtra(KEY_TYPE, type);
    if (date != null) i.putExtra(KEY_DATE, date);
    return i;
  }

  private void openLegend() {
    Intent i = SymptomChartLegendActivity.createIntent(this, isMoodChart);
    startActivity(i);
  }

  /**
   * Shows the loading view and hides the chart, then builds the chart off the main thread. The
   * subscription is dropped at STOP, which is why onResume starts a fresh load each time. On error
   * only a toast and a log entry appear, and the loading view keeps its visible state.
   */
  private void loadChart() {
    loadingView.setVisibility(View.VISIBLE);
    mChartLayout.setVisibility(View.GONE);
    symptomChartHelper.load(date, isMoodChart)
        .compose(this.<SymptomChartHelper>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<SymptomChartHelper>() {
              @Override
              public void call(SymptomChartHelper chartHelper) {
                loadingView.setVisibility(View.GONE);
                mChartLayout.setVisibility(View.VISIBLE);
                showChart(chartHelper);
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                showLoadError(throwable);
              }
            }
        );
  }

  private void showLoadError(Throwable throwable) {
    showToastResource(R.string.symptom_chart_load_failed, Toast.LENGTH_LONG);
    Timber.e(throwable, "Failed to load symptoms: " + throwable.getMessage());
  }

  /**
   * Uses the postpartum style for today when the chosen date is after the user's birth date. The
   * overlay's visibility follows isLoaded(), which the helper sets only when it drew placeholder
   * data.
   */
  private void showChart(SymptomChartHelper symptomChartHelper) {
    int todayType = IntensityGridChart.TYPE_REGULAR;
    if (date != null && userManager.isDateAfterBirth(date)) {
      todayType = IntensityGridChart.TYPE_POSTPARTUM;
    }
    mChart.setData(symptomChartHelper.getMatrix(),
        symptomChartHelper.getRowAdapter(),
        symptomChartHelper.getColAdapter(),
        symptomChartHelper.getStartDate(),
        date,
        todayType);
    if (symptomChartHelper.isLoaded()) {
      mEmptyOverLay.setVisibility(View.VISIBLE);
    } else {
      mEmptyOverLay.setVisibility(View.GONE);
    }
  }

  /**
   * Bound to the pill button by the view injector. ClickUtil can veto the click, the logged event
   * name follows the chart type, and then the log tab opens for today.
   */
  @OnClick public void onClickPillButton() {
    if (!ClickUtil.isClickAllowed()) return;
    if (isMoodChart) {
      Blaster.logEvent("button_click_emotion_chart_goto_my_log");
    } else {
      Blaster.logEvent("button_click_symptom_chart_goto_my_log");
    }
    Intent i = DailyLogActivity.Companion.newIntent(this, SimpleDate.today(),
        DailyLogActivity.TAB_LOG, "symptom_chart");
    startActivity(i);
  }



  ////////////////////////
  // Lifecycle
  ////////////////////////

  @Override protected void onCreate(Bundle savedInstanceState) {
    // dagger-android expects injection before super.onCreate, so the injected fields are ready for
    // the rest of this method.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.intensity_grid_chart_activity);
    // Binding needs the views created by setContentView, so it must come after it.
    ButterKnife.inject(this);
    if (getIntent() != null) {
      // A missing type means a symptom chart; a missing date means today.
      int type = getIntent().getIntExtra(KEY_TYPE, TYPE_SYMPTOM);
      isMoodChart = (type == TYPE_EMOTION);
      date = getIntent().getParcelableExtra(KEY_DATE);
      if (date == null) {
        date = SimpleDate.today();
      }
    }

    int title = (isMoodChart) ? R.string.moods : R.string.symptoms;
    setActionBarTitle(title);
    enableHomeAsUp();
    mChart.setMode(2);
    String partnerName = null;
    // A partner name is used only when isMajor() is false: the partner's first name if set,
    // otherwise a default string.
    if (!userManager.getUserOrDefault().isMajor()) {
      Partner partner = userManager.getPartner();
      if (partner != null && !TextUtils.isEmpty(partner.firstName)) {
        partnerName = partner.firstName;
      } else {
        partnerName = getResources().getString(R.string.partner_default_name);
      }
    }
    // Returning true consumes every touch, so the chart under the overlay cannot be scrolled or
    // tapped while the overlay shows.
    mEmptyOverLay.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    if (partnerName != null) {
      mPillButton.setVisibility(View.INVISIBLE);
      mEmptyText.setText(Html.fromHtml(getString(R.string.symptom_chart_empty_prompt_partner, partnerName)));
    }
  }

  /*
  Menu
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_symptom_chart, menu);
    return true;
  }

  /**
   * Returns true for every item, including ids not handled here.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        if (isMoodChart) {
          Blaster.logEvent("button_click_emotion_chart_close");
        } else {
          Blaster.logEvent("button_click_symptom_chart_close");
        }
        onBackPressed();
        break;
      case R.id.legend:
        openLegend();
        if (isMoodChart) {
          Blaster.logEvent("button_click_emotion_chart_info");
        } else {
          Blaster.logEvent("button_click_symptom_chart_info");
        }
        break;
    }
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isMoodChart) {
      Blaster.logWithParam("page_impression_dashboard_chart", "chart_type", "moods");
    } else {
      Blaster.logWithParam("page_impression_dashboard_chart", "chart_type", "symptoms");
    }
    // Posting to the view's queue makes the load run on a later main-thread message rather than
    // inside onResume.
    mChartLayout.post(
        new Runnable() {
          @Override
          public void run() {
            loadChart();
          }
        });

  }
}
