package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the ad screen's views. adViewLayout is only the container, and the ad view itself is not a
 * field of this binding.
 */
public final class InterstitialAdFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewLayout;

    @NonNull
    public final Toolbar toolbar;

    public InterstitialAdFragmentBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull FrameLayout adViewLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.adViewLayout = adViewLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
