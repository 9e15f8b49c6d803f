/*
 * Binds the views of a card layout whose root is a FrameLayout, holding a line chart, a radar
 * chart, their titles, a lock cover with an upgrade button and descriptive texts. bind walks the
 * root's descendants by resource id in a fixed order and hands each view it finds to the
 * constructor. The constructor only stores them in public final fields, and getRoot returns the
 * root. Lookups happen once, when the binding is built, so callers then read the fields directly
 * instead of searching the view tree again.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.chart.LineChartView;
import com.weldetra.android.kaylee.ui.chart.RadarView;
import com.weldetra.android.nurture.R;

public final class CardUpcomingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView chartTitle;

  @NonNull
  public final Button goPremiumBtn;

  @NonNull
  public final LineChartView lineChartView;

  @NonNull
  public final RelativeLayout lockCover;

  @NonNull
  public final TextView logMoreTip;

  @NonNull
  public final TextView radarTitle;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final LinearLayout realContentView;

  @NonNull
  public final ImageView sample;

  /**
   * rootFrame holds the same object as rootView, since bind passes the root cast to FrameLayout
   * for both arguments; a change made through either field affects the one view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView upgradeDesc;

  @NonNull
  public final TextView viewLabelFreeForToday;

  public CardUpcomingBinding(@NonNull FrameLayout rootView, @NonNull TextView chartTitle,
      @NonNull Button goPremiumBtn, @NonNull LineChartView lineChartView,
      @NonNull RelativeLayout lockCover, @NonNull TextView logMoreTip,
      @NonNull TextView radarTitle, @NonNull RadarView radarView,
      @NonNull LinearLayout realContentView, @NonNull ImageView sample,
      @NonNull FrameLayout rootFrame, @NonNull TextView upgradeDesc,
      @NonNull TextView viewLabelFreeForToday) {
    this.rootView = rootView;
    this.chartTitle = chartTitle;
    this.goPremiumBtn = goPremiumBtn;
    this.lineChartView = lineChartView;
    this.lockCover = lockCover;
    this.logMoreTip = logMoreTip;
    this.radarTitle = radarTitle;
    this.radarView = radarView;
    this.realContentView = realContentView;
    this.sample = sample;
    this.rootFrame = rootFrame;
    this.upgradeDesc = upgradeDesc;
    this.viewLabelFreeForToday = viewLabelFreeForToday;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by id and stops at the first one that is absent, so when several
   * are missing only the earliest in this order is reported, for example chartTitle before
   * goPremiumBtn. A child found under the right id but of another class fails with
   * ClassCastException at its assignment, because findChildViewById returns its result as the type
   * of the receiving variable.
   */
  @NonNull
  public static CardUpcomingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so once control leaves the block early it still holds the id
    // whose lookup returned null.
    int id;
    missingId: {
      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.goPremiumBtn;
      Button goPremiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumBtn == null) {
        break missingId;
      }

      id = R.id.lineChartView;
      LineChartView lineChartView = ViewBindings.findChildViewById(rootView, id);
      if (lineChartView == null) {
        break missingId;
      }

      id = R.id.lockCover;
      RelativeLayout lockCover = ViewBindings.findChildViewById(rootView, id);
      if (lockCover == null) {
        break missingId;
      }

      id = R.id.logMoreTip;
      TextView logMoreTip = ViewBindings.findChildViewById(rootView, id);
      if (logMoreTip == null) {
        break missingId;
      }

      id = R.id.radarTitle;
      TextView radarTitle = ViewBindings.findChildViewById(rootView, id);
      if (radarTitle == null) {
        break missingId;
      }

      id = R.id.radarView;
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.realContentView;
      LinearLayout realContentView = ViewBindings.findChildViewById(rootView, id);
      if (realContentView == null) {
        break missingId;
      }

      id = R.id.sample;
      ImageView sample = ViewBindings.findChildViewById(rootView, id);
      if (sample == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after chartTitle through sample were all found, and before
      // upgradeDesc and viewLabelFreeForToday are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.upgradeDesc;
      TextView upgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDesc == null) {
        break missingId;
      }

      id = R.id.viewLabelFreeForToday;
      TextView viewLabelFreeForToday = ViewBindings.findChildViewById(rootView, id);
      if (viewLabelFreeForToday == null) {
        break missingId;
      }

      return new CardUpcomingBinding((FrameLayout) rootView, chartTitle, goPremiumBtn,
          lineChartView, lockCover, logMoreTip, radarTitle, radarView, realContentView, sample,
          rootFrame, upgradeDesc, viewLabelFreeForToday);
    }
    // Reached only through a break, so id is always one of the ids assigned above; getResourceName
    // turns that integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
