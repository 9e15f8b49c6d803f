package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardFutureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * The text view comes first and the root last, the reverse of field order. The types differ, so
   * a swap will not compile.
   */
  public CardFutureBinding(@NonNull TextView textView, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
