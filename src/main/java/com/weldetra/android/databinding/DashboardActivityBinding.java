/*
 * Binds the dashboard_activity layout. inflate builds it and passes the root to bind, which finds
 * the brand_glow_icon ImageView and the toolbar under a CoordinatorLayout root and wraps all
 * three. Only the three-argument inflate exists here, so callers always choose the parent and the
 * attachment.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView brandGlowIcon;

  @NonNull
  public final Toolbar toolbar;

  public DashboardActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView brandGlowIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandGlowIcon = brandGlowIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardActivityBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run brand_glow_icon, then toolbar. If both are absent the error names
    // brand_glow_icon, because the first null ends the search.
    missingId: {
      id = R.id.brand_glow_icon;
      ImageView brandGlowIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandGlowIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root is cast to CoordinatorLayout, so bind succeeds only on a root of that type, even
      // when both children are present.
      return new DashboardActivityBinding((CoordinatorLayout) rootView, brandGlowIcon, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
