/*
 * Gives typed references to the date picker and three text views of the new_user_due_date_fragment
 * layout. inflate builds the tree, attaches it only on request, and passes the root to bind, which
 * looks the four views up by id in order and either builds the binding or throws naming the first
 * id it could not find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.new_user_due_date_fragment: the date picker, the chosen date, the next
 * button and the don't-know link.
 */
public final class NewUserDueDateFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DatePicker pickerDate;

  @NonNull
  public final TextView doNotKnowDueDate;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView dueDate;

  public NewUserDueDateFragmentBinding(@NonNull View rootView, @NonNull DatePicker pickerDate,
      @NonNull TextView doNotKnowDueDate, @NonNull TextView nextButton, @NonNull TextView dueDate) {
    this.rootView = rootView;
    this.pickerDate = pickerDate;
    this.doNotKnowDueDate = doNotKnowDueDate;
    this.nextButton = nextButton;
    this.dueDate = dueDate;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent receives the root through addView and must be non-null;
   * otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static NewUserDueDateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_due_date_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block is left by break at the first null lookup, with id still holding that
   * lookup's id. Example: with pickerDate present and doNotKnowDueDate absent, id is
   * R.id.doNotKnowDueDate when the block exits, nextButton and dueDate are never searched, and the
   * message names doNotKnowDueDate.
   */
  @NonNull
  public static NewUserDueDateFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.pickerDate;
      DatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.doNotKnowDueDate;
      TextView doNotKnowDueDate = ViewBindings.findChildViewById(rootView, id);
      if (doNotKnowDueDate == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.dueDate;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }
      // Reached only when all four views were found.
      return new NewUserDueDateFragmentBinding(rootView, pickerDate, doNotKnowDueDate, nextButton,
          dueDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
