/*
 * Binds the text view of each list row into NoteAdapter.ViewHolder's text field, and throws if the
 * row layout lacks it. reset clears the field.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class NoteAdapter$ViewHolder$$ViewInjector<T extends NoteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_text, "field 'text'");
    target.text = (TextView) view;
  }

  @Override
  public void reset(T target) {
    target.text = null;
  }
}
