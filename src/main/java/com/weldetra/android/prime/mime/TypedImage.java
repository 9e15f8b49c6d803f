/*
 * Request body that uploads an image loaded through Picasso as JPEG. encodeJpeg loads the image at
 * url, scaled to fit inside a size-by-size square, compresses it at quality 75, recycles the
 * bitmap and caches the bytes. As a result, every later writeTo sends the same cached bytes
 * without loading the image again. Equality and the hash code use only url and size and ignore the
 * cache.
 */
package com.weldetra.android.prime.mime;

import android.graphics.Bitmap;

import com.google.common.base.Objects;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class TypedImage extends RequestBody {

    /**
     * Wraps an {@link IOException} raised while encoding the image.
     */
    public static class ImageProcessException extends IOException {
        public ImageProcessException(IOException cause) {
            super(cause);
        }
    }

    public final Picasso picasso;
    public final String url;
    public final int size;
    public byte[] cachedBytes;

    public TypedImage(Picasso picasso, String url, int size) {
        super();
        this.picasso = picasso;
        this.url = url;
        this.size = size;
    }

    public TypedImage(Picasso picasso, String url) {
        // With no size given, the image is bounded by a 640 by 640 square.
        this(picasso, url, 640);
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        try {
            // The try wraps both encoding and the sink write, so an IOException from either one
            // surfaces as ImageProcessException.
            sink.write(encodeJpeg());
        } catch (IOException e) {
            throw new ImageProcessException(e);
        }
    }

    /**
     * Because the method is synchronized, concurrent first calls encode only once. Picasso's get
     * loads synchronously and refuses to run on the main thread, so the first call must come from
     * a background thread.
     */
    public final synchronized byte[] encodeJpeg() throws IOException {
        if (cachedBytes == null) {
            RequestCreator creator = picasso.load(url).resize(size, size);
            creator.centerInside();
            Bitmap bmp = creator.get();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, out);
            // The bitmap is recycled only after its bytes are in the stream, and it cannot be
            // drawn afterwards.
            bmp.recycle();
            cachedBytes = out.toByteArray();
        }
        return cachedBytes;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.parse("image/jpeg; charset=UTF-8");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        TypedImage typedImage = (TypedImage) object;
        return Objects.equal(url, typedImage.url) &&
                Objects.equal(size, typedImage.size);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(url, size);
    }
}
