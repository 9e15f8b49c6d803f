/*
 * Groups the views of a rating dialog under a LinearLayout root: a button, an arrow image, three
 * text views, a RatingBar and its container. The public constructor is the only way to make an
 * instance, so the caller must supply every view. No listener or value is set on any of them.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the rating dialog's views. ratingBarContainer is a separate RelativeLayout field; getRoot
 * returns the LinearLayout rootView, never that layout.
 */
public final class DialogRatingBinding implements ViewBinding {
    /**
     * rootView is the LinearLayout passed first to the constructor. Because getRoot is declared to
     * return View, callers need this field for LinearLayout-specific calls.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ImageView arrow;

    /**
     * descDoneView and descView are distinct fields of the same type. This class changes no
     * visibility, so which one shows is up to the caller.
     */
    @NonNull
    public final TextView descDoneView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final RelativeLayout ratingBarContainer;

    @NonNull
    public final TextView titleView;

    /**
     * Three arguments are TextViews. They are bound by position only, so a swapped pair compiles
     * silently.
     */
    public DialogRatingBinding(@NonNull LinearLayout rootView,
                                @NonNull AppCompatButton actionButton, @NonNull ImageView arrow,
                                @NonNull TextView descDoneView,
                                @NonNull TextView descView, @NonNull RatingBar ratingBar,
                                @NonNull RelativeLayout ratingBarContainer,
                                @NonNull TextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.arrow = arrow;
        this.descDoneView = descDoneView;
        this.descView = descView;
        this.ratingBar = ratingBar;
        this.ratingBarContainer = ratingBarContainer;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
