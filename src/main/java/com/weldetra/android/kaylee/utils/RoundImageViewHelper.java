/*
 * Shows a user photo in an image view. With no URL it shows a local drawable at once and makes the
 * view visible. Otherwise Picasso fetches the URL, fits and center-crops it, rounds it with a 1 dp
 * border, and makes the view visible only once loading succeeds.
 */
package com.weldetra.android.kaylee.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RoundImageViewHelper {
    public static void loadRoundImage(@DrawableRes final int imgResId,
        final ImageView imageView, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            // A resource id of 0 or less falls back to the default user photo.
            int defaultRes = imgResId > 0 ? imgResId : R.drawable.ic_default_user_photo;
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(defaultRes);
        } else {
            RequestCreator creator = Picasso.with(imageView.getContext()).load(imgUrl);
            creator.fit();
            // The border width is 1 dp converted to pixels and truncated, so a density of 2.75
            // gives 2 pixels.
            creator.transform(new ImageHelper.RoundWhiteBorderTransformation(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    imageView.getContext().getResources().getDisplayMetrics()),
                0xffe0e0e0));
            creator.centerCrop();
            creator.into(imageView, new ShowOnLoadCallback(imageView));
        }
    }

    /**
     * Holds the view so that it can be shown when Picasso reports success.
     */
    static class ShowOnLoadCallback implements Callback {
        public final ImageView imageView;

        public ShowOnLoadCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public final void onSuccess() {
            // On error the visibility is left as it was.
            this.imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onError() {
        }
    }
}
