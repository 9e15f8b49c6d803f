/*
 * Groups a LinearLayout root with an empty-state TextView and a RecyclerView. The constructor is
 * the only way to build one, so the caller finds the views, and which of the two is visible is
 * never set here.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoContestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView noVideosTextView;

    @NonNull
    public final RecyclerView recyclerView;

    public VideoContestBinding(@NonNull LinearLayout rootView,
                                @NonNull TextView noVideosTextView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noVideosTextView = noVideosTextView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
