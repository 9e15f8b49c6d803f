/*
 * Shows a horizontally scrolling row of square thumbnails, one per image URL. setImages reuses the
 * ImageViews already in the inner LinearLayout, adding or removing views until the count matches.
 * It then has Picasso load each URL scaled to fill and center-cropped, and attaches a click
 * listener that opens PreviewActivity for that URL.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.squareup.picasso.Picasso;

public class ImageGallery extends HorizontalScrollView {
    private final LinearLayout contentLayout;
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float density;

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new LinearLayout(context);
        addView(contentLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        density = getResources().getDisplayMetrics().density;
    }

    private void addImageView() {
        ImageView imageView = new ImageView(getContext());
        // With density 2.0 each thumbnail is 160 by 160 pixels with an 8-pixel margin on each
        // side; the int cast drops fractional pixels.
        int length = (int) (80 * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length, length);
        layoutParams.leftMargin = (int) (4 * density);
        layoutParams.rightMargin = layoutParams.leftMargin;

        contentLayout.addView(imageView, layoutParams);
    }

    public void setImages(String[] imageUrls) {
        // A null or empty array hides the whole gallery and leaves the existing thumbnails in
        // place.
        if (imageUrls == null || imageUrls.length == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Add or remove image views so that there is one per url
        for (int i = imageUrls.length - contentLayout.getChildCount(); i > 0; i--) {
            addImageView();
        }

        // Surplus views are removed from the front: with five views and three URLs, indices 0 and
        // 1 go and the last three are reused.
        for (int i = contentLayout.getChildCount() - imageUrls.length; i > 0; i--) {
            contentLayout.removeViewAt(0);
        }
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView imageView = (ImageView) contentLayout.getChildAt(i);
            final String imageUrl = imageUrls[i];
            Picasso.with(getContext())
                    .load(imageUrl)
                    .fit()
                    .centerCrop().into(imageView);

            // The listener is replaced on every call, and imageUrl is copied per iteration so each
            // thumbnail opens its own URL.
            imageView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Context context = getContext();
                    context.startActivity(PreviewActivity.createIntent(context, imageUrl));
                }
            });
        }
    }
}
