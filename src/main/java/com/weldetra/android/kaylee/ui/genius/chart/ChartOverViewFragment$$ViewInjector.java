/*
 * Copies views out of a fragment's inflated layout into its package-private fields, and clears
 * them again. inject looks up each required id in the source and casts it to the field's declared
 * type, and reset nulls the same nine fields. inject must run before the fragment touches any of
 * these views.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.genius.symptomchart.IntensityGridChart;
import com.weldetra.android.prime.R;

public class ChartOverViewFragment$$ViewInjector {
  /**
   * Each lookup goes through the ButterKnife finder, which fails with the quoted field description
   * when an id is missing from the layout; a wrong view type instead fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ChartOverViewFragment target, Object source) {
    target.root = (FrameLayout) finder.findRequiredView(source, R.id.root, "field 'root'");
    // The card ids come from the nurture R class, while root above uses the prime R class.
    target.card0 = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card0, "field 'card0'");
    target.card1 = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card1, "field 'card1'");
    target.card2 = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card2, "field 'card2'");
    target.card3 = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card3, "field 'card3'");
    target.card4 = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card4, "field 'card4'");
    target.lastRowLayout = (LinearLayout) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.last_row, "field 'lastRowLayout'");
    target.symptomChart = (IntensityGridChart) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.symptom_chart, "field 'symptomChart'");
    // symptomCard is kept as a plain View, so it needs no cast.
    target.symptomCard = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.symptom_card, "field 'symptomCard'");
  }

  /**
   * Dropping every reference lets the destroyed view hierarchy be collected while the fragment
   * object lives on.
   */
  public static void reset(ChartOverViewFragment target) {
    target.root = null;
    target.card0 = null;
    target.card1 = null;
    target.card2 = null;
    target.card3 = null;
    target.card4 = null;
    target.lastRowLayout = null;
    target.symptomChart = null;
    target.symptomCard = null;
  }
}
