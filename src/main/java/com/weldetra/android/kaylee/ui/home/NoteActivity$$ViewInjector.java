/*
 * Binds NoteActivity's views: the note list goes into its recyclerView field, and taps on the add
 * button call addNote. reset clears that field.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class NoteActivity$$ViewInjector<T extends NoteActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given description, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.note_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.note_add_button, "method 'addNote'");
    // Debounced, so taps in quick succession are dropped before they reach addNote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNote();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.recyclerView = null;
  }
}
