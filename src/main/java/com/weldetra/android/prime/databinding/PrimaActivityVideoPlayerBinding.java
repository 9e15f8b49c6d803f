/*
 * Pairs a FrameLayout root with the ExoPlayer PlayerView it holds. Only the constructor builds an
 * instance, so the caller must find both views, and getRoot returns the FrameLayout.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PrimaActivityVideoPlayerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PlayerView playerView;

    public PrimaActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
                                            @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
