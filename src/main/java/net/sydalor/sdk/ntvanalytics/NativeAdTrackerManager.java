/*
 * Decides when native ads inside one scrolling container count as rendered, pixel-visible and
 * viewable, and reports each event to every tracker in AnalyticsTrackerList. Callers call
 * setConfig and then register ads with startTrackingAd or startTrackingMultiAd. Content ads are
 * kept in pixelViewables by hash code, and other ads in placementViewables by position. Layout
 * changes, focus changes and a touch that is followed by the scroll stopping each re-run the same
 * pass: render tracking, cancelling the timers of ads that dropped out of view, then re-checking
 * both maps. An ad that passes the viewableRatio area test starts a viewableDelay countdown, and
 * when it ends firePrimaryImpression reports viewability once and drops the ad from its map.
 */
package net.sydalor.sdk.ntvanalytics;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.NtvAppSettings;

import org.json.JSONObject;

public class NativeAdTrackerManager {

    private static final Logger LOG = LoggerFactory.createLogger(NativeAdTrackerManager.class.getName());
    /**
     * Holds the keys "viewableRatio" (a percent of view area, compared with
     * calculateVisiblePercent) and "viewableDelay" (milliseconds, logged divided by 1000 as
     * seconds). optInt yields 0 for a missing key, so any visible slice then qualifies and
     * impressions fire at once. It stays null until setConfig, and most checks return early while
     * it is null.
     */
    private JSONObject config;
    /**
     * Content ads keyed by NtvAdData.hashCode while they wait for their primary impression;
     * firePrimaryImpression removes the entry.
     */
    private ConcurrentHashMap<Integer, Viewable> pixelViewables = new ConcurrentHashMap<>();
    /**
     * Placement ads keyed by their position, so a second ad registered at the same position
     * replaces the first.
     */
    private ConcurrentHashMap<Integer, Viewable> placementViewables = new ConcurrentHashMap<>();
    /**
     * Hash codes of ads whose rendered and plain impressions have already been sent.
     */
    private ConcurrentSkipListSet<Integer> renderedAdIds = new ConcurrentSkipListSet<>();
    /**
     * Hash codes of content ads whose viewability has been reported; start calls also use it to
     * refuse re-registering them.
     */
    private ConcurrentSkipListSet<Integer> impressionAdIds = new ConcurrentSkipListSet<>();
    /**
     * Hash codes of content ads whose pixel viewability has been reported.
     */
    private ConcurrentSkipListSet<Integer> pixelViewabilityAdIds = new ConcurrentSkipListSet<>();
    /**
     * Placement positions whose viewability has been reported; dedupe here is by position, not by
     * ad.
     */
    private ConcurrentSkipListSet<Integer> primaryImpressionPositions = new ConcurrentSkipListSet<>();

    private ConcurrentHashMap<Integer, NtvAdData> ads = new ConcurrentHashMap<>();

    private ViewGroup container;
    private int lastScrollY = 0;
    /**
     * Milliseconds between scroll-offset samples while waiting for scrolling to stop.
     */
    private int scrollPollDelay = 100;

    /**
     * Bound to the main looper, so scroll polling runs on the UI thread where the container's
     * views can be read.
     */
    private Handler handler;


    /**
     * Hooks layout, global focus, focus and touch events of the wrapper so that each can trigger a
     * re-check. setOnFocusChangeListener and setOnTouchListener replace any listeners already set
     * on the wrapper.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public NativeAdTrackerManager(ViewGroup wrapper) {

        LOG.traceName("Tracker using container " + wrapper.getClass().getName() + "with hash " + wrapper.hashCode());

        this.container = wrapper;
        handler = new Handler(Looper.getMainLooper());

        wrapper.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        wrapper.getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
        wrapper.setOnFocusChangeListener(focusChangeListener);
        wrapper.setOnTouchListener(touchListener);
    }

    /**
     * Starts the scroll poll by recording the current offset as the baseline that
     * scrollCheckRunnable compares against 100 ms later.
     */
    private void scheduleScrollCheck() {

        lastScrollY = container.getScrollY();
        handler.postDelayed(scrollCheckRunnable, scrollPollDelay);
    }

    /**
     * firePrimaryImpression returns when a viewable has no timer, so a timer is created even for a
     * zero delay before the impression fires right away. With a nonzero delay the countdown is
     * started, and its finish fires the impression. Calling this again for a viewable that already
     * has a timer reuses that timer.
     */
    private void scheduleImpression(Viewable viewable) {

        int viewableDelay = config.optInt("viewableDelay");

        if (viewableDelay == 0) {
            startViewableTimer(viewable, viewableDelay);
            firePrimaryImpression(viewable);
        } else {
            startViewableTimer(viewable, viewableDelay);
            viewable.getTimer().start();
        }

    }


    /**
     * Sends pixel viewability to each tracker with the row view looked up now, which can be null
     * if the row is off screen. An exception from one tracker ends the loop, so the trackers after
     * it are skipped.
     */
    private void firePixelViewability(Viewable viewable) {
        try {
            for (AnalyticsTracker tracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                tracker.trackPixelViewability(getViewForAd(viewable), viewable.getAd());
            }

        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable(viewable.getAd().hashCode() + " failed to trackPixelViewability: " + e.getMessage(), e);
        }
    }


    /**
     * Same pattern as firePixelViewability: the view is resolved at firing time, and a throwing
     * tracker stops the remaining ones.
     */
    private void fireViewability(Viewable viewable) {
        try {
            for (AnalyticsTracker tracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                tracker.trackViewability(getViewForAd(viewable), viewable.getAd());
            }

        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable(viewable.getAd().hashCode() + " failed to trackViewability: " + e.getMessage(), e);
        }
    }


    /**
     * Deduplicates only content ads, by hash code. The id is added before firing, so a tracker
     * failure does not cause a resend. Other ads are reported on every call.
     */
    private void verifyAndFirePixelViewability(Viewable viewable) {
        try {

            NtvAdData ad = viewable.getAd();
            if (ad == null || ad.getAdJson() == null) {
                logAdEvent(ad, "Could not fire Pixel Viewablility. Ad is null.");
                return;
            }

            if (ad.isAdContent()) {
                if (pixelViewabilityAdIds.contains(ad.hashCode())) {
                    return;
                }
                pixelViewabilityAdIds.add(ad.hashCode());
            }

            firePixelViewability(viewable);

        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable(viewable.getAd().hashCode() + " verifyAndFirePixelInViewTracking: " + e.getMessage(), e);
        }
    }


    /**
     * Runs the area test for one ad against its current on-screen view. Pixel viewability is sent
     * whenever any part of the view is shown, while the impression is only scheduled once the
     * visible share reaches viewableRatio. For example, with a ratio of 50 and a view 40% visible,
     * pixel viewability is sent but no timer starts.
     */
    private void calculateVisibleRect(Viewable viewable) {

        if (viewable != null && impressionAdIds.contains(viewable.getAd().hashCode())) { // If this ad is already tracked as an impressed, dont try to process this any further
            logAdEvent(viewable.getAd(), "calculateVisibleRect: Impression Tracking for Ad has already been tracked. Aborting.");
            return; // Existing ad is being tracked
        }

        // viewable is null when startTrackingAd ran without a container.
        if (config == null || viewable == null) {
            return;
        }
        int viewableRatio = config.optInt("viewableRatio");

        if (container instanceof AdapterView) {
            AdapterView wrapper = (AdapterView) this.container;
            int firstVisiblePosition = wrapper.getFirstVisiblePosition();
            // Adapter views keep children only for rows on screen, so the row maps to child index
            // position minus the first visible position. For example, position 12 with row 10
            // shown first is child 2; rows out of range give null.
            int index = viewable.getPosition() - firstVisiblePosition;
            View view = this.container.getChildAt(index);
            if (view != null) {
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);

                if (isViewVisible(view)) {
                    if (calculateVisiblePercent(view, rect) >= viewableRatio) {
                        scheduleImpression(viewable);
                    }
                    verifyAndFirePixelViewability(viewable);
                }

            }
        } else if (container instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) this.container;
            // Null when the layout manager has no view laid out for that position.
            View view = recycler.getLayoutManager().findViewByPosition(viewable.getPosition());
            if (view != null) {
                Rect rect = new Rect();
                // Uses the global rect here, unlike the local rect in the other branches; only its
                // width and height feed the percentage.
                view.getGlobalVisibleRect(rect);

                if (isViewVisible(view)) {
                    if (calculateVisiblePercent(view, rect) >= viewableRatio) {
                        scheduleImpression(viewable);
                    }
                    verifyAndFirePixelViewability(viewable);
                }

            }

        } else {

            // Plain containers use the view that was registered with the ad.
            View view = viewable.getView();
            if (view != null) {
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                if (isViewVisible(view)) {

                    long visiblePercent = calculateVisiblePercent(view, rect);

                    if (visiblePercent >= viewableRatio) {
                        scheduleImpression(viewable);
                    }

                    verifyAndFirePixelViewability(viewable);
                }

            }
        }
    }


    /**
     * Makes sure the placement ad has a timer, then re-scans all placement ads so that others now
     * on screen are scheduled too. It reads config without a null check, so calling it before
     * setConfig throws, and the caller's catch reports the exception.
     */
    private void scheduleMultiAdCheck(Viewable viewable) {
        startViewableTimer(viewable, config.optInt("viewableDelay"));
        checkMultiAdViewables();
    }


    /**
     * Returns the integer percent of the view's area covered by rect, computed in long so that
     * width times height times 100 cannot overflow an int. For example, a 200×100 view with a
     * 200×50 visible rect gives 10000*100/20000 = 50. A zero-sized view divides by zero; the
     * exception is caught and reported, and the method returns 0.
     */
    private long calculateVisiblePercent(View view, Rect rect) {
        long percent = 0l;
        try {
            long height = view.getHeight();
            long width = view.getWidth();
            long totalArea = height * width;
            long visibleArea = (long) rect.height() * rect.width();
            percent = (visibleArea * 100) / (totalArea);
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
        }
        return percent;
    }


    /**
     * Creates the timer only once per viewable. The tick interval equals the whole delay, so
     * onTick2 has nothing to do and only onFinished matters. The log shows whole seconds, so 1500
     * ms reads as 1.
     */
    private void startViewableTimer(final Viewable viewable, int viewableDelay) {

        if (viewable.getTimer() == null) {
            logAdEvent(viewable.getAd(), "Timer created with delay: " + (viewableDelay / 1000) + " seconds.");
            viewable.setTimer(new PausableCountDownTimer(viewableDelay, viewableDelay) {
                @Override
                public void onTick2(long l) {

                }

                @Override
                public void onFinished() {
                    firePrimaryImpression(viewable);
                }
            });
        }
    }


    /**
     * Reports viewability at most once per ad. It returns when the timer is missing or paused, and
     * it pauses the timer before doing anything else. The hash-code and position sets also catch
     * repeats that arrive through a new timer. Afterwards, content ads leave pixelViewables and
     * placement ads leave placementViewables, so later passes stop checking them.
     */
    private void firePrimaryImpression(Viewable viewable) {
        try {
            if (viewable.getTimer() == null || viewable.getTimer().isPaused()) {
                return;
            }
            viewable.getTimer().pause();

            NtvAdData ad = viewable.getAd();
            if (ad == null || ad.getAdJson() == null) {
                logAdEvent(ad, "Could not fire primary impression. Ad is null.");
                return;
            }


            if (ad.isAdContent()) {
                if (impressionAdIds.contains(ad.hashCode())) {
                    return;
                }
                impressionAdIds.add(ad.hashCode());
                pixelViewables.remove(ad.hashCode());
            } else {
                if (primaryImpressionPositions.contains(viewable.getPosition())) {
                    return;
                }
                primaryImpressionPositions.add(viewable.getPosition());
                placementViewables.remove(viewable.getPosition());
            }

            fireViewability(viewable);
            // The registered view is cast to ViewGroup here; a view of another type throws after
            // viewability has already been sent, and the catch reports it.
            AppUtils.getInstance().setLoadingState((ViewGroup) viewable.getView(), false);

        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable(viewable.getAd().hashCode() + " firePrimaryImpressionTracking: " + e.getMessage(), e);
        }
    }


    /**
     * Uses the same per-container lookup as calculateVisibleRect, resolved when an event fires, so
     * trackers get the row's current view or null.
     */
    private View getViewForAd(Viewable viewable) {

        View view = null;
        if (container instanceof AdapterView) {
            AdapterView wrapper = (AdapterView) this.container;
            int firstVisiblePosition = wrapper.getFirstVisiblePosition();
            int index = viewable.getPosition() - firstVisiblePosition;
            view = this.container.getChildAt(index);
        } else if (container instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) this.container;
            view = recycler.getLayoutManager().findViewByPosition(viewable.getPosition());

        } else {
            view = viewable.getView();
        }
        return view;
    }

    /**
     * Sends render tracking for each ad held in ads; fireRenderTracking skips ads it has already
     * handled.
     */
    private void processRenderedAds() {
        for (Map.Entry<Integer, NtvAdData> ad : ads.entrySet()) {
            NtvAdData ad2 = ad.getValue();
            fireRenderTracking(ad2);
        }
    }

    /**
     * Runs once per ad hash code. It sends the rendered impression unless NtvAppSettings says to
     * skip it, then sends the impression to every tracker. The id is recorded only after both
     * loops, so if a tracker throws, the ad stays unmarked and a later call sends again.
     */
    private void fireRenderTracking(NtvAdData ad) {

        if (!renderedAdIds.contains(ad.hashCode())) {

            if (!NtvAppSettings.getInstance().shouldSkipRenderedImpression()) {
                for (AnalyticsTracker tracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                    tracker.trackRenderedImpression(ad);
                }
            }

            for (AnalyticsTracker tracker : AnalyticsTrackerList.getInstance().getTrackers()) {
                tracker.trackImpression(ad);
            }

            renderedAdIds.add(ad.hashCode());
        }
    }

    /**
     * True only when the view exists, is itself VISIBLE, has some part inside its local visible
     * rect, and it and all its ancestors are shown.
     */
    private boolean isViewVisible(View view) {
        Rect r = new Rect();
        return view != null && view.getVisibility() == View.VISIBLE && view.getLocalVisibleRect(r) && view.isShown();
    }

    /**
     * ad must not be null, because its hashCode prefixes the message.
     */
    private void logAdEvent(NtvAdData ad, String message) {
        LOG.traceName(ad.hashCode() + ": " + message);
    }

    /**
     * Runs before the re-checks in every pass. Content ads whose visible share fell below
     * viewableRatio have their timer cancelled. Every placement timer is cancelled regardless of
     * visibility, and checkMultiAdViewables, which runs next, calls start again on the ones still
     * in the visible range.
     */
    private void pauseUnviewableTimers() {

        if (config == null) return;
        int viewableRatio = config.optInt("viewableRatio");
        for (Viewable pixelViewable : pixelViewables.values()) {
            View view = pixelViewable.getView();
            if (view != null) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                if (pixelViewable.getTimer() != null) {
                    long visiblePercent = calculateVisiblePercent(view, rect);
                    if (visiblePercent < viewableRatio) {
                        pixelViewable.getTimer().cancelTimer();
                    }
                }
            }
        }

        for (Integer position : placementViewables.keySet()) {
            if (placementViewables.get(position).getTimer() != null) {
                placementViewables.get(position).getTimer().cancelTimer();
            }
        }
    }

    /**
     * Re-runs the area test for every content ad that is still waiting for its impression.
     */
    private void checkPixelViewables() {
        for (Viewable pixelViewable : pixelViewables.values()) {
            calculateVisibleRect(pixelViewable);
        }
    }

    /**
     * In list containers, placement ads pass on row range alone: any position from first to last
     * visible counts, with no area ratio, so a row with one pixel on screen schedules its
     * impression. Other containers use the area test against viewableRatio.
     */
    private void checkMultiAdViewables() {

        if (config == null) {
            return;
        }
        int viewableRatio = config.optInt("viewableRatio");

        if (container instanceof AdapterView) {
            AdapterView wrapper = (AdapterView) this.container;
            int firstVisiblePosition = wrapper.getFirstVisiblePosition();

            for (Integer position : placementViewables.keySet()) {

                int index = position - firstVisiblePosition;
                // check if view is visible
                if (position >= firstVisiblePosition && position <= ((AdapterView) container).getLastVisiblePosition()) {
                    scheduleImpression(placementViewables.get(position));
                }
            }
        } else if (container instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) this.container;
            // The layout manager must be a LinearLayoutManager or a subclass for this cast and the
            // visible-range calls.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            if (layoutManager == null)
                return;

            for (Integer position : placementViewables.keySet()) {

                if (position >= layoutManager.findFirstVisibleItemPosition() && position <= layoutManager.findLastVisibleItemPosition()) {
                    scheduleImpression(placementViewables.get(position));
                }
            }

        } else {
            for (Viewable adapterView : placementViewables.values()) {
                View view = adapterView.getView();
                if (view != null) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    if (view.isShown() && isViewVisible(adapterView.getView())) {
                        long vw = calculateVisiblePercent(view, rect);
                        if (vw >= viewableRatio) {
                            scheduleImpression(adapterView);
                        }
                    }
                }
            }
        }

    }

    /**
     * Full re-check run once the scroll poll sees the container at rest; any exception ends the
     * pass without being reported.
     */
    private void checkAllViewables() {
        try {
            processRenderedAds();
            pauseUnviewableTimers();
            checkMultiAdViewables();
            checkPixelViewables();
        } catch (Exception e) {
        }
    }

    /**
     * Registers an ad at a position the caller gives. Only content ads can be refused as repeats,
     * because both checked sets hold only content ads; a placement ad at a used position replaces
     * the old entry. Render tracking fires first. Content ads then get an immediate area check,
     * and placement ads get a timer plus a scan of all placements.
     */
    public void startTrackingMultiAd(View view, NtvAdData ad, int position) {
        if (ad == null) {
            return;
        }
        try {
            if (impressionAdIds.contains(ad.hashCode()) || pixelViewables.containsKey(ad.hashCode())) {
                // Existing ad is being tracked
                logAdEvent(ad, "Ad has already been tracked. Aborting start.");
                return;
            }

            logAdEvent(ad, "Started tracking new ad title: " + ad.getTitle());
            fireRenderTracking(ad);

            Viewable viewableAd = new ViewableAd(view, ad, position);
            if (ad.isAdContent()) {
                pixelViewables.put(ad.hashCode(), viewableAd);
                calculateVisibleRect(viewableAd);
            } else {
                placementViewables.put(position, viewableAd);
                scheduleMultiAdCheck(viewableAd);
            }

        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable("startAdPlacementTrackingOnMultiAdView: " + e.getMessage(), e);
        }
    }

    /**
     * Registers an ad from its view alone. Content ads get a ViewableAd without a position, so
     * list containers look them up at row 0; without a container no viewable is made, and the area
     * check returns at once. Placement ads take their position from the view's index in its
     * parent.
     */
    public void startTrackingAd(View trackView, NtvAdData ad) {
        if (ad == null) {
            return;
        }
        try {

            if (impressionAdIds.contains(ad.hashCode()) || pixelViewables.containsKey(ad.hashCode())) {
                // Existing ad is being tracked
                logAdEvent(ad, "Ad has already been tracked. Aborting start.");
                return;
            }

            logAdEvent(ad, "Started tracking new ad. " + ad.getTitle());
            fireRenderTracking(ad);

            // A 1×1 RelativeLayout that is only used for placement ads, where it is inserted
            // beside the ad view.
            RelativeLayout layout = null;
            if (container != null) {
                layout = new RelativeLayout(container.getContext());
                layout.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
            }

            if (ad.isAdContent()) {
                Viewable viewableAd = null;
                if (container != null) {
                    viewableAd = new ViewableAd(trackView, ad);
                    pixelViewables.put(ad.hashCode(), viewableAd);
                    AppUtils.getInstance().setLoadingState((ViewGroup) trackView, false);
                    logAdEvent(ad, "Pixel tracking created for new ad. " + ad.hashCode());
                }
                calculateVisibleRect(viewableAd);

            } else {
                int position = 0;
                if (trackView != null) {
                    ViewGroup parent = (ViewGroup) trackView.getParent();
                    position = parent.indexOfChild(trackView);
                    // Inserting at that index puts the 1×1 layout where trackView was and moves
                    // trackView one index later. For example, trackView at index 3 records
                    // position 3, and child 3 is then the new layout. trackView must already have
                    // a ViewGroup parent.
                    parent.addView(layout, position);
                }
                Viewable adapterView = new ViewableAd(trackView, ad, position);
                placementViewables.put(position, adapterView);
                scheduleMultiAdCheck(adapterView);
            }
        } catch (Exception e) {
            AppUtils.getInstance().reportError(e);
            LOG.errorWithThrowable("startAdPlacementTrackingOnPixel: " + e.getMessage(), e);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Must be called before placement ads are tracked, because scheduleMultiAdCheck reads config
     * directly; the other checks just do nothing while it is null.
     */
    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Returns false so the container still receives the touch and scrolls normally; a finger lift
     * on a visible container starts the scroll poll.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && isViewVisible(container)) {
                scheduleScrollCheck();
            }
            return false;
        }
    };

    /**
     * Each layout pass while the container is visible runs the same four steps as
     * checkAllViewables, in the same order, but without its try/catch.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isViewVisible(container)) {
                processRenderedAds();
                pauseUnviewableTimers();
                checkMultiAdViewables();
                checkPixelViewables();
            }
        }
    };

    /**
     * Focus moving anywhere in the view tree triggers the same four-step re-check.
     */
    ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (isViewVisible(container)) {
                processRenderedAds();
                pauseUnviewableTimers();
                checkMultiAdViewables();
                checkPixelViewables();
            }
        }
    };


    /**
     * Focus entering or leaving the container itself triggers the same re-check.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isViewVisible(container)) {
                processRenderedAds();
                pauseUnviewableTimers();
                checkMultiAdViewables();
                checkPixelViewables();
            }
        }
    };

    // Polls the scroll position until scrolling stops, then re-checks all viewables
    Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            int y = container.getScrollY();
            // A zero difference means the offset did not change over one interval; otherwise the
            // new offset becomes the baseline and the runnable posts itself again.
            int diff = lastScrollY - y;
            if (diff == 0) {
                checkAllViewables();
            } else {
                lastScrollY = container.getScrollY();
                handler.postDelayed(scrollCheckRunnable, scrollPollDelay);
            }
        }
    };


    /**
     * With the two-argument constructor, position stays 0. timer starts as null and is set once by
     * startViewableTimer.
     */
    private class ViewableAd implements Viewable {
        View view;
        NtvAdData ad;
        int position;
        PausableCountDownTimer timer;

        ViewableAd(View view, NtvAdData ad) {
            this.view = view;
            this.ad = ad;
        }

        public ViewableAd(View view, NtvAdData ad, int position) {
            this.view = view;
            this.ad = ad;
            this.position = position;
        }

        @Override
        public Integer getPosition() {
            return position;
        }

        @Override
        public void setTimer(PausableCountDownTimer timer) {
            this.timer = timer;
        }

        @Override
        public PausableCountDownTimer getTimer() {
            return timer;
        }

        @Override
        public NtvAdData getAd() {
            return ad;
        }

        @Override
        public View getView() {
            return view;
        }
    }

    /**
     * Common view of a tracked ad shared by both maps; getPosition returns the boxed Integer used
     * as the placementViewables key.
     */
    private interface Viewable {
        public Integer getPosition();

        public void setTimer(PausableCountDownTimer timer);

        public PausableCountDownTimer getTimer();

        public NtvAdData getAd();

        public View getView();
    }
}
