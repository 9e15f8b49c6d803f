/*
 * Loads images into views in two ways. loadImage first tries a local JPEG in the app's files
 * directory named after the URL. Only if that fails does Picasso fetch the URL itself, showing the
 * error drawable if that fails too. Width and height crop-resize the image only when both are
 * given. decodeSampledBitmap reads a resource's size without decoding its pixels, picks a
 * power-of-two sample factor and then decodes once at that factor.
 */
package com.weldetra.android.kaylee.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.weldetra.android.nurture.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoadUtil {

    public static void loadImage(
            final String url,
            final ImageView imageView,
            final Integer width, final Integer height,
            boolean loadingSpinner, final int errorRes, final Picasso picasso) {
        // Slashes become backslashes so that the URL is one file name, not a path: "a/b.png" maps
        // to the file "a\b.png.jpg".
        String escapedUrl = url.replace("/", "\\");
        RequestCreator creator = picasso
                .load(
                        Uri.fromFile(new File(imageView.getContext().getFilesDir(),
                                escapedUrl + ".jpg"))
                                .toString());
        if (width != null && height != null) {
            creator.centerCrop();
            creator
                    .resize(width,height);
        }

        // The spinner applies only to the local attempt; the network fallback sets no placeholder.
        if (loadingSpinner) {
            creator.placeholder(R.drawable.loading_spinner);
        }

        creator.into(imageView, new Callback() {
            @Override public void onSuccess() {

            }

            // The fallback adds the error drawable that the first request lacks and passes no
            // callback, so a second failure ends with that drawable.
            @Override public void onError() {
                RequestCreator creator = picasso
                        .load(url);
                creator.error(errorRes);
                if (width != null && height != null) {
                    creator.centerCrop();
                    creator
                            .resize(width,height);
                }
                creator.into(imageView, null);
            }
        });
    }



    /**
     * Decoding the bitmap, calculating the inSampleSize value.
     * @param res resource
     * @param resId bitmap resource
     * @param reqWidth target width after sampling
     * @param reqHeight target height after sampling
     * @return the decoded bitmap
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize as a power of 2
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The factor doubles while both half-sides divided by it still reach the target. For a
            // 2000×1000 image at 400×200 the halves are 1000×500: factor 1 passes, 2 passes
            // (500×250), and 4 fails (250×125). That gives 4, so the decode is 500×250.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // This must be reset, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
