/*
 * Holds typed references to a video recording screen's views. These are a ConstraintLayout root
 * with an AutoFitTextureView camera preview, a RecordProgressBar, record, switch-camera and close
 * buttons, a controls container, and hint and timer texts. Fields are final and are set only in
 * the constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.video.videoeditor.recorder.AutoFitTextureView;
import com.weldetra.android.video.videoeditor.recorder.RecordProgressBar;

public final class ActivityVideoRecorderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout controlsContainer;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final ImageView switchCameraButton;

  @NonNull
  public final AutoFitTextureView cameraPreview;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecordProgressBar recordProgress;

  @NonNull
  public final TextView timerText;

  /**
   * Takes the root and eight child views in field order; each must be non-null and is stored as
   * given.
   */
  public ActivityVideoRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RelativeLayout controlsContainer,
      @NonNull ImageView recordButton, @NonNull ImageView switchCameraButton,
      @NonNull AutoFitTextureView cameraPreview, @NonNull TextView hintText,
      @NonNull RecordProgressBar recordProgress, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.controlsContainer = controlsContainer;
    this.recordButton = recordButton;
    this.switchCameraButton = switchCameraButton;
    this.cameraPreview = cameraPreview;
    this.hintText = hintText;
    this.recordProgress = recordProgress;
    this.timerText = timerText;
  }

  /**
   * getRoot gives the ConstraintLayout root, not cameraPreview or another child.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
