package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

import app.ui.listeners.ViewTouchListener;

public class SwipeableViewHolder extends RecyclerView.ViewHolder {

  public View contentView;

  public int translationX = 0;
  public int minTranslationX = 0;
  public int maxTranslationX = 0;

  public View.OnClickListener clickListener;

  public GestureDetector gestureDetector;

  public final GestureDetector.OnGestureListener gestureListener =
      new GestureDetector.SimpleOnGestureListener() {

    // Null until a down event arrives; a scroll without one only records the position.
    public Float lastRawX = null;
    public Float lastRawY = null;

    // Returning true keeps the detector receiving the rest of the gesture.
    @Override public final boolean onDown(MotionEvent e) {

      lastRawX = e.getRawX();
      lastRawY = e.getRawY();

      return true;
    }


    @Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {

      float currentRawX = e2.getRawX();
      float currentRawY = e2.getRawY();

      if (lastRawX == null || lastRawY == null) {
        lastRawX = currentRawX;
        lastRawY = currentRawY;
        return true;
      }

      float dxRaw = currentRawX - lastRawX;
      float dyRaw = currentRawY - lastRawY;

      lastRawX = currentRawX;
      lastRawY = currentRawY;

      // Mostly vertical movement is not treated as a swipe.
      if (Math.abs(dxRaw) < Math.abs(dyRaw) * 2) return true;

      // If already out of bounds, snap back to the bound without applying this movement.
      if (translationX < minTranslationX) {
        translationX = minTranslationX;
      } else if (translationX > maxTranslationX) {
        translationX = maxTranslationX;
      } else {
        // Compound assignment to the int truncates, so a step of 0.7 px moves nothing.
        translationX += dxRaw;
        if (translationX < minTranslationX) {
          translationX = minTranslationX;
        } else if (translationX > maxTranslationX) {
          translationX = maxTranslationX;
        }
      }

      Timber.Forest.d("onScroll distanceX:%s | translationX:%s", new Object[]{dxRaw, translationX});

      contentView.setTranslationX(translationX);

      return true;
    }

    @Override public final boolean onSingleTapUp(MotionEvent e) {
      if (clickListener != null) {
        clickListener.onClick(contentView);
      }

      return false;
    }
  };

  public SwipeableViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Makes mainView the part of the row that slides, with clickListener for taps on it; drags
   * follow the swipe limits and a release snaps the row open or shut.
   */
  public void setupMainView(View mainView, Context context, View.OnClickListener clickListener) {
    contentView = mainView;
    this.clickListener = clickListener;
    gestureDetector = new GestureDetector(context, gestureListener);
    contentView.setOnTouchListener(new ViewTouchListener(this, 0));
  }

  /**
   * How far, in pixels, the row may be dragged to the right.
   */
  public SwipeableViewHolder setRightSwipeLimit(int limit) {
    maxTranslationX = limit;
    return this;
  }

  /**
   * How far the row may be dragged to the left, as a negative pixel offset.
   */
  public SwipeableViewHolder setLeftSwipeLimit(int limit) {
    minTranslationX = limit;
    return this;
  }
}
