/*
 * Inflates the activity_choose_group layout and binds its toolbar, search field and icon, group
 * list, progress bar and empty-state layout to typed fields. Both inflate methods end in bind,
 * which looks the views up one by one and either builds the binding or throws, naming the first
 * missing id.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityChooseGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final Toolbar toolbar;

  public ActivityChooseGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIcon, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView groupList, @NonNull EditText searchInput,
      @NonNull LinearLayout emptyState, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.progressBar = progressBar;
    this.groupList = groupList;
    this.searchInput = searchInput;
    this.emptyState = emptyState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and attaching is done by hand below so that bind receives the inflated root
    // either way.
    View root = inflater.inflate(R.layout.activity_choose_group, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseGroupBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // A break out of this labeled block skips the return and lands on the exception below; the
    // block itself can only end by return or break.
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChooseGroupBinding((ConstraintLayout) rootView, searchIcon, progressBar,
          groupList, searchInput, emptyState, toolbar);
    }
    // For a missing toolbar the message reads like "Missing required view with ID:
    // package:id/toolbar", since getResourceName gives the package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
