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

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * launch and record are nested bindings, so their child views are reached through them.
   */
  @NonNull
  public final KickCounterLaunchBinding launch;

  @NonNull
  public final KickCounterRecordBinding record;

  /**
   * Same shape as the contraction timer binding, with record in place of theme.
   */
  public ActivityKickCounterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull KickCounterLaunchBinding launch,
      @NonNull KickCounterRecordBinding record) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.launch = launch;
    this.record = record;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKickCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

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

  @NonNull
  public static ActivityKickCounterBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.launch;
      View launch = ViewBindings.findChildViewById(rootView, id);
      if (launch == null) {
        break missingId;
      }
      KickCounterLaunchBinding binding_launch = KickCounterLaunchBinding.bind(launch);

      id = R.id.record;
      View record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }
      KickCounterRecordBinding binding_record = KickCounterRecordBinding.bind(record);
      return new ActivityKickCounterBinding((CoordinatorLayout) rootView, fragmentContainer,
          binding_launch, binding_record);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
