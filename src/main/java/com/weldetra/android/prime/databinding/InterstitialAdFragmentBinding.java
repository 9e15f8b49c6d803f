/*
 * Binds the interstitial_ad_fragment layout: a ConstraintLayout root with a FrameLayout for the ad
 * and a Toolbar. inflate builds the layout, attaches it to parent only when asked, and passes the
 * root to bind. bind needs both ids present and otherwise throws NullPointerException with the
 * resource name of the id it could not find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InterstitialAdFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewLayout;

    @NonNull
    public final Toolbar toolbar;

    public InterstitialAdFragmentBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull FrameLayout adViewLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.adViewLayout = adViewLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static InterstitialAdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.interstitial_ad_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the layout root itself, never parent.
    return bind(root);
  }

  @NonNull
  public static InterstitialAdFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ad_view_layout;
      FrameLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx appcompat Toolbar. A framework android.widget.Toolbar with this id
      // would fail the assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new InterstitialAdFragmentBinding((ConstraintLayout) rootView, adViewLayout, toolbar);
    }
    // Only a break reaches this point, so id is ad_view_layout or toolbar, whichever lookup came
    // back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
