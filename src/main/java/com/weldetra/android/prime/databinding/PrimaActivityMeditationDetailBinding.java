package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.meditation.audio.ui.MediaCircleBg;
import com.weldetra.android.meditation.audio.ui.MediaSeekBar;

/**
 * Holds the meditation player's views. mControlLayout is a second ConstraintLayout besides
 * rootView, and getRoot returns rootView, never the control layout.
 */
public final class PrimaActivityMeditationDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView cast;

    @NonNull
    public final MediaCircleBg circleBackground;

    @NonNull
    public final ProgressBar mBufferingIndicator;

    @NonNull
    public final ConstraintLayout mControlLayout;

    @NonNull
    public final MediaSeekBar mSeekBar;

    @NonNull
    public final TextView mediaDescription;

    @NonNull
    public final TextView mediaTitle;

    @NonNull
    public final TextView msgCta;

    /**
     * There are ten arguments, several sharing a type: two ImageViews, two ConstraintLayouts and
     * three TextViews. They are bound by position only, so a swapped pair compiles and binds the
     * wrong view.
     */
    public PrimaActivityMeditationDetailBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull ImageView backBtn, @NonNull ImageView cast,
                                                 @NonNull MediaCircleBg circleBackground, @NonNull ProgressBar mBufferingIndicator,
                                                 @NonNull ConstraintLayout mControlLayout, @NonNull MediaSeekBar mSeekBar,
                                                 @NonNull TextView mediaDescription, @NonNull TextView mediaTitle, @NonNull TextView msgCta) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cast = cast;
        this.circleBackground = circleBackground;
        this.mBufferingIndicator = mBufferingIndicator;
        this.mControlLayout = mControlLayout;
        this.mSeekBar = mSeekBar;
        this.mediaDescription = mediaDescription;
        this.mediaTitle = mediaTitle;
        this.msgCta = msgCta;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
