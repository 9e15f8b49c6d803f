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
 * Holds the rating dialog's views. vAiratingRootview is a separate RelativeLayout field; getRoot
 * returns the LinearLayout rootView, never that layout.
 */
public final class DialogRatingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSubmit;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvRatingCongratulations;

    @NonNull
    public final TextView tvRatingLavenderText;

    @NonNull
    public final RatingBar vAiratingBar;

    @NonNull
    public final RelativeLayout vAiratingRootview;

    @NonNull
    public final TextView vAiutilsNextTimeButton;

    /**
     * Three arguments are TextViews, and vAiutilsNextTimeButton is one of them rather than a
     * Button. They are bound by position only, so a swapped pair compiles silently.
     */
    public DialogRatingBinding(@NonNull LinearLayout rootView,
                                @NonNull AppCompatButton btnSubmit, @NonNull ImageView ivClose,
                                @NonNull TextView tvRatingCongratulations,
                                @NonNull TextView tvRatingLavenderText, @NonNull RatingBar vAiratingBar,
                                @NonNull RelativeLayout vAiratingRootview,
                                @NonNull TextView vAiutilsNextTimeButton) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ivClose = ivClose;
        this.tvRatingCongratulations = tvRatingCongratulations;
        this.tvRatingLavenderText = tvRatingLavenderText;
        this.vAiratingBar = vAiratingBar;
        this.vAiratingRootview = vAiratingRootview;
        this.vAiutilsNextTimeButton = vAiutilsNextTimeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
