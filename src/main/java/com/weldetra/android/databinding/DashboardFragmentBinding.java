/*
 * Wraps the dashboard_fragment layout: a FrameLayout root holding one FlexboxLayout with id flex.
 * inflate creates the view tree, adds it to the parent when asked, and delegates the lookup to
 * bind.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout flex;

  public DashboardFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout flex) {
    this.rootView = rootView;
    this.flex = flex;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root receives fitting layout parameters. Attachment is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.flex;
      FlexboxLayout flex = ViewBindings.findChildViewById(rootView, id);
      if (flex == null) {
        break missingId;
      }
      // There is only one required child, so reaching this line means flex was found. The root
      // itself must be a FrameLayout for the cast to succeed.
      return new DashboardFragmentBinding((FrameLayout) rootView, flex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
