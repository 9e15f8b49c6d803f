/*
 * Binds a history column-name row: a ConstraintLayout root holding three TextViews for the time,
 * duration and extra columns. inflate creates the row from item_history_column_name and delegates
 * to bind. bind resolves the three ids in order and throws, naming the first one that is absent.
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

public final class ItemHistoryColumnNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView timeName;

  @NonNull
  public final TextView durationName;

  @NonNull
  public final TextView extraName;

  public ItemHistoryColumnNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeName, @NonNull TextView durationName,
      @NonNull TextView extraName) {
    this.rootView = rootView;
    this.timeName = timeName;
    this.durationName = durationName;
    this.extraName = extraName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryColumnNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then adding the root by hand keeps the inflated root as the return value
    // while still using parent for layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_history_column_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryColumnNameBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Three lookups run in order: time_name, duration_name, extra_name. If only extra_name is
    // missing, id holds it when the block breaks, so the message names extra_name after two
    // successful searches.
    missingId: {
      id = R.id.time_name;
      TextView timeName = ViewBindings.findChildViewById(rootView, id);
      if (timeName == null) {
        break missingId;
      }

      id = R.id.duration_name;
      TextView durationName = ViewBindings.findChildViewById(rootView, id);
      if (durationName == null) {
        break missingId;
      }

      id = R.id.extra_name;
      TextView extraName = ViewBindings.findChildViewById(rootView, id);
      if (extraName == null) {
        break missingId;
      }
      return new ItemHistoryColumnNameBinding((ConstraintLayout) rootView, timeName,
          durationName, extraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
