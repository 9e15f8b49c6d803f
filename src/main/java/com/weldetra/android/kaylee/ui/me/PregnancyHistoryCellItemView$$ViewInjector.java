package com.weldetra.android.kaylee.ui.me;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class PregnancyHistoryCellItemView$$ViewInjector<T extends PregnancyHistoryCellItemView>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The title id comes from com.facebook.R while the others come from the app's R. The layout
    // must use that same id.
    target.title = (TextView) finder.a(R.id.title, "field 'title'", source);
    target.subtitle = (TextView) finder.a(com.weldetra.android.nurture.R.id.subtitle, "field 'subtitle'", source);
    target.button = (TextView) finder.a(com.weldetra.android.nurture.R.id.export_pdf, "field 'button'", source);
  }
  @Override
  public void reset(T target) {
    target.title = null;
    target.subtitle = null;
    target.button = null;
  }
}
