package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the list screen's views, fixed at construction. pkrProgressBar is a FrameLayout, not a
 * ProgressBar, so ProgressBar methods are not available on it.
 */
public final class DailyMotionVideoListActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout bannerAdView;

    @NonNull
    public final FrameLayout pkrProgressBar;

    @NonNull
    public final TextView titleHeader;

    public DailyMotionVideoListActivityBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageView backButton, @NonNull FrameLayout bannerAdView,
                                                @NonNull FrameLayout pkrProgressBar, @NonNull TextView titleHeader) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bannerAdView = bannerAdView;
        this.pkrProgressBar = pkrProgressBar;
        this.titleHeader = titleHeader;
    }

    /**
     * Returns the outer layout as a plain View. The ConstraintLayout type is still available
     * through the public rootView field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
