package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of one notification card; every field is set once in the
 * constructor and never reassigned.
 */
public final class GeniusNotificationItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameter order differs from field order, and four parameters share the TextView type, so
   * swapped arguments still compile but bind the wrong views.
   */
  public GeniusNotificationItemBinding(@NonNull CardView rootView, @NonNull TextView badgeText,
      @NonNull TextView messageText, @NonNull View separatorView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.separatorView = separatorView;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
