/*
 * Binds a layout whose ConstraintLayout root holds a RecyclerView and a ProgressBar. The class
 * offers only bind, so a caller inflates the layout itself and passes in the root. bind finds both
 * ids and builds the binding, or throws NullPointerException naming the id it did not find.
 */
package com.weldetra.android.prime.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPickChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentPickChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelsRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.channelsRecyclerView = channelsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickChannelBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // There are two lookups: channels_recycler_view first, then progress_bar. A layout lacking
    // both therefore reports channels_recycler_view.
    missingId: {
      id = R.id.channels_recycler_view;
      RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // rootView is cast only here, so a root of another type gets past both lookups and then
      // throws ClassCastException.
      return new FragmentPickChannelBinding((ConstraintLayout) rootView, channelsRecyclerView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
