/*
 * Holds a root view and five child views of a tip row in public final fields. The class has no
 * bind or inflate method, so its constructor is the only way to fill it, and that constructor
 * checks nothing.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardInsightHealthTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The parameters come in a different order from the fields (content, title, icon, container,
   * divider), so positional callers must follow this list and not the field order.
   */
  public CardInsightHealthTipsBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull TextView title, @NonNull ImageView icon, @NonNull LinearLayout container,
      @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
