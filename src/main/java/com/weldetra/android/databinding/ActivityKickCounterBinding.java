/*
 * Binds the kick counter screen, a CoordinatorLayout root with a FragmentContainerView and two
 * included sub-layouts, launchView and recordView. bind finds historyView directly. For each
 * included layout it locates the included root and builds its own binding through that binding
 * class's bind. Both inflate methods create activity_kick_counter and end in bind, and a missing
 * child ends in a NullPointerException naming its id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityKickCounterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This class holds the container reference and puts nothing into it.
   */
  @NonNull
  public final FragmentContainerView historyView;

  /**
   * launchView and recordView are nested bindings, so their child views are reached through them.
   */
  @NonNull
  public final KickCounterLaunchBinding launchView;

  @NonNull
  public final KickCounterRecordBinding recordView;

  /**
   * Same shape as the contraction timer binding, with recordView in place of theme.
   */
  public ActivityKickCounterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView historyView, @NonNull KickCounterLaunchBinding launchView,
      @NonNull KickCounterRecordBinding recordView) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.launchView = launchView;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static ActivityKickCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ActivityKickCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kick_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is historyView, launchView, recordView. Each included root is bound
   * immediately after it is found, before the next id is searched.
   */
  @NonNull
  public static ActivityKickCounterBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.historyView;
      FragmentContainerView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.launchView;
      View launchView = ViewBindings.findChildViewById(rootView, id);
      if (launchView == null) {
        break missingId;
      }
      // KickCounterLaunchBinding.bind receives the included root, so the launch sub-layout's own
      // children are resolved inside that call.
      KickCounterLaunchBinding binding_launchView = KickCounterLaunchBinding.bind(launchView);

      id = R.id.recordView;
      View recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }
      // The record binding is built last, only after historyView and launchView have both been
      // found.
      KickCounterRecordBinding binding_recordView = KickCounterRecordBinding.bind(recordView);
      return new ActivityKickCounterBinding((CoordinatorLayout) rootView, historyView,
          binding_launchView, binding_recordView);
    }
    // If the tree has no recordView, for example, id is R.id.recordView here, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
