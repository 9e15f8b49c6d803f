package com.weldetra.android.kaylee.ui.home;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.VerticalMarqueeTextView;
import com.weldetra.android.nurture.R;

/**
 * Assigns the seven view fields of BabyInfoFragment from the ids below. reset sets every one back
 * to null, so the fragment's null checks on sizeTextView then apply.
 */
public class BabyInfoFragment$$ViewInjector<T extends BabyInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.sizeTextView = (TextView) finder.a(R.id.size, "field 'sizeTextView'", source);
    target.quoteTextView = (VerticalMarqueeTextView) finder.a(R.id.quote, "field 'quoteTextView'", source);
    // This id and the container id are taken from other libraries' R classes, not from the app's
    // own.
    target.infoContainer = (ViewGroup) finder.a(com.facebook.R.id.info, "field 'infoContainer'", source);
    target.dateTextView = (TextView) finder.a(R.id.date, "field 'dateTextView'", source);
    target.weekTextView = (TextView) finder.a(R.id.week, "field 'weekTextView'", source);
    target.viewGroup = (ViewGroup) finder.a(com.karumi.dexter.R.id.container, "field 'viewGroup'", source);
    target.scalePart = (ViewGroup) finder.a(R.id.scale, "field 'scalePart'", source);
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
