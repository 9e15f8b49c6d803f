package com.weldetra.android.kaylee.utils;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class RoundImageViewHelper$1 implements Callback {
    public final ImageView imageView;

    public RoundImageViewHelper$1(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess() {
        // 0 is View.VISIBLE. On error the visibility is left as it was.
        this.imageView.setVisibility(0);
    }

    @Override
    public final void onError() {
    }
}
