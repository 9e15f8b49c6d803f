package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the dialog's close and ok controls and its PlayerView. close is an ImageButton and ok a
 * plain Button, and the constructor's types enforce this.
 */
public final class DialogChartIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button ok;

  @NonNull
  public final PlayerView videoContainer;

  public DialogChartIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close, @NonNull Button ok, @NonNull PlayerView videoContainer) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
