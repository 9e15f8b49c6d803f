/*
 * Binds the dialog_chart_intro layout: a ConstraintLayout root with an ImageButton close, a Button
 * ok and a PlayerView named videoContainer. inflate inflates the layout and hands it to bind. bind
 * checks the three ids in order and either builds the binding or throws a NullPointerException
 * naming the first one missing.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class DialogChartIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button ok;

  /**
   * The view under videoContainer must be a PlayerView; a view of another class there makes the
   * assignment in bind throw ClassCastException instead of the missing-view error.
   */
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

  @NonNull
  public static DialogChartIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chart_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChartIntroBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // If both close and ok are absent, only close is reported, because the block is left at the
    // first null.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      PlayerView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, and the three children are passed in the same order
      // as the constructor's parameters.
      return new DialogChartIntroBinding((ConstraintLayout) rootView, close, ok, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
