/*
 * Binds NoteEditorActivity's content field and attaches a text watcher that passes each finished
 * edit to afterContentChange. reset clears the field.
 */
package com.weldetra.android.kaylee.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class NoteEditorActivity$$ViewInjector<T extends NoteEditorActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_content, "field 'noteContent' and method 'afterContentChange'");
    target.noteContent = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterContentChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
  }

  @Override
  public void reset(T target) {
    target.noteContent = null;
  }
}
