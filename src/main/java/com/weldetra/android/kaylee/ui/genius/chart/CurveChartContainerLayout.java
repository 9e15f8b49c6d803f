/*
 * Hosts a chart segment view and an info panel, and lets the user pan the segment sideways by
 * dragging or flinging. Every touch goes first to a GestureDetector, whose fling callback starts a
 * decaying velocity loop on a Handler, and then to onTouchEvent, which turns drag deltas into
 * pans. Each pan step or fling tick moves the segment's screen start. updateViews then recomputes
 * the pointed values and invalidates both views. The shared operationMode field keeps drags and
 * fling ticks apart. setChartViews must be called before any touch or update, because those paths
 * use both views directly.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.weldetra.android.trion.data.SimpleDate;

public class CurveChartContainerLayout extends LinearLayout {

  private GestureDetector gestureDetector;
  /**
   * The amount by which the fling velocity moves toward zero on each 20 ms tick.
   */
  private static float FLING_STEP = 300;
  private float flingVelocity = 0;
  /**
   * Always has the opposite sign to the velocity set by onFling, so each tick slows the fling.
   */
  private float flingStep = FLING_STEP;

  private ChartInfoPanelView infoPanel;
  private ChartSegmentView segmentView;
  private Handler handler;
  private ChartDataProvider.InfoPanelTitleValue infoPanelTitle;

  private Context context;

  /**
   * Null means idle. ACTION_DOWN sets pan mode and startFling sets fling mode.
   */
  private OperationMode operationMode = null;
  /**
   * X of the previous down or move event, so each move pans only by the distance since that event.
   */
  private Float lastTouchX;
  Float[] interpolatedValues = null;

  private boolean scrollEnabled = true;

  private ChartDataProvider.PointedDataCalculator pointedDataCalculator;
  private ChartDataProvider.ValueStringProvider valueStringProvider;
  private ChartDataProvider.PregnancyDateStringProvider dateStringProvider;

  public void setChartViews(ChartSegmentView segmentView, ChartInfoPanelView infoPanel) {
    this.segmentView = segmentView;
    this.infoPanel = infoPanel;
  }

  public void setDataProviders(ChartDataProvider.PointedDataCalculator pointedDataCalculator,
      ChartDataProvider.ValueStringProvider valueStringProvider,
      ChartDataProvider.PregnancyDateStringProvider dateStringProvider) {
    this.pointedDataCalculator = pointedDataCalculator;
    this.valueStringProvider = valueStringProvider;
    this.dateStringProvider = dateStringProvider;
  }

  protected Float[] getPointedInterpolatedValue() {
    float currentDate = segmentView.getFloatPointedDate();
    // With no calculator set this returns an empty array, so updateViews works before
    // setDataProviders is called.
    Float[] ret = pointedDataCalculator != null ? pointedDataCalculator.calculatePoints(currentDate) : new Float[0];
    return ret;
  }

  /**
   * Copies into the segment's own array element by element. Nothing is copied until updateViews
   * has filled interpolatedValues.
   */
  protected void pushValuesToSegment() {
    if (interpolatedValues == null) {
      return;
    }

    for (int i = 0; i < interpolatedValues.length; i++) {
      segmentView.pointValues[i] = interpolatedValues[i];
    }
  }

  public void refresh() {
    pushValuesToSegment();
  }

  public void showPointedDate() {
    int index = segmentView.getPointedDateIndex();
    SimpleDate sd = SimpleDate.BASE_DATE.addDays(index);
    sd.formatDefault(context);
    throw null;
  }

  private enum OperationMode {
    OPERATION_MODE_PAN_CHART,
    OPERATION_MODE_FLING_ANIMATION
  }

  public CurveChartContainerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CurveChartContainerLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    gestureDetector = new GestureDetector(context, new ScrollListener());
    handler = new Handler();
    this.context = context;
    infoPanelTitle = new ChartDataProvider.InfoPanelTitleValue();
  }

  public void updateViews() {
    interpolatedValues = getPointedInterpolatedValue();
    segmentView.invalidate();
    infoPanel.invalidate();
  }

  protected void panBy(float offset) {
    // Negated so the content follows the finger: a drag of +40 px shifts the start by the span of
    // -40 px.
    float pixels = -1 * offset;
    float d = segmentView.pixelsToSpan(pixels);
    segmentView.setScreenStart(segmentView.getStart() + d);
    updateViews();
  }

  protected void snapToPointed() {
    segmentView.setScreenStart(segmentView.snapStart());
    updateViews();
  }

  protected void startFling() {
    operationMode = OperationMode.OPERATION_MODE_FLING_ANIMATION;
    // Removing the callback first keeps a single fling loop running when a new fling arrives
    // during an animation.
    handler.removeCallbacks(flingRunnable);
    handler.post(flingRunnable);
  }

  protected void stopFling() {
    handler.removeCallbacks(flingRunnable);
    operationMode = null;
    snapToPointed();
    updateViews();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (!scrollEnabled) {
      return super.onTouchEvent(event);
    }

    // The detector sees the event first, so on ACTION_UP onFling may already have switched the
    // mode to fling. The detector's result is ignored.
    gestureDetector.onTouchEvent(event);
    int action = MotionEventCompat.getActionMasked(event);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (OperationMode.OPERATION_MODE_FLING_ANIMATION == operationMode) {
          return true;
        }

        // Returning true from ACTION_DOWN keeps the later move and up events of the gesture coming
        // to this view.
        lastTouchX = event.getX();
        operationMode = OperationMode.OPERATION_MODE_PAN_CHART;
        return true;
      case MotionEvent.ACTION_UP:
        // When a fling has just started, the pan branch is skipped, so no snap happens and the
        // animation continues.
        if (lastTouchX != null && operationMode != null) {
          if (operationMode == OperationMode.OPERATION_MODE_PAN_CHART) {
            snapToPointed();
            lastTouchX = null;
            operationMode = null;
          }
          updateViews();
          return true;
        }
        // An up event with no tracked drag clears the mode, unless a fling is animating.
        if (operationMode != OperationMode.OPERATION_MODE_FLING_ANIMATION) {
          operationMode = null;
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        if (lastTouchX != null && operationMode != null) {
          switch (operationMode) {
            case OPERATION_MODE_PAN_CHART:
              // For example, x moving from 100 to 112 pans by 12, and then 112 becomes the new
              // reference.
              panBy(event.getX() - lastTouchX);
              lastTouchX = event.getX();
              break;
            default:
              break;
          }
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
      // These are consumed without changing the pan state.
      case MotionEvent.ACTION_OUTSIDE:
        return true;
    }
    return super.onTouchEvent(event);
  }

  public void setScrollEnabled(boolean ennabled) {
    this.scrollEnabled = ennabled;
  }

  Runnable flingRunnable = new Runnable() {
    // Each tick moves by velocity/50 px, which is the distance in 20 ms at a velocity per second.
    // For example, a 5000 fling gives 2500 with step -300. Ticks then run at 2500, 2200 … 100, and
    // the next sum of -200 crosses zero, so the loop stops after 9 moves.
    @Override public void run() {
      // Move the viewport and redraw
      segmentView.setScreenStart(
          segmentView.getStart() - segmentView.pixelsToSpan(flingVelocity / 50));
      updateViews();
      // Clamps to zero instead of letting the step push the velocity past zero to the other sign.
      if ((flingVelocity < 0 && flingVelocity + flingStep >= 0)
          || (flingVelocity >= 0 && flingVelocity + flingStep <= 0)) {
        flingVelocity = 0;
      } else {
        flingVelocity = flingVelocity + flingStep;
      }

      if (Math.abs(flingVelocity) < 0.0001) {
        stopFling();
      } else {
        handler.postDelayed(this, 20);
      }
    }
  };

  private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // The velocity is clamped to ±8000 and then halved, so a fling starts at no more than ±4000.
      float velocity = Math.max(Math.min(velocityX, 8000), -8000);
      flingVelocity = velocity / 2;
      flingStep = flingVelocity > 0 ? -FLING_STEP : FLING_STEP;
      startFling();
      return false;
    }

    /**
     * Dragging is handled by ACTION_MOVE in onTouchEvent, not by this callback.
     */
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }
  }
}
