/*
 * Binds the chart's child views from its inflated layout to its fields and wires the two arrow
 * views to the week navigation handlers. inject looks up each id through the ButterKnife finder,
 * which fails when a required view is absent. It casts the typed fields and attaches click
 * listeners that ButterKnife debounces against rapid repeats. reset nulls every bound field so the
 * target stops holding the views.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class IntensityGridChart$$ViewInjector<T extends IntensityGridChart> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject(this) in the chart's init, after the layout is inflated; source
   * is the view searched for each id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weekLayout, "field 'weekLayout'");
    target.weekLayout = view;

    view = finder.findRequiredView(source, R.id.previousWeekImageView, "field 'previousWeekImageView' and method 'previousWeekClicked'");
    target.previousWeekImageView = view;

    // Only the click is bound here; target is final so the anonymous listener can call back into
    // the chart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.previousWeekClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.nextWeekImageView, "field 'nextWeekImageView' and method 'nextWeekClicked'");
    target.nextWeekImageView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.nextWeekClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.weekTextView, "field 'weekTextView'");

    // castView converts the found view to the field's type, reporting the field description if the
    // view is of another type.
    target.weekTextView = finder.castView(view, R.id.weekTextView, "field 'weekTextView'");

    view = finder.findRequiredView(source, R.id.chart_layout, "field 'mChartLayout'");
    target.mChartLayout = view;


    view = finder.findRequiredView(source, R.id.grid, "field 'mGridView'");

    target.mGridView = finder.castView(view, R.id.grid, "field 'mGridView'");

    view = finder.findRequiredView(source, R.id.row_titles, "field 'mRowTitlesView'");

    target.mRowTitlesView = finder.castView(view, R.id.row_titles, "field 'mRowTitlesView'");

    view = finder.findRequiredView(source, R.id.col_titles, "field 'mColTitlesView'");

    target.mColTitlesView = finder.castView(view, R.id.col_titles, "field 'mColTitlesView'");

    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
  }

  /**
   * Clears every field that inject set, including both arrow views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.weekLayout = null;
    target.previousWeekImageView = null;
    target.nextWeekImageView = null;
    target.weekTextView = null;
    target.mChartLayout = null;
    target.mGridView = null;
    target.mRowTitlesView = null;
    target.mColTitlesView = null;
    target.mLoadingView = null;
  }
}
