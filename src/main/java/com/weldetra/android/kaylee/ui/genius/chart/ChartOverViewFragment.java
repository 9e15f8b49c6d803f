/*
 * Shows the pregnancy chart overview: five chart cards and a symptom intensity grid. On each
 * resume the cards are rebound, either right away or after a background task fills the chart data
 * manager. The symptom grid loads separately through an Rx stream tied to the pause event.
 * Event-bus callbacks restart either load, and taps open ChartActivity for a card or
 * SymptomChartActivity for the grid. The injected managers and the bound views must be set, in
 * onCreate and onViewCreated, before onResume runs.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.daily.DailyLogSaved;
import com.weldetra.android.kaylee.event.daily.PrepareChartDataEvent;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.genius.symptomchart.IntensityGridChart;
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity;
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartHelper;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/** pregnancy charts overview */
public class ChartOverViewFragment extends BaseFragment {

    /**
     * Resolved once, when the class is first loaded, from the application instance's resources, so
     * that instance must exist before this class is touched.
     */
    public static int alertBackgroundColor =
            NurtureApplication.getInstance().getResources().getColor(R.color.alert_bgcolor);

    public static int alertIndicatorColor =
            NurtureApplication.getInstance().getResources().getColor(R.color.alert_indicator_color);

    /**
     * Filled by the members injector from onCreate; onResume depends on all three being set.
     */
    ChartDataManager chartDataManager;
    SymptomChartHelper symptomChartHelper;
    UserManager userManager;

    /**
     * Package-private so the view injector can assign these directly; they are null until
     * onViewCreated.
     */
    FrameLayout root;
    ViewGroup card0;
    ViewGroup card1;
    ViewGroup card2;
    ViewGroup card3;
    ViewGroup card4;
    LinearLayout lastRowLayout;
    IntensityGridChart symptomChart;
    View symptomCard;

    /**
     * Rebuilt by findSegmentViews on every reset, always in the order of tags 1 through 5,
     * whatever card each chart sits in.
     */
    private final List<ChartSegmentView> chartSegments = new ArrayList<>(2);
    /**
     * One loading view per card, kept in card order rather than segment order.
     */
    private final List<View> loadingViews = new ArrayList<>(1);

    /** chart data load task */
    private LoadChartDataTask loadChartDataTask;
    private Activity activity;
    /**
     * Debounce flag for segment taps; set on a tap and cleared after 400 ms or on the next resume.
     */
    boolean clickLocked = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NurtureApplication.from(this).getAppComponent().inject(this);
    }

    @Override public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.genius_chart_overview_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        symptomChart.setMode(1);
        // Captured once so click handling can start activities; this fails at once if the fragment
        // is not attached.
        activity = Preconditions.checkNotNull(getActivity());
        setupTouchListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        clickLocked = false;
        // Both branches call resetViews, so the card layout always follows the current pregnancy
        // status; the load branch binds the cards later, from the task's completion.
        if (!chartDataManager.loaded.get()) {
            restartDataLoad();
        } else {
            resetViews();
            updateChartViews();
        }
        // The symptom grid reloads on every resume, whichever branch ran above.
        loadChart();
    }

    private void loadChart() {
        // The spinner stays until bindSymptomChart or showLoadError clears it.
        symptomChart.setLoading(true);
        // Loading runs on the io scheduler and results arrive on the main thread; the subscription
        // ends on pause, so callbacks never touch views after that, and onResume subscribes again.
        symptomChartHelper.load(SimpleDate.today(), false)
                .compose(bindUntilEvent(FragmentLifeCycleEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SymptomChartHelper>() {
                    @Override public void call(SymptomChartHelper chart) {
                        bindSymptomChart(chart);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        showLoadError(throwable);
                    }
                });
    }

    /**
     * Forces a full reload even when the manager already reports loaded data.
     */
    public void onEventMainThread(PrepareChartDataEvent event) {
        restartDataLoad();
    }

    /**
     * A saved daily log refreshes only the symptom grid; the chart cards keep their current data.
     */
    public void onEventMainThread(DailyLogSaved savedEvent) {
        loadChart();
    }

    /** start loading chart data */
    private void restartDataLoad() {
        // Spinners show and old click listeners are removed before the new task starts.
        resetViews();
        if (loadChartDataTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so only the newest task updates the
            // views.
            loadChartDataTask.cancel(true);
        }
        loadChartDataTask = new LoadChartDataTask();
        // Uses the shared thread pool rather than AsyncTask's default serial executor.
        loadChartDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void resetViews() {
        findSegmentViews();
        for (View loadingView : loadingViews) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Clearing listeners keeps segments from being tapped while their data is stale.
        for (int i = 0; i < chartSegments.size(); i++) {
            chartSegments.get(i).setOnClickListener(null);
        }
    }

    /** chart data load task */
    private class LoadChartDataTask extends AsyncTask<Void, Void, Void> {


        @Override protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override protected Void doInBackground(Void... params) {
            return loadChartData(params);
        }

        /**
         * Overrides AsyncTask's onPostExecute and runs on the main thread after doInBackground
         * returns.
         */
        protected void onPostExecute(Void result) {
            onLoadComplete(result);
        }

        /**
         * Runs on the worker thread and fills chartDataManager from the daily data.
         */
        protected Void loadChartData(Void... params) {
            chartDataManager.loadFromDailyData();
            return null;
        }

        protected void onLoadComplete(Void result) {
            super.onPostExecute(result);
            updateChartViews();
        }
    }

    /**
     * update views after data load complete
     */
    private void updateChartViews() {
        int refDayId = SimpleDate.today().daysSince(SimpleDate.BASE_DATE);

        // Each segment is rendered, given a tap handler that replaces the null one set by
        // resetViews, then activated and redrawn.
        for (int i = 0; i < chartSegments.size(); i++) {
            final ChartSegmentView segment = chartSegments.get(i);
            bindSegment(segment, refDayId);
            segment.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onSegmentClicked(v);
                }
            });
            segment.setActivated(true);
            segment.invalidate();
            segment.setVisibility(View.VISIBLE);
        }
        // Spinners are hidden only after every segment has been bound.
        for (View loadingView : loadingViews) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void bindSegment(ChartSegmentView segment, int refDayId) {
        // The tag must already be set by findSegmentViews; an untagged view would fail here on
        // unboxing.
        final int type = (Integer) segment.getTag();
        // A tag outside 1 to 5 renders nothing but still gets the alpha set below.
        switch (type) {
            case 1:
                ChartHelper.renderWeightChart(segment,
                        chartDataManager,
                        null,
                        true);
                break;
            case 2:
                ChartHelper.renderBloodPressureChart(segment,
                        chartDataManager,
                        null,
                        true);
                break;
            case 3:
                ChartHelper.renderPregnancyStatusChart(segment,
                        chartDataManager,
                        null,
                        true);
                break;
            case 4:
                ChartHelper.renderHeightChart(segment,
                        chartDataManager,
                        null,
                        true);
                break;
            case 5:
                ChartHelper.renderScoreChart(segment,
                        chartDataManager,
                        null,
                        true);
                break;
        }
        // Segments with no data are drawn at 30% opacity but stay clickable.
        if (chartDataManager.hasNoData(type)) {
            segment.setAlpha(0.3f);
        } else {
            segment.setAlpha(1.0f);
        }
    }

    private void onSegmentClicked(View v) {
        // Two taps within 400 ms start only one activity; the second is ignored.
        if (!clickLocked) {
            clickLocked = true;
            int[] position = new int[2];
            v.getLocationInWindow(position);
            // The frame is x, y, width and height in window coordinates; for example, a card at
            // (40, 300) sized 200 by 150 gives {40, 300, 200, 150}.
            float[] frame = new float[] { position[0], position[1], v.getWidth(), v.getHeight() };
            int tag = (Integer) v.getTag();
            Intent intent = ChartActivity.createIntent(activity, frame, tag);
            activity.startActivity(intent);
            // Posting on root runs the unlock on the main thread 400 ms later.
            root.postDelayed(new Runnable() {
                @Override public void run() {
                    clickLocked = false;
                }
            }, 400);
        }
    }

    private void findSegmentViews() {
        chartSegments.clear();
        loadingViews.clear();

        ViewGroup weightViewGroup = null;
        ViewGroup pressureViewGroup = null;
        ViewGroup heightViewGroup = null;
        ViewGroup heartRateViewGroup = null;
        ViewGroup babyWeightViewGroup = null;

        // Once the baby is born, the baby weight chart takes the second card
        if (Pregnancy.Status.BORN == userManager.getPregnancyStatus()) {
            // After birth the last row is shown, and the baby weight chart takes card1, shifting
            // the other charts down by one card.
            lastRowLayout.setVisibility(View.VISIBLE);
            weightViewGroup = card0;
            babyWeightViewGroup = card1;
            pressureViewGroup = card2;
            heightViewGroup = card3;
            heartRateViewGroup = card4;

        } else {
            // Before birth the last row is hidden, and the baby weight chart goes to card4, so it
            // still gets tag 5.
            lastRowLayout.setVisibility(View.GONE);
            weightViewGroup = card0;
            pressureViewGroup = card1;
            heightViewGroup = card2;
            heartRateViewGroup = card3;
            babyWeightViewGroup = card4;
        }
        // Each card must contain chart_overview and chart_title children; a missing one fails with
        // a null reference below.
        ChartSegmentView weightView =
                (ChartSegmentView) weightViewGroup.findViewById(R.id.chart_overview);
        ChartSegmentView pressureView =
                (ChartSegmentView) pressureViewGroup.findViewById(R.id.chart_overview);
        ChartSegmentView heightView =
                (ChartSegmentView) heightViewGroup.findViewById(R.id.chart_overview);
        ChartSegmentView heartRateView =
                (ChartSegmentView) heartRateViewGroup.findViewById(R.id.chart_overview);
        ChartSegmentView babyWeightView =
                (ChartSegmentView) babyWeightViewGroup.findViewById(R.id.chart_overview);

        // Tags belong to the chart, not the card, so bindSegment and ChartActivity see the same
        // tag after the cards are swapped.
        weightView.setTag(1);
        pressureView.setTag(2);
        heightView.setTag(3);
        heartRateView.setTag(4);
        babyWeightView.setTag(5);

        chartSegments.add(weightView);
        chartSegments.add(pressureView);
        chartSegments.add(heightView);
        chartSegments.add(heartRateView);
        chartSegments.add(babyWeightView);

        // All five loading views are collected even when the last row is hidden.
        loadingViews.add(card0.findViewById(R.id.loading));
        loadingViews.add(card1.findViewById(R.id.loading));
        loadingViews.add(card2.findViewById(R.id.loading));
        loadingViews.add(card3.findViewById(R.id.loading));
        loadingViews.add(card4.findViewById(R.id.loading));

        ((TextView) weightViewGroup.findViewById(R.id.chart_title)).setText(R.string.chart_title_activity_weight);
        ((TextView) pressureViewGroup.findViewById(R.id.chart_title)).setText(R.string.chart_title_activity_bloodpresure);
        ((TextView) heightViewGroup.findViewById(R.id.chart_title)).setText(R.string.chart_title_activity_fundal_height);
        ((TextView) heartRateViewGroup.findViewById(R.id.chart_title)).setText(R.string.chart_title_activity_heartrate);
        ((TextView) babyWeightViewGroup.findViewById(R.id.chart_title)).setText(R.string.chart_title_activity_babyweight);
    }

    private void setupTouchListener() {
        // GestureDetector separates a confirmed single tap from the start of a double tap.
        final GestureDetector detector =
                new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                        openSymptomChart();
                        return true;
                    };
                });
        // Returning true consumes every event, so the detector sees the whole gesture and the
        // chart handles no touches itself.
        symptomChart.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void bindSymptomChart(SymptomChartHelper chart) {
        // The grid spans from the helper's start date to today.
        symptomChart.setData(chart.getMatrix(), chart.getRowAdapter(), chart.getColAdapter(),
                chart.getStartDate(), SimpleDate.today(), IntensityGridChart.TYPE_REGULAR);
        symptomChart.setLoading(false);
        if (chart.isLoaded()) {
            symptomChart.setOverlay(R.layout.chart_empty_overlay);
        } else {
            symptomChart.setOverlay(null);
        }
    }

    /**
     * The chart keeps its previous content; only the spinner is cleared.
     */
    private void showLoadError(Throwable e) {
        Toast.makeText(getActivity(), R.string.symptom_chart_load_failed, Toast.LENGTH_LONG).show();
        symptomChart.setLoading(false);
        Timber.e(e, "Symptom chart data load failed: " + e.getMessage());
    }

    public void openSymptomChart() {
        int[] locations = new int[2];
        symptomChart.getLocationInWindow(locations);
        Rect rect = new Rect(locations[0],
                locations[1],
                locations[0] + symptomChart.getWidth(),
                locations[1] + symptomChart.getHeight());
        // Opens the full symptom chart at today, with mode 2.
        startActivity(SymptomChartActivity.createIntent(getActivity(), 2, SimpleDate.today()));
    }
}
