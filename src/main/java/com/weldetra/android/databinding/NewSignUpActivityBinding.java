/*
 * Binds the sign-up screen: a RelativeLayout root with a FrameLayout container, a LoadingView, a
 * StepBarIndicator and a Toolbar. The one-argument inflate forwards with a null parent and no
 * attach. The three-argument inflate creates new_sign_up_activity and calls bind, which finds the
 * four children in order and throws naming the first missing one.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.kaylee.ui.widget.StepBarIndicator;

public final class NewSignUpActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StepBarIndicator stepIndicator;

  @NonNull
  public final Toolbar toolbar;

  public NewSignUpActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LoadingView loadingView,
      @NonNull StepBarIndicator stepIndicator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.loadingView = loadingView;
    this.stepIndicator = stepIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSignUpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from.
    // Passing attach false keeps the null parent away from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always passed as false here. Any attaching happens below with addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.new_sign_up_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSignUpActivityBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Four lookups run in constructor order, and the ids mix styles, such as frame_container and
    // loadingView. A missing toolbar, for example, leaves id on toolbar after three successful
    // searches.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      StepBarIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new NewSignUpActivityBinding((RelativeLayout) rootView, frameContainer, loadingView,
          stepIndicator, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
