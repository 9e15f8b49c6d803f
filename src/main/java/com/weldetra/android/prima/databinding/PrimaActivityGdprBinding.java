package com.weldetra.android.prima.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PrimaActivityGdprBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final WebView webView;

  public PrimaActivityGdprBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView logoImage, @NonNull ComposeView composeContainer,
      @NonNull TextView bodyText, @NonNull WebView webView) {
    this.root = rootView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.composeContainer = composeContainer;
    this.bodyText = bodyText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
