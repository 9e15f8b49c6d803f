/*
 * Binds the activity's view fields by id from the given source and attaches the pill button's
 * click handler, and reset clears the same fields. Every lookup is required, so a layout missing
 * any of these ids fails inside inject. The description strings name the field for that error.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class SymptomChartActivity$$ViewInjector<T extends SymptomChartActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mRootLayout = (View) finder.findRequiredView(source, R.id.root, "field 'mRootLayout'");
    target.mChartLayout = (View) finder.findRequiredView(source, R.id.chart_layout, "field 'mChartLayout'");
    target.mChart = finder.castView((View) finder.findRequiredView(source, R.id.chart, "field 'mChart'"), R.id.chart, "field 'mChart'");
    target.mEmptyOverLay = (View) finder.findRequiredView(source, R.id.empty_prompt, "field 'mEmptyOverLay'");
    target.mEmptyText = finder.castView((View) finder.findRequiredView(source, R.id.empty_msg, "field 'mEmptyText'"), R.id.empty_msg, "field 'mEmptyText'");
    View view;
    // One lookup serves both the field and the click handler. ButterKnife's debouncing listener
    // drops rapid repeat clicks before onClickPillButton runs.
    view = (View) finder.findRequiredView(source, R.id.pill_button, "field 'mPillButton' and method 'onClickPillButton'");
    target.mPillButton = finder.castView(view, R.id.pill_button, "field 'mPillButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPillButton();
      }
    });
    target.loadingView = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * Nulls every field that inject set, which drops the activity's references to its views.
   */
  @Override public void reset(T target) {
    target.mRootLayout = null;
    target.mChartLayout = null;
    target.mChart = null;
    target.mEmptyOverLay = null;
    target.mEmptyText = null;
    target.mPillButton = null;
    target.loadingView = null;
  }
}
