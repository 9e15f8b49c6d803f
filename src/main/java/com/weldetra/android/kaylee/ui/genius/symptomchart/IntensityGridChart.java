/*
 * Hosts a scrollable symptom-intensity grid with row titles at the side, column titles on top, and
 * a week bar that steps seven columns at a time. setData hands the matrix and axis adapters to the
 * grid, picks the starting week and scrolls there. scrollTo is the one place that keeps the grid
 * and both title lists in step. Drags feed a GestureDetector that tracks an unclamped drag
 * position and applies a clamped vertical scroll, while the week buttons animate horizontal
 * scrolls. updateGridSize, run on every layout, derives the scroll limits from cell size and item
 * counts.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

public class IntensityGridChart extends RelativeLayout {

    /**
     * Chart types compared in getWeekText; TYPE_POSTPARTUM prefixes the week label with the
     * postpartum string.
     */
    public static int TYPE_REGULAR = 1;
    public static int TYPE_POSTPARTUM = 2;

    /**
     * Base type the axis adapters must extend; it adds nothing to RecyclerView.Adapter, and this
     * class uses only its item count and binding to the title lists.
     */
    public abstract static class AxisAdapter<VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<VH> {

    }

    View weekLayout;
    View previousWeekImageView;
    View nextWeekImageView;
    TextView weekTextView;

    View mChartLayout;
    IntensityGridView mGridView;
    RecyclerView mRowTitlesView;

    RecyclerView mColTitlesView;

    View mLoadingView;
    private View overlayView;

    /**
     * Applied scroll position in pixels, written only by scrollTo; the deltas sent to the title
     * lists are measured from it.
     */
    private int scrollOffsetX;
    private int scrollOffsetY;

    private int cellSize;

    private GestureDetector gestureDetector;
    /**
     * Drag position that may run past the limits: onScroll adds gesture distances to it and clamps
     * only when applying. It is reset to the applied offset on ACTION_UP and when a fling run
     * ends.
     */
    private int lastScrollX;
    private int lastScrollY;
    /**
     * Largest allowed scroll offsets, set by updateGridSize; 0 when the content fits in the grid.
     */
    private int maxScrollX;
    private int maxScrollY;

    private IntensityMatrix matrix;
    private AxisAdapter rowAdapter;
    private AxisAdapter columnAdapter;
    private FlingRunnable flingRunnable;
    private OverScroller scroller;

    /**
     * week is 1-based; columnCount mirrors the column adapter's item count as of the last setData.
     */
    private int week, columnCount;

    // mode 1 disables touch scrolling, mode 2 enables it
    private int scrollMode = 2;
    private int chartType = TYPE_REGULAR;

    public IntensityGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Example: week 3 on a postpartum chart gives the postpartum string, a space, then n_weeks
     * formatted with 3.
     */
    private String getWeekText() {
        StringBuilder sb = new StringBuilder();
        if (chartType == TYPE_POSTPARTUM) {
            sb.append(getResources().getString(R.string.postpartum)).append(" ");
        }
        sb.append(getResources().getString(R.string.n_weeks, week));
        return sb.toString();
    }

    /**
     * Returns early until setData has supplied all three inputs. Example: 30 columns of 100 px
     * cells in a 700 px wide grid give maxScrollX 2300; 5 rows in a 900 px high grid give 500 -
     * 900, floored to 0, so the height becomes exactly 500 px. setLayoutParams runs only on a
     * change because it requests another layout, which calls this method again from onLayout.
     */
    private void updateGridSize() {
        if (matrix == null || rowAdapter == null || columnAdapter == null) return;
        // Read fresh each time because IntensityGridView.onMeasure resets its cell size to a
        // seventh of its measured width.
        cellSize = mGridView.getCellSize();
        int gridWidth = mGridView.getWidth();
        int gridHeight = mGridView.getHeight();
        maxScrollX = columnAdapter.getItemCount() * cellSize - gridWidth;
        if (maxScrollX <= 0) maxScrollX = 0;
        maxScrollY = rowAdapter.getItemCount() * cellSize - gridHeight;
        if (maxScrollY <= 0) maxScrollY = 0;

        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        boolean shouldUpdate = false;
        int newWidth = params.width, newHeight = params.height;
        // Content that fits shrinks the grid to exactly its cells; otherwise the grid fills the
        // parent and scrolls.
        if (maxScrollX == 0) {
            newWidth = columnAdapter.getItemCount() * cellSize;
        } else {
            newWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params.width != newWidth) shouldUpdate = true;

        if (maxScrollY == 0) {
            newHeight = rowAdapter.getItemCount() * cellSize;
        } else {
            newHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params.height != newHeight) shouldUpdate = true;


        if (shouldUpdate) {
            params.width = newWidth;
            params.height = newHeight;
            mGridView.setLayoutParams(params);
        }
    }

    private void setupGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // A new touch stops any running fling so the drag starts from the current
                        // position.
                        flingRunnable.stop();
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // distanceX and distanceY are the movement since the previous scroll
                        // event, positive when the finger moves left or up, so adding them moves
                        // the content forward.
                        int destScrollX = lastScrollX + (int)distanceX;
                        int destScrollY = lastScrollY + (int)distanceY;

                        // These flags catch a drag coming back inside the range from beyond an
                        // edge, so the view snaps to that edge even on an axis with no range.
                        // Example: maxScrollY 500, lastScrollY 520 and distanceY -30 give 490, so
                        // wrappedOverBottom is true.
                        boolean wrappedOverLeft = lastScrollX < 0 && destScrollX >= 0;
                        boolean wrappedOverRight = lastScrollX > maxScrollX && destScrollX <= maxScrollX;
                        boolean wrappedOverTop = lastScrollY < 0 && destScrollY >= 0;
                        boolean wrappedOverBottom = lastScrollY > maxScrollY && destScrollY <= maxScrollY;
                        lastScrollX = destScrollX;
                        lastScrollY = destScrollY;

                        boolean scrolled = wrappedOverLeft || wrappedOverRight || wrappedOverTop
                                || wrappedOverBottom;
                        // An axis that can scroll applies any move that lands inside its range;
                        // with a range of 0, only the flags above can trigger a scroll.
                        if (maxScrollX > 0) {
                            if (lastScrollX >= 0 && lastScrollX <= maxScrollX) {
                                scrolled = true;
                            }
                        }
                        if (maxScrollY > 0) {
                            if (lastScrollY >= 0 && lastScrollY <= maxScrollY) {
                                scrolled = true;
                            }
                        }

                        if (scrolled) {
                            int clampedX = lastScrollX;
                            int clampedY = lastScrollY;
                            // Clamped into 0 to max so the grid never shows space past the first
                            // or last row; for example, a drag position of -40 applies as 0.
                            if (clampedX <= 0) clampedX = 0;
                            if (clampedY <= 0) clampedY = 0;
                            if (clampedX > maxScrollX) clampedX = maxScrollX;
                            if (clampedY > maxScrollY) clampedY = maxScrollY;
                            // dragging only moves vertically; the week buttons move horizontally
                            scrollTo(scrollOffsetX, clampedY);
                        }
                        // Always consumes the scroll, even when nothing was applied.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }
                });
    }

    public void init(Context context) {
        // Inflation and injection must come first, since the rest of init uses the injected views.
        View.inflate(context, R.layout.intensity_grid_chart, this);
        ButterKnife.inject(this);

        // Starting value only; updateGridSize replaces it with the grid view's own cell size.
        cellSize = getResources().getDimensionPixelSize(R.dimen.igc_default_cell_size);
        // Both offsets start at 0, so the deltas are zero and the title lists do not move.
        scrollTo(0, 0);

        LinearLayoutManager rowLM = new LinearLayoutManager(getContext());
        rowLM.setOrientation(LinearLayoutManager.VERTICAL);
        mRowTitlesView.setLayoutManager(rowLM);
        // Fixed size lets the title lists skip relayout of themselves when their adapter contents
        // change.
        mRowTitlesView.setHasFixedSize(true);

        LinearLayoutManager colLM = new LinearLayoutManager(getContext());
        colLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColTitlesView.setLayoutManager(colLM);
        mColTitlesView.setHasFixedSize(true);

        setupGestureDetector(context);
        scroller = new OverScroller(context);
        // Created after the scroller, which its stop and run use.
        flingRunnable = new FlingRunnable();
    }

    @OnClick
    public void nextWeekClicked() {
        // Logged before the bounds check, so clicks on the last week are logged as well.
        Blaster.logEvent("button_click_chart_next_week");
        // The last reachable week is the one reaching columnCount. With 28 columns, the button
        // stops at week 4.
        if (week * 7 >= columnCount) return;
        week ++;
        weekTextView.setText(getWeekText());

        // Animates only X, over 300 ms, to the first column of the new week, no further than
        // maxScrollX, keeping the current Y.
        int toX = Math.min(mGridView.getCellOffset((week - 1) * 7), maxScrollX);
        // Example: moving to week 3 with 100 px cells targets getCellOffset(14) = 1400 px, unless
        // maxScrollX is smaller.
        ValueAnimator anim = ValueAnimator.ofInt(scrollOffsetX, toX);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // scrollOffsetY is read on each frame, so a vertical drag during the animation is
                // kept.
                scrollTo(value, scrollOffsetY);
            }
        });
        anim.start();
    }

    @OnClick
    public void previousWeekClicked() {
        Blaster.logEvent("button_click_chart_previous_week");
        // Week 1 is the lowest; going back targets the first column of the new week, e.g. week 2
        // with 100 px cells gives 700 px.
        if (week == 1) return;
        week --;
        weekTextView.setText(getWeekText());

        int toX = mGridView.getCellOffset((week - 1) * 7);
        ValueAnimator anim = ValueAnimator.ofInt(scrollOffsetX, toX);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                scrollTo(value, scrollOffsetY);
            }
        });
        anim.start();
    }

    public void setData(IntensityMatrix matrix, AxisAdapter rowAdapter, AxisAdapter columnAdapter,
                        SimpleDate startDate, SimpleDate endDate, int chartType) {
        // The adapters are kept for updateGridSize's item counts and are also handed to the title
        // lists below.
        this.matrix = matrix;
        this.rowAdapter = rowAdapter;
        this.columnAdapter = columnAdapter;
        this.chartType = chartType;

        SimpleDate today = SimpleDate.today();
        // Column indices are day counts minus one: a daysSince result of 10 makes column 9 the
        // highlighted column.
        int columnSelected = today.daysSince(startDate) - 1;
        int columnSelectedRegular = endDate.daysSince(startDate) - 1;
        // The grid resets its own scroll to 0 inside setData, while the chart's offsets keep their
        // old values, so the scrollTo below sends the title lists a delta from those.
        mGridView.setData(matrix, this.rowAdapter.getItemCount(), this.columnAdapter.getItemCount(),
             columnSelected, columnSelectedRegular);

        mRowTitlesView.setAdapter(this.rowAdapter);
        mRowTitlesView.scrollToPosition(0);
        mColTitlesView.setAdapter(this.columnAdapter);
        columnCount = this.columnAdapter.getItemCount();

        // Example: columnSelectedRegular 16 gives week 16 / 7 + 1 = 3. When it is negative, the
        // week falls back to columnCount / 7 but at least 1, so 30 columns give week 4.
        if (columnSelectedRegular >= 0) {
            week = columnSelectedRegular / 7 + 1;
        } else {
            week = Math.max(1, columnCount / 7);
        }
        weekTextView.setText(getWeekText());
        // Uses the grid's current size; requestLayout leads to onLayout, which runs it again once
        // the new layout is measured.
        updateGridSize();
        requestLayout();

        // First column of the chosen week, e.g. column 14 for week 3; the vertical scroll goes
        // back to the top row.
        int scrollToWeek = (week - 1) * 7;
        scrollTo(mGridView.getCellOffset(scrollToWeek), 0);
        // Also moves the column title list straight to that position.
        mColTitlesView.scrollToPosition(scrollToWeek);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts every touch whose y lies outside the week bar's vertical band, so drags over
        // the grid and title lists reach onTouchEvent, while touches inside the band go to the
        // arrow views.
        int y = (int) ev.getY();
        if (y >= weekLayout.getBottom() || y <= weekLayout.getTop()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateGridSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP resyncs the drag position to the applied offsets, so the next drag starts
        // where the view sits rather than from an overshoot. Returning true keeps the rest of each
        // gesture coming here.
        if (scrollMode != 1) {
            gestureDetector.onTouchEvent(event);
            int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_UP) {
                lastScrollX = scrollOffsetX;
                lastScrollY = scrollOffsetY;
            }
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // The title lists scroll by the change from the last applied offset, and each moves only
        // along its own orientation; the grid takes the absolute value. The offsets are stored
        // afterwards so the next delta is right. Example: going from (0, 200) to (0, 350) calls
        // scrollBy(0, 150) on both lists.
        int dx = x - scrollOffsetX;
        int dy = y - scrollOffsetY;
        mRowTitlesView.scrollBy(dx, dy);
        mColTitlesView.scrollBy(dx, dy);
        mGridView.scrollTo(x, y);

        scrollOffsetX = x;
        scrollOffsetY = y;

        // The drag position follows the applied one only while it is inside the range, so an
        // overshoot built up by a drag is kept until the next ACTION_UP.
        if (lastScrollX >= 0 && lastScrollX <= maxScrollX) lastScrollX = x;
        if (lastScrollY >= 0 && lastScrollY <= maxScrollY) lastScrollY = y;
    }

    public void setLoading(boolean loading) {
        mLoadingView.setVisibility(loading? View.VISIBLE : View.GONE);
    }

    /** Covers the chart with the given layout (e.g. the empty-chart overlay); null takes it away. */
    public void setOverlay(Integer layoutRes) {
        // The previous overlay is removed first so at most one is attached.
        if (overlayView != null) {
            removeView(overlayView);
            overlayView = null;
        }
        if (layoutRes != null) {
            overlayView = View.inflate(getContext(), layoutRes, null);
            // Added as the last child, it is drawn over the rest of the chart.
            addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setMode(int mode) {
        // Any mode other than 1 or 2 throws IllegalArgumentException through Guava's
        // checkArgument.
        Preconditions.checkArgument(mode == 2
                || mode == 1
        );
        scrollMode = mode;
        requestLayout();
    }

    /**
     * Steps the OverScroller on the main thread. Each run applies the scroller's current position
     * and posts itself again while computeScrollOffset reports motion; when motion ends, the drag
     * position is synced to the applied offsets. stop ends the scroller and removes the runnable
     * from its handler.
     */
    private class FlingRunnable implements Runnable {
        private Handler handler;

        public FlingRunnable() {
            handler = new Handler(Looper.getMainLooper());
        }

        public void stop() {
            scroller.forceFinished(true);
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                scrollTo(x, y);
                post(this);
            } else {
                lastScrollX = scrollOffsetX;
                lastScrollY = scrollOffsetY;
            }
        }
    }


}
