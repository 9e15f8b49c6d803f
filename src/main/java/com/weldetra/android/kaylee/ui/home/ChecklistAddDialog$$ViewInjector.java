/*
 * Binds ChecklistAddDialog's views from its layout and wires up its clicks. Each required view is
 * looked up by id and cast to its field type, and each clickable one gets a debouncing listener
 * that calls the matching dialog method. reset clears the five view fields. The cancel and save
 * views only get listeners, so they have no field to clear.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class ChecklistAddDialog$$ViewInjector<T extends ChecklistAddDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sectionsSpinner, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.sectionsSpinner, "field 'spinner'");
    view = (View) finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = (EditText) finder.castView(view, R.id.input, "field 'input'");
    view = (View) finder.findRequiredView(source, R.id.setDueDateText, "field 'setDueDateText' and method 'setDueDateText'");
    target.setDueDateText = (TextView) finder.castView(view, R.id.setDueDateText, "field 'setDueDateText'");
    // The due-date text opens the picker directly through showDatePicker, the same method the
    // calendar icon reaches through onCalendarClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showDatePicker();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.resetDueDate, "field 'resetDueDate' and method 'resetDueDate'");
    target.resetDueDate = (ImageView) finder.castView(view, R.id.resetDueDate, "field 'resetDueDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onResetDueDateClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'calendar'");
    target.calendar = (ImageView) finder.castView(view, R.id.calendar, "field 'calendar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCalendarClick();
        }
      });
    // Cancel and save are looked up only to attach listeners, so the description string names just
    // the method and no field is written.
    view = (View) finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSaveClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.spinner = null;
    target.input = null;
    target.setDueDateText = null;
    target.resetDueDate = null;
    target.calendar = null;
  }
}
