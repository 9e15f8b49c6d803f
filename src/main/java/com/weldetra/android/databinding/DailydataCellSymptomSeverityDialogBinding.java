/*
 * Binds the content of a symptom severity dialog: cancel and save buttons around a SeverityPicker,
 * under a ConstraintLayout root. The one-argument inflate delegates to the three-argument form
 * with no parent. That form inflates the layout, optionally adds it to a parent, and then calls
 * bind to find the three children by id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dailydata.picker.SeverityPicker;

public final class DailydataCellSymptomSeverityDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final SeverityPicker picker;

  @NonNull
  public final Button buttonSave;

  public DailydataCellSymptomSeverityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull SeverityPicker picker,
      @NonNull Button buttonSave) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.picker = picker;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailydataCellSymptomSeverityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is attached nowhere;
    // the caller places it itself through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailydataCellSymptomSeverityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always false here and is done by addView below when requested, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dailydata_cell_symptom_severity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailydataCellSymptomSeverityDialogBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run cancel, picker, save; the first null ends the block, so a layout lacking both
    // cancel and button_save reports only cancel.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.picker;
      SeverityPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }
      return new DailydataCellSymptomSeverityDialogBinding((ConstraintLayout) rootView, cancel,
          picker, buttonSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
