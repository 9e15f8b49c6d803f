/*
 * Gives typed access to the views of the activity_forecast_onboarding layout. Both inflate
 * overloads build the view tree and pass its root to bind, which finds each required child by id
 * and builds the holder from the root and those six views. bind either returns a holder with every
 * field set or throws, so no field is ever null. The root must be a RelativeLayout, since bind
 * casts it to one.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class ActivityForecastOnboardingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView babyImage;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout exploreBtn;

  @NonNull
  public final TextView exploreText;

  @NonNull
  public final TextView introBig;

  @NonNull
  public final TextView introText;

  public ActivityForecastOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView babyImage, @NonNull ImageView closeBtn, @NonNull LinearLayout exploreBtn,
      @NonNull TextView exploreText, @NonNull TextView introBig, @NonNull TextView introText) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.closeBtn = closeBtn;
    this.exploreBtn = exploreBtn;
    this.exploreText = exploreText;
    this.introBig = introBig;
    this.introText = introText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForecastOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForecastOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets it supply LayoutParams without attaching the root. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forecast_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForecastOnboardingBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run in field order and stop at the first failure, so only that one view is reported.
    // Example: if babyImage and closeBtn are found but exploreBtn is missing, id is left at
    // R.id.exploreBtn and the three text views are never checked.
    missingId: {
      id = R.id.babyImage;
      ImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.exploreBtn;
      LinearLayout exploreBtn = ViewBindings.findChildViewById(rootView, id);
      if (exploreBtn == null) {
        break missingId;
      }

      id = R.id.exploreText;
      TextView exploreText = ViewBindings.findChildViewById(rootView, id);
      if (exploreText == null) {
        break missingId;
      }

      id = R.id.introBig;
      TextView introBig = ViewBindings.findChildViewById(rootView, id);
      if (introBig == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }
      return new ActivityForecastOnboardingBinding((RelativeLayout) rootView, babyImage, closeBtn,
          exploreBtn, exploreText, introBig, introText);
    }
    // The numeric id becomes its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
