/*
 * View binder for one day cell: inject requires four views from the source and stores them on the
 * target, reset clears them. The text and icon ids come from the imported R class, the today and
 * born_date ids from the app's fully qualified R.
 */
package com.weldetra.android.kaylee.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class WeekItem$$ViewInjector<T extends WeekItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.textView = (TextView) finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.todayTextView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.today, "field 'todayTextView'");
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.bornDateIcon = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.born_date, "field 'bornDateIcon'");
  }

  @Override public void reset(T target) {
    target.textView = null;
    target.todayTextView = null;
    target.icon = null;
    target.bornDateIcon = null;
  }
}
