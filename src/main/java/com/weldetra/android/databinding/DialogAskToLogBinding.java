/*
 * Binds dialog_ask_to_log, a LinearLayout with a symptom name text and a SymptomSeveritySelector.
 * Both views must be present. bind checks severitySelector first and then symptomName. A missing
 * one ends the bind with an exception naming its id, rather than yielding a binding with a null
 * field.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector;
import com.weldetra.android.nurture.R;

public final class DialogAskToLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding only holds this widget, so reading or setting the chosen severity goes through the
   * widget's own methods.
   */
  @NonNull
  public final SymptomSeveritySelector severitySelector;

  @NonNull
  public final TextView symptomName;

  public DialogAskToLogBinding(@NonNull LinearLayout rootView,
      @NonNull SymptomSeveritySelector severitySelector, @NonNull TextView symptomName) {
    this.rootView = rootView;
    this.severitySelector = severitySelector;
    this.symptomName = symptomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskToLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskToLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The LinearLayout root comes from this resource; bind casts the root to that type at the end.
    View root = inflater.inflate(R.layout.dialog_ask_to_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskToLogBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.severitySelector;
      SymptomSeveritySelector severitySelector = ViewBindings.findChildViewById(rootView, id);
      if (severitySelector == null) {
        break missingId;
      }

      id = R.id.symptomName;
      TextView symptomName = ViewBindings.findChildViewById(rootView, id);
      if (symptomName == null) {
        break missingId;
      }
      return new DialogAskToLogBinding((LinearLayout) rootView, severitySelector, symptomName);
    }
    // Example: if symptomName is absent, id still holds R.id.symptomName here and the message ends
    // with its id/symptomName entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
