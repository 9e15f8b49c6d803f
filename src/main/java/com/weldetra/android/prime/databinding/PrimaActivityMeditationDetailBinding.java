/*
 * Binds the prima_activity_meditation_detail layout: a ConstraintLayout root with nine child
 * views, among them a MediaCircleBg, a MediaSeekBar, a nested ConstraintLayout and a ProgressBar.
 * The one-argument inflate delegates with no parent. The three-argument inflate creates the layout
 * and passes its root to bind, which resolves nine ids in order and builds the binding only when
 * all of them resolve. The fields are final, so a binding keeps the views it was built with.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.meditation.audio.ui.MediaCircleBg;
import com.weldetra.android.meditation.audio.ui.MediaSeekBar;
import com.weldetra.android.nurture.R;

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
     * backBtn and cast share a type, as do the three TextViews, so only their position tells them
     * apart.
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

    @NonNull
    public static PrimaActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With parent null, the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimaActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root instead of parent, and the new root is what
        // bind must receive.
        View root = inflater.inflate(R.layout.prima_activity_meditation_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first id the layout lacks. */
    @NonNull
    public static PrimaActivityMeditationDetailBinding bind(@NonNull View rootView) {
        // The 0 is overwritten by the first assignment in the block before any break can happen,
        // so the throw never sees it.
        int id = 0;
        missing: {
            id = R.id.back_btn;
            // View.findViewById searches rootView itself and its whole subtree, and returns the
            // first view with the id.
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missing;
            }

            id = R.id.cast;
            ImageView cast = rootView.findViewById(id);
            if (cast == null) {
                break missing;
            }

            id = R.id.circle_background;
            MediaCircleBg circleBackground = rootView.findViewById(id);
            if (circleBackground == null) {
                break missing;
            }

            id = R.id.m_buffering_indicator;
            ProgressBar mBufferingIndicator = rootView.findViewById(id);
            if (mBufferingIndicator == null) {
                break missing;
            }

            id = R.id.m_control_layout;
            // mControlLayout is a nested ConstraintLayout found by id. It is separate from the
            // root ConstraintLayout that the constructor receives as rootView.
            ConstraintLayout mControlLayout = rootView.findViewById(id);
            if (mControlLayout == null) {
                break missing;
            }

            id = R.id.m_seek_bar;
            MediaSeekBar mSeekBar = rootView.findViewById(id);
            if (mSeekBar == null) {
                break missing;
            }

            id = R.id.media_description;
            TextView mediaDescription = rootView.findViewById(id);
            if (mediaDescription == null) {
                break missing;
            }

            id = R.id.media_title;
            TextView mediaTitle = rootView.findViewById(id);
            if (mediaTitle == null) {
                break missing;
            }

            // msg_cta is the ninth and last lookup. If only it is absent, eight lookups succeed
            // before the break names it.
            id = R.id.msg_cta;
            TextView msgCta = rootView.findViewById(id);
            if (msgCta == null) {
                break missing;
            }

            // The cast to ConstraintLayout comes after all nine lookups, so a root of another type
            // fails with ClassCastException, not with the missing-view message.
            return new PrimaActivityMeditationDetailBinding((ConstraintLayout) rootView, backBtn, cast,
                    circleBackground, mBufferingIndicator, mControlLayout, mSeekBar, mediaDescription,
                    mediaTitle, msgCta);
        }
        // For an absent media_title, getResourceName yields a name ending in :id/media_title,
        // which is then appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
