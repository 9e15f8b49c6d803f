/*
 * Binds the daily_motion_video_list_activity layout, a ConstraintLayout root with five child
 * views. The one-argument inflate forwards with no parent and no attaching. The three-argument
 * inflate builds the layout and passes its root to bind. bind resolves the five ids in order and
 * builds the binding only if all of them are found.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailyMotionVideoListActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout bannerAdView;

    @NonNull
    public final FrameLayout pkrProgressBar;

    @NonNull
    public final TextView titleHeader;

    @NonNull
    public final View titleBar;

    public DailyMotionVideoListActivityBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageView backButton, @NonNull FrameLayout bannerAdView,
                                                @NonNull FrameLayout pkrProgressBar, @NonNull TextView titleHeader,
                                                @NonNull View titleBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bannerAdView = bannerAdView;
        this.pkrProgressBar = pkrProgressBar;
        this.titleHeader = titleHeader;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static DailyMotionVideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null, the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyMotionVideoListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_motion_video_list_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException. When attachToParent is false, parent only shapes the layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMotionVideoListActivityBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Example: if back_button and banner_ad_view resolve but pkr_progress_bar does not, id holds
    // R.id.pkr_progress_bar at the break, and the message names that id.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_ad_view;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.pkr_progress_bar;
      FrameLayout pkrProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pkrProgressBar == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // titleBar is typed as a plain View, so any View subclass carrying this id is accepted.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The root is cast only after every lookup succeeds, so a root of another layout type fails
      // here with ClassCastException, not with the missing-view message.
      return new DailyMotionVideoListActivityBinding((ConstraintLayout) rootView, backButton,
          bannerAdView, pkrProgressBar, titleHeader, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
