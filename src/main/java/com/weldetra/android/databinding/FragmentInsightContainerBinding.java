package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.TabSwitchView;

/**
 * Binding with a TabSwitchView and a FrameLayout under a ConstraintLayout root. No lookups happen
 * here, so callers pass in every view already found.
 */
public final class FragmentInsightContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandGlowIcon;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TabSwitchView tabs;

  /**
   * Each argument has a distinct type, so a call with the arguments in the wrong order fails to
   * compile.
   */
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
}
