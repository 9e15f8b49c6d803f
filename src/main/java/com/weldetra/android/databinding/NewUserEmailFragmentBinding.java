/*
 * Binds a ConstraintLayout root with two label TextViews and a TextInputEditText. inflate creates
 * new_user_email_fragment and forwards to bind. bind finds the three children and passes them,
 * with the cast root, to the constructor.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class NewUserEmailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * The root is the third parameter, after both labels. firstLabel and secondLabel share a type,
   * so swapping them compiles silently.
   */
  public NewUserEmailFragmentBinding(@NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailEdit) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This returns the inflated root since attach is false. Attaching through addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.new_user_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserEmailFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // second_label is searched before first_label, the reverse of the constructor's order, so a
    // layout missing both reports second_label. emailEdit is checked last.
    missingId: {
      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }
      // Arguments are rearranged into the constructor's sequence here: labels first, the cast root
      // third, then the input.
      return new NewUserEmailFragmentBinding(firstLabel, secondLabel, (ConstraintLayout) rootView,
          emailEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
