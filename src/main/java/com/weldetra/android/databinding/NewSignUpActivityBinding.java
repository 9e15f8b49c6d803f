package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.kaylee.ui.widget.StepBarIndicator;

/**
 * Sign-up screen with a RelativeLayout root; all four child references are required and fixed for
 * the binding's lifetime.
 */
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

  /**
   * Every parameter has a distinct type, so a misordered call fails to compile rather than binding
   * the wrong view.
   */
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
}
