/*
 * Binds the fragment_insight_container layout: a ConstraintLayout root with a brand icon
 * ImageView, a FrameLayout named containerFrame and a TabSwitchView named tabs. inflate inflates
 * the layout against the parent without attaching, adds it only when asked, and passes the root to
 * bind. bind checks brand_glow_icon, container_frame and tabs in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.TabSwitchView;

public final class FragmentInsightContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandGlowIcon;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TabSwitchView tabs;

  public FragmentInsightContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandGlowIcon, @NonNull FrameLayout containerFrame,
      @NonNull TabSwitchView tabs) {
    this.rootView = rootView;
    this.brandGlowIcon = brandGlowIcon;
    this.containerFrame = containerFrame;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsightContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_insight_container, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so on a lookup failure the root is already in the parent when
      // the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsightContainerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.brand_glow_icon;
      ImageView brandGlowIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandGlowIcon == null) {
        break missingId;
      }

      id = R.id.container_frame;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      // The view under tabs must be a TabSwitchView. A view of another class there throws
      // ClassCastException on this assignment instead of the missing-view error.
      id = R.id.tabs;
      TabSwitchView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      return new FragmentInsightContainerBinding((ConstraintLayout) rootView, brandGlowIcon,
          containerFrame, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
