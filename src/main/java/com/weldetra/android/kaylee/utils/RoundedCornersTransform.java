/*
 * A Picasso transformation that clips a bitmap to a rectangle with its own radius at each corner
 * and can draw a border along that outline. The shape is built once. transform fills the shape,
 * paints the source only where the fill covers, and then strokes the outline inset by half the
 * stroke width. The key holds the four radii so that Picasso can tell cached results apart.
 */
package com.weldetra.android.kaylee.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.core.content.ContentHelpers;

import com.squareup.picasso.Transformation;

@SuppressWarnings("WeakerAccess")
public class RoundedCornersTransform implements Transformation {
    public final String key;
    public final RoundRectShape shape;
    public final int strokeColor;
    public final int strokeWidth;

    public RoundedCornersTransform(float leftTop, float rightTop, float leftBottom,
                                   float rightBottom) {
        this(leftTop, rightTop, leftBottom, rightBottom, Color.WHITE, 0);
    }

    public RoundedCornersTransform(float leftTop, float rightTop, float leftBottom,
                                   float rightBottom, int strokeColor, int strokeWidth) {
        // Negative radii are clamped to 0, a square corner, before both the shape and the key use
        // them.
        if (leftTop < 0) leftTop = 0;
        if (rightTop < 0) rightTop = 0;
        if (leftBottom < 0) leftBottom = 0;
        if (rightBottom < 0) rightBottom = 0;
        // Eight values give an x and y radius for each corner, clockwise from the top left, so the
        // bottom-right corner comes before the bottom-left one.
        this.shape = new RoundRectShape(new float[]{
                leftTop, leftTop,
                rightTop, rightTop,
                rightBottom, rightBottom,
                leftBottom, leftBottom
        }, new RectF(0, 0, 0, 0), null);

        // Radii of 8, 8, 0, 0 (top corners only) give "roundcorner_8.0_8.0_0.0_0.0". The floats
        // print with ".0", and right-bottom comes before left-bottom.
        this.key = "roundcorner_" + leftTop + '_' + rightTop + '_' + rightBottom + '_' + leftBottom;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap.Config bitmapConfig = source.getConfig();
        // A null config falls back to ARGB_8888, which has the alpha channel that the transparent
        // corners need.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        final Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), bitmapConfig);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = ContentHelpers.antiAliasPaint(true);
        paint.setStyle(Paint.Style.FILL);

        // The radii are fixed in pixels, so resizing to the bitmap keeps the corners the same size
        // whatever the image size.
        shape.resize(bitmap.getWidth(), bitmap.getHeight());
        shape.draw(canvas, paint);

        // draw content
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, source pixels are kept only where the filled shape already has coverage, so
        // the area outside the corners stays transparent.
        canvas.drawBitmap(source, 0, 0, paint);

        // draw rounded border
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // Clearing the transfer mode lets the border draw over the image instead of being
            // masked.
            paint.setXfermode(null);
            // Shrinking by the stroke width and shifting by half of it keeps the centred stroke
            // inside the bitmap. A width of 4 on 100×100 draws the outline from 2 to 98, and the
            // stroke covers 0 to 100.
            shape.resize(bitmap.getWidth() - strokeWidth, bitmap.getHeight() - strokeWidth);
            // move border inside
            canvas.save();
            canvas.translate(strokeWidth / 2.0f, strokeWidth / 2.0f);
            shape.draw(canvas, paint);
            canvas.restore();
        }

        // recycle source.
        source.recycle();

        // The source was recycled just above, as Picasso expects when a transform returns a new
        // bitmap.
        return bitmap;
    }

    @Override
    public final String key() {
        return key;
    }
}
