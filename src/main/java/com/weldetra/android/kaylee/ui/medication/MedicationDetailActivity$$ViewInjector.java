/*
 * Binds the medication detail screen's views to MedicationDetailActivity fields and routes its
 * user events back to the activity. inject looks each view up by id in source through the finder,
 * casts it to the field's type and stores it on target. Views tied to a handler also get a
 * listener that calls into target. reset clears every stored view field so the activity stops
 * holding them.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.nurture.R;

public class MedicationDetailActivity$$ViewInjector<T extends MedicationDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the activity has set its content view, because findRequiredView fails, naming
   * the quoted field or method, when an id is not in the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.medicineTextView = (AutoCompleteTextView) finder.findRequiredView(source, R.id.medicine_name, "field 'medicineTextView'");
    target.formSpinner = (NoDefaultSpinner) finder.findRequiredView(source, R.id.medicine_form, "field 'formSpinner'");
    view = finder.findRequiredView(source, R.id.medicine_quantity, "field 'quantityTextView' and method 'onQuantityChange'");
    target.quantityTextView = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
          CharSequence text,
          int start,
          int before,
          int count
      ) {
        target.updateUnitLabel();
      }

      @Override public void beforeTextChanged(
          CharSequence text,
          int start,
          int count,
          int after
      ) {
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    target.unitTextView = (TextView) finder.findRequiredView(source, R.id.unit_view, "field 'unitTextView'");
    view = finder.findRequiredView(source, R.id.add_reminder, "field 'addReminderEntry' and method 'onAddReminderClick'");
    target.addReminderEntry = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks does not open
    // the reminder dialog several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onAddReminderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.reminder, "field 'reminderLayout' and method 'onReminderClick'");
    target.reminderLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onReminderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.action_delete, "field 'deleteButton' and method 'onDeleteClick'");
    target.deleteButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onDeleteClick();
        }
      });
    target.loadingView = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The save button keeps no field; only its click listener is needed, and that listener runs
    // saveMedication.
    view = finder.findRequiredView(source, R.id.action_save, "method 'onSaveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.saveMedication();
        }
      });
  }

  /**
   * Clears the same eight view fields that inject assigned; listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.medicineTextView = null;
    target.formSpinner = null;
    target.quantityTextView = null;
    target.unitTextView = null;
    target.addReminderEntry = null;
    target.reminderLayout = null;
    target.deleteButton = null;
    target.loadingView = null;
  }
}
