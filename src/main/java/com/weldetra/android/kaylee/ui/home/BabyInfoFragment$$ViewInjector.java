/*
 * Binds the seven view fields of a BabyInfoFragment to the views with matching ids under the given
 * source. reset sets each of them back to null, so the fragment no longer holds the views.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.VerticalMarqueeTextView;
import com.weldetra.android.nurture.R;

public class BabyInfoFragment$$ViewInjector<T extends BabyInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, and its description string names the field being bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.sizeTextView = (TextView) finder.findRequiredView(source, R.id.size, "field 'sizeTextView'");
    target.quoteTextView = (VerticalMarqueeTextView) finder.findRequiredView(source, R.id.quote, "field 'quoteTextView'");
    // The info and container ids are taken from other libraries' generated R classes rather than
    // the app's own.
    target.infoContainer = (ViewGroup) finder.findRequiredView(source, com.facebook.R.id.info, "field 'infoContainer'");
    target.dateTextView = (TextView) finder.findRequiredView(source, R.id.date, "field 'dateTextView'");
    target.weekTextView = (TextView) finder.findRequiredView(source, R.id.week, "field 'weekTextView'");
    target.viewGroup = (ViewGroup) finder.findRequiredView(source, com.karumi.dexter.R.id.container, "field 'viewGroup'");
    target.scalePart = (ViewGroup) finder.findRequiredView(source, R.id.scale, "field 'scalePart'");
  }

  @Override public void reset(T target) {
    target.sizeTextView = null;
    target.quoteTextView = null;
    target.infoContainer = null;
    target.dateTextView = null;
    target.weekTextView = null;
    target.viewGroup = null;
    target.scalePart = null;
  }
}
