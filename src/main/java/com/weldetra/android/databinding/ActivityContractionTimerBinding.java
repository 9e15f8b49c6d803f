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

public final class ActivityContractionTimerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * launch and theme are whole bindings of their own. Their child views are reached through them,
   * not through fields here.
   */
  @NonNull
  public final ContractionTimerLaunchBinding launch;

  @NonNull
  public final ContractionTimerThemeBinding theme;

  public ActivityContractionTimerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ContractionTimerLaunchBinding launch,
      @NonNull ContractionTimerThemeBinding theme) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.launch = launch;
    this.theme = theme;
  }

  /**
   * Returns the outer CoordinatorLayout, not the root of launch or theme.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractionTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractionTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contraction_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractionTimerBinding bind(@NonNull View rootView) {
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
      ContractionTimerLaunchBinding binding_launch = ContractionTimerLaunchBinding.bind(launch);

      id = R.id.theme;
      View theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }
      ContractionTimerThemeBinding binding_theme = ContractionTimerThemeBinding.bind(theme);
      return new ActivityContractionTimerBinding((CoordinatorLayout) rootView, fragmentContainer,
          binding_launch, binding_theme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
