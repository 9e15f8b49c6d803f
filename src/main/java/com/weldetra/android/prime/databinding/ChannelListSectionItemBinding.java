/*
 * Holds typed references to a channel list section item's views: a ConstraintLayout root with a
 * title text, a content container and three plain View dividers for top, bottom and footer. All
 * fields are final and are set only by the constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChannelListSectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View topDivider;

  /**
   * The divider parameters are all plain View, so the compiler cannot catch swapped topDivider,
   * bottomDivider and footerDivider arguments.
   */
  public ChannelListSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull LinearLayout contentContainer,
      @NonNull TextView titleText, @NonNull View footerDivider, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
