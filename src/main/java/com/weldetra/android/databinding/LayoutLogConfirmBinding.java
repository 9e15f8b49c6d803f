package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLogConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * messageText precedes titleText here; both are TextViews, so swapping them compiles but shows
   * the title in the message slot.
   */
  public LayoutLogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
