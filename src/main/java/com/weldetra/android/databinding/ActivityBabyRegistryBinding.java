/*
 * Binds the baby registry screen, whose FrameLayout root holds a single ProgressBar. inflate
 * creates the tree and hands it to bind. bind checks for the progress bar and either returns the
 * binding or throws an exception naming the missing id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBabyRegistryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityBabyRegistryBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyRegistryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent and does not attach it anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and addView runs only when attachToParent is
   * true. A true flag with a null parent fails inside addView.
   */
  @NonNull
  public static ActivityBabyRegistryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_baby_registry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required here. A root that is not a FrameLayout makes the cast in the return
   * throw a ClassCastException.
   */
  @NonNull
  public static ActivityBabyRegistryBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new ActivityBabyRegistryBinding((FrameLayout) rootView, progressBar);
    }
    // For example, a tree without progress_bar reaches this line with id still equal to
    // R.id.progress_bar, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
