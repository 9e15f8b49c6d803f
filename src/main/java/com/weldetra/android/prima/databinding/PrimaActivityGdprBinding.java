/*
 * Binds the GDPR screen layout to typed fields for its title, logo, body text, web view, Compose
 * container, and close and accept buttons. inflate loads the layout without a parent, looks up
 * each child by id and passes them to the constructor. getRoot returns the top ConstraintLayout
 * for the caller to attach, for example through setContentView.
 */
package com.weldetra.android.prima.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.nurture.R;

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

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button acceptButton;

  /**
   * The parameters run title, logo, Compose container, body, web view, close, accept, which
   * differs from the field order, so inflate must pass the views in this order.
   */
  public PrimaActivityGdprBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView logoImage, @NonNull ComposeView composeContainer,
      @NonNull TextView bodyText, @NonNull WebView webView, @NonNull Button closeButton,
      @NonNull Button acceptButton) {
    this.root = rootView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.composeContainer = composeContainer;
    this.bodyText = bodyText;
    this.webView = webView;
    this.closeButton = closeButton;
    this.acceptButton = acceptButton;
  }

  @NonNull
  public static PrimaActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.prima_activity_gdpr, null, false);
    // The cast requires the layout's root element to be a ConstraintLayout, otherwise inflate
    // throws ClassCastException.
    return new PrimaActivityGdprBinding((ConstraintLayout) root,
        root.findViewById(R.id.title_text), root.findViewById(R.id.logo_image),
        root.findViewById(R.id.compose_container), root.findViewById(R.id.body_text),
        root.findViewById(R.id.web_view), root.findViewById(R.id.close_button),
        root.findViewById(R.id.accept_button));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
