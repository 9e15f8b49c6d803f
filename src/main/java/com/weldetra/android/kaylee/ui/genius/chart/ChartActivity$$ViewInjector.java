/*
 * Fills the activity's package-visible view fields from the inflated layout and attaches a click
 * listener to the no-data button that forwards to the activity's handler. reset clears those same
 * seven fields, so it should pair with a prior inject on the same target.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.prime.R;

/**
 * Binds the layout views to the activity's fields and wires the no-data button. It is called
 * through ButterKnife.inject(this), so it must run after setContentView. The root id is taken from
 * com.weldetra.android.prime.R, and all other ids come from com.weldetra.android.nurture.R.
 */
public class ChartActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChartActivity target, Object source) {
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error. A layout missing any of these ids stops injection at that view, leaving later
    // fields unset.
    target.rootLayout = (FrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.curveChartContainer = (CurveChartContainerLayout) finder.findRequiredView(source,
        com.weldetra.android.nurture.R.id.curve_chart_container, "field 'curveChartContainer'");
    target.curveChart = (ChartSegmentView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.curve_chart,
        "field 'curveChart'");
    target.infoChart = (ChartInfoPanelView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.info_chart,
        "field 'infoChart'");
    target.overlayLayout = (FrameLayout) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.overlay,
        "field 'overlayLayout'");
    target.noDataMsgTextView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.no_data_msg,
        "field 'noDataMsgTextView'");
    // The raw View is kept so that one reference can be both stored in the typed field and given
    // the listener.
    View view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.no_data_btn,
        "field 'noDataBtn' and method 'onClickNoDataBtn'");
    target.noDataButton = (GLRaisedPillButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickNoDataBtn();
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned. The click listener set on the button is not
   * removed here.
   */
  public static void reset(ChartActivity target) {
    target.rootLayout = null;
    target.curveChartContainer = null;
    target.curveChart = null;
    target.infoChart = null;
    target.overlayLayout = null;
    target.noDataMsgTextView = null;
    target.noDataButton = null;
  }
}
