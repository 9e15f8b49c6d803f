/*
 * Binds the forecast screen: a RelativeLayout root with a TrackingScrollView, an ImageView, a
 * RelativeLayout bottom area and a FloatingPremiumButtonWithDiscount. inflate creates the tree
 * from activity_forecast and calls bind. bind finds the four children by id in field order and
 * returns the binding, or it throws on the first child that is missing.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.freeway.premium.FloatingPremiumButtonWithDiscount;
import com.weldetra.android.kaylee.ui.widget.TrackingScrollView;

public final class ActivityForecastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * findChildViewById returns a generic type, so a view of another class under the scrollView id
   * fails with a ClassCastException in bind.
   */
  @NonNull
  public final TrackingScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  /**
   * bottomLayout shares rootView's type but is a child, found by bottom_layout.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * premiumButton is the last lookup, so it is reported only when the three views before it exist.
   */
  @NonNull
  public final FloatingPremiumButtonWithDiscount premiumButton;

  public ActivityForecastBinding(@NonNull RelativeLayout rootView,
      @NonNull TrackingScrollView scrollView, @NonNull ImageView imageView,
      @NonNull RelativeLayout bottomLayout,
      @NonNull FloatingPremiumButtonWithDiscount premiumButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.bottomLayout = bottomLayout;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and does not attach it.
   */
  @NonNull
  public static ActivityForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and attaching happens only through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, in a tree missing only premiumButton, three lookups succeed, id ends as
   * R.id.premiumButton, and the exception names that id.
   */
  @NonNull
  public static ActivityForecastBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.scrollView;
      TrackingScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.premiumButton;
      FloatingPremiumButtonWithDiscount premiumButton = ViewBindings.findChildViewById(rootView,
          id);
      if (premiumButton == null) {
        break missingId;
      }
      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityForecastBinding((RelativeLayout) rootView, scrollView, imageView,
          bottomLayout, premiumButton);
    }
    // Resolves the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
