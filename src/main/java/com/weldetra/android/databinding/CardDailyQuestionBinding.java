package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as plain View, so getRoot callers must cast to use any layout-specific API.
 */
public final class CardDailyQuestionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View separatorView;

  public CardDailyQuestionBinding(@NonNull View rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView, @NonNull View separatorView, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
