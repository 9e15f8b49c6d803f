/*
 * Binds PregnancyHistoryCellItemView's title, subtitle and button fields through ButterKnife's
 * finder. findRequiredView fails with the field's name if a view is absent, and reset nulls all
 * three.
 */
package com.weldetra.android.kaylee.ui.me;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class PregnancyHistoryCellItemView$$ViewInjector<T extends PregnancyHistoryCellItemView>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.subtitle = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.subtitle, "field 'subtitle'");
    // The button field is bound to the view with id export_pdf.
    target.button = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.export_pdf, "field 'button'");
  }
  @Override
  public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.button = null;
  }
}
