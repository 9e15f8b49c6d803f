/*
 * Binds a sleep trend card: an average sleep duration with its label, a trend chart with title,
 * description and percentage, a previous-week comparison text, a divider and two lock overlays,
 * all under a CardView root. bind looks up ten required ids in a fixed order, stops at the first
 * missing one and reports it by resource name in a NullPointerException. When all ten are found,
 * it passes them with the root to a constructor that only stores them. The sleep binding uses this
 * class for both its first and second trend sub-cards.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.insight.widget.TrendCurveChart;
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.kaylee.ui.widget.LockOverlay;
import com.weldetra.android.nurture.R;

public final class CardInsightSleepTrendBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * avgSleepDuration and sleepTrendPercentage share the BigNumberTextView type, so only their ids
   * keep them apart in bind.
   */
  @NonNull
  public final BigNumberTextView avgSleepDuration;

  @NonNull
  public final TextView avgSleepLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final LockOverlay lockOverlaySleepTrend;

  @NonNull
  public final LockOverlay lockOverlayVsWeek;

  @NonNull
  public final TrendCurveChart sleepTrendChart;

  @NonNull
  public final TextView sleepTrendDesc;

  @NonNull
  public final BigNumberTextView sleepTrendPercentage;

  @NonNull
  public final TextView sleepTrendTitle;

  @NonNull
  public final TextView vsPreviousWeek;

  /**
   * The arguments arrive in the same order in which bind looks them up, and are stored unchanged.
   */
  public CardInsightSleepTrendBinding(@NonNull CardView rootView,
      @NonNull BigNumberTextView avgSleepDuration, @NonNull TextView avgSleepLabel,
      @NonNull View divider, @NonNull LockOverlay lockOverlaySleepTrend,
      @NonNull LockOverlay lockOverlayVsWeek, @NonNull TrendCurveChart sleepTrendChart,
      @NonNull TextView sleepTrendDesc, @NonNull BigNumberTextView sleepTrendPercentage,
      @NonNull TextView sleepTrendTitle, @NonNull TextView vsPreviousWeek) {
    this.rootView = rootView;
    this.avgSleepDuration = avgSleepDuration;
    this.avgSleepLabel = avgSleepLabel;
    this.divider = divider;
    this.lockOverlaySleepTrend = lockOverlaySleepTrend;
    this.lockOverlayVsWeek = lockOverlayVsWeek;
    this.sleepTrendChart = sleepTrendChart;
    this.sleepTrendDesc = sleepTrendDesc;
    this.sleepTrendPercentage = sleepTrendPercentage;
    this.sleepTrendTitle = sleepTrendTitle;
    this.vsPreviousWeek = vsPreviousWeek;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightSleepTrendBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so that after a break it names the missing view.
    int id;
    // If avgSleepDuration and avgSleepLabel are found but divider is not, id is R.id.divider at
    // the break and the message names divider; the seven later ids are not searched.
    missingId: {
      id = R.id.avgSleepDuration;
      BigNumberTextView avgSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (avgSleepDuration == null) {
        break missingId;
      }

      id = R.id.avgSleepLabel;
      TextView avgSleepLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgSleepLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so a view of any class with this id is accepted; the typed lookups
      // around it throw a ClassCastException if the view found is of another class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lockOverlaySleepTrend;
      LockOverlay lockOverlaySleepTrend = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlaySleepTrend == null) {
        break missingId;
      }

      id = R.id.lockOverlayVsWeek;
      LockOverlay lockOverlayVsWeek = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlayVsWeek == null) {
        break missingId;
      }

      id = R.id.sleepTrendChart;
      TrendCurveChart sleepTrendChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendChart == null) {
        break missingId;
      }

      id = R.id.sleepTrendDesc;
      TextView sleepTrendDesc = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendDesc == null) {
        break missingId;
      }

      id = R.id.sleepTrendPercentage;
      BigNumberTextView sleepTrendPercentage = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendPercentage == null) {
        break missingId;
      }

      id = R.id.sleepTrendTitle;
      TextView sleepTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendTitle == null) {
        break missingId;
      }

      id = R.id.vsPreviousWeek;
      TextView vsPreviousWeek = ViewBindings.findChildViewById(rootView, id);
      if (vsPreviousWeek == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws a ClassCastException.
      return new CardInsightSleepTrendBinding((CardView) rootView, avgSleepDuration, avgSleepLabel,
          divider, lockOverlaySleepTrend, lockOverlayVsWeek, sleepTrendChart, sleepTrendDesc,
          sleepTrendPercentage, sleepTrendTitle, vsPreviousWeek);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
