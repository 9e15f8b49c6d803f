/*
 * Binds the contraction timer screen, whose CoordinatorLayout root holds a FragmentContainerView
 * and two included sub-layouts. bind finds historyView directly. For launchView and themeView, it
 * finds the included root view by id, passes it to the matching nested binding's bind, and stores
 * the nested binding object. Both inflate methods create the layout and end in bind, so both paths
 * apply the same checks.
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

public final class ActivityContractionTimerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This class only holds the reference to historyView and places nothing in it.
   */
  @NonNull
  public final FragmentContainerView historyView;

  /**
   * launchView and themeView are whole bindings of their own. Their child views are reached through them,
   * not through fields here.
   */
  @NonNull
  public final ContractionTimerLaunchBinding launchView;

  @NonNull
  public final ContractionTimerThemeBinding themeView;

  /**
   * Takes nested bindings that have already been built, so launch and theme must be bound before
   * this constructor can be called.
   */
  public ActivityContractionTimerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView historyView, @NonNull ContractionTimerLaunchBinding launchView,
      @NonNull ContractionTimerThemeBinding themeView) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.launchView = launchView;
    this.themeView = themeView;
  }

  /**
   * Returns the outer CoordinatorLayout, not the root of launchView or themeView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static ActivityContractionTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added by hand only when attachToParent is
   * true. A null parent with a true flag fails in addView.
   */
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

  /**
   * The lookup order is historyView, launchView, themeView. The nested bind for launchView runs as
   * soon as its root is found, before themeView is searched, so that work is already done even
   * when themeView then turns out to be missing.
   */
  @NonNull
  public static ActivityContractionTimerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.historyView;
      FragmentContainerView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      // The included root is fetched as a plain View, because typing its children is left to the
      // nested binding.
      id = R.id.launchView;
      View launchView = ViewBindings.findChildViewById(rootView, id);
      if (launchView == null) {
        break missingId;
      }
      ContractionTimerLaunchBinding binding_launchView = ContractionTimerLaunchBinding.bind(launchView);

      id = R.id.themeView;
      View themeView = ViewBindings.findChildViewById(rootView, id);
      if (themeView == null) {
        break missingId;
      }
      ContractionTimerThemeBinding binding_themeView = ContractionTimerThemeBinding.bind(themeView);
      return new ActivityContractionTimerBinding((CoordinatorLayout) rootView, historyView,
          binding_launchView, binding_themeView);
    }
    // Names the first missing id, whether that is historyView, launchView or themeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
