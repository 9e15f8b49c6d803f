/*
 * Fetches a photo from a content, http(s), file or data URI, copies the raw bytes into a
 * DiskLruCache under a random UUID key, then decodes a downsampled, EXIF-rotated bitmap and stores
 * it again as a JPEG under a new UUID plus ".jpg" key, deleting the raw entry. cacheResizedPhoto
 * drives that path through cacheUri, openStream, decodeSampledBitmap and toPhotoInfo, and
 * loadPhotoAsync runs it lazily for each Rx subscription. saveToGallery reuses cacheUri and
 * decodeSampledBitmap at full size to write a JPEG to external storage and register it with the
 * media store. Every cache access goes through getCache, which asks the supplier each time.
 */
package com.weldetra.android.trion.file;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Supplier;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.db.util.ProviderSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func0;
import rx.internal.operators.OnSubscribeThrow;
import rx.internal.util.ScalarSynchronousObservable;

// Photos are kept in a DiskLruCache; originals and resized copies are stored under random keys.
public class PhotoStore {

    public final OkHttpClient client;
    /**
     * Consulted on every getCache call rather than holding one cache instance.
     */
    public final Supplier<DiskLruCache> cacheSupplier;
    public final Context context;

    public PhotoStore(Context context, OkHttpClient client,
            ProviderSupplier providerSupplier) {
        // Single-thread executor; it is created but not kept.
        new ThreadPoolExecutor(0 /* core pool size */,
                1 /* maximum pool size */, 60 /* timeout */, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        this.context = context;
        this.client = client;
        // The raw cast is checked at runtime only against Supplier, so the ProviderSupplier passed
        // in must also implement Supplier or construction fails; its element type is not checked
        // here.
        this.cacheSupplier = (Supplier) providerSupplier;
    }

    // Decodes a downsampled bitmap and applies the EXIF orientation.
    public static Bitmap decodeSampledBitmap(File file, int reqSize) throws IOException {
        FileInputStream input = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            input = new FileInputStream(file);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight without allocating pixels, but it
            // consumes the stream, which is why the file is reopened before the real decode.
            BitmapFactory.decodeStream(input, null, options);

            // Calculate samplesize: a power of 2 so that both sides fit within reqSize
            int inSampleSize = 1;
            if (reqSize != 0) {
                final int height = options.outHeight;
                final int width = options.outWidth;
                // Doubling stops once both sides fit: a 4000x3000 image with reqSize 1000 goes 1,
                // 2, 4, since 4000/4 = 1000 is not greater than 1000, giving about 1000x750. With
                // reqSize 0 the loop is skipped and the image decodes at full size.
                while ((height / inSampleSize) > reqSize || (width / inSampleSize) > reqSize) {
                    inSampleSize = inSampleSize * 2;
                }
            }
            options.inSampleSize = inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            // The bounds pass has read the stream, so it is closed and a fresh one opened; the
            // finally block closes this second stream.
            Closeables.closeQuietly(input);
            input = new FileInputStream(file);

            Bitmap sampled = BitmapFactory.decodeStream(input, null, options);
            int orientation =
                    new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            // Undefined or normal orientation needs no transform, so the sampled bitmap is
            // returned as decoded.
            if (orientation == ExifInterface.ORIENTATION_UNDEFINED
                    || orientation == ExifInterface.ORIENTATION_NORMAL) {
                return sampled;
            }

            Matrix rotateMatrix = new Matrix();
            // Only the three rotation values change the matrix; flipped or transposed orientations
            // leave it as identity and still go through createBitmap.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateMatrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateMatrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateMatrix.postRotate(270);
                    break;
            }

            // A 90 or 270 degree matrix swaps the sides, so a 1000x750 sampled bitmap comes out
            // 750x1000; filtering smooths the rotated pixels.
            Bitmap rotated =
                    Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(), sampled.getHeight(),
                            rotateMatrix, true);
            // createBitmap can hand back the source itself when nothing changes, so the source is
            // recycled only when a new bitmap was made.
            if (rotated != sampled) {
                sampled.recycle();
            }
            return rotated;
        } finally {
            Closeables.closeQuietly(input);
        }
    }

    public final Observable<PhotoInfo> loadPhotoAsync(final Uri src, final int sz) {
        // Deferring means the download, decode and cache writes happen on each subscription rather
        // than when this method is called, and an IOException becomes an error emission instead of
        // being thrown.
        return Observable.defer(new Func0<Observable<PhotoInfo>>() {
            @Override
            public Observable<PhotoInfo> call() {
                try {
                    return ScalarSynchronousObservable.create(cacheResizedPhoto(src, sz));
                } catch (IOException e) {
                    return Observable.unsafeCreate(new OnSubscribeThrow<>(e));
                }
            }
        });
    }

    public final DiskLruCache getCache() {
        return cacheSupplier.get();
    }

    public final PhotoInfo toPhotoInfo(String key) throws IOException {
        // A key with no file in the cache is reported as FileNotFoundException.
        File localFile = getCache().getFile(key);
        if (localFile == null) {
            throw new FileNotFoundException();
        }

        // decode bounds
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFile.getAbsolutePath(), opts);

        // Returns two views of the same entry: a file URI of the cache file, and a content URI
        // whose authority is the package name plus ".cache" and whose single path segment is the
        // key.
        return new PhotoInfo(Uri.parse(localFile.toURI().toString()),
                new Uri.Builder().scheme("content")
                        .authority(context.getPackageName() + ".cache")
                        .appendPath(key)
                        .build());
    }

    public final InputStream openStream(Uri src) throws IOException {
        // The scheme picks the source. A null src or any other scheme ends in
        // IllegalStateException, and the caller owns and must close the returned stream.
        if (ContentResolver.SCHEME_CONTENT.equals(src != null ? src.getScheme() : null)) {
            // content uri
            return context.getContentResolver().openInputStream(src);
        } else if ("https".equals(src != null ? src.getScheme() : null) ||
                "http".equals(src != null ? src.getScheme() : null)) {
            // http uri
            Request request = new Request.Builder().url(src.toString()).build();
            // execute blocks the calling thread until the response arrives.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                // A non-success response is closed here before throwing, because no stream is
                // returned through which it could be released.
                response.close();
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            // The response body stays open until the caller closes the returned stream.
            return response.body()
                    .byteStream();
        } else if (ContentResolver.SCHEME_FILE.equals(src != null ? src.getScheme() : null)) {
            // local file
            return new FileInputStream(src.getPath());
        } else if ("data".equals(src != null ? src.getScheme() : null)) {
            // data uri
            return new ByteArrayInputStream(UriUtil.decodeDataUri(src.toString()));
        } else {
            throw new IllegalStateException("Unsupported uri type");
        }
    }

    /**
     * Cache photo into the local store.
     *
     * @param src source URI of the photo.
     */
    public final PhotoInfo cacheResizedPhoto(Uri src, int sz) throws IOException {

        File internalFolder =
                new File(context.getCacheDir(), "image_store_cache");
        if (!internalFolder.exists()) {
            internalFolder.mkdirs();
        }

        // The raw source bytes are first copied into the cache under a random key, so decoding
        // always reads a local file whatever the URI scheme.
        String key = cacheUri(src);
        OutputStream out = null;
        try {
            // decode a downsampled copy
            File localSrc = getCache().getFile(key);
            // sz bounds both sides of the decoded bitmap; 0 keeps the full size.
            Bitmap sampled = decodeSampledBitmap(localSrc, sz);

            // save
            String cacheKey = UUID.randomUUID().toString() + ".jpg";
            DiskLruCache cache = getCache();
            // The resized copy gets its own new key ending in .jpg, separate from the raw entry.
            DiskLruCache.Editor editor = cache.edit(cacheKey);
            out = editor.newOutputStream(); // cache output stream

            // The JPEG is encoded at quality 80, and the bitmap is recycled right after because
            // only the encoded bytes are kept.
            sampled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            sampled.recycle();

            // commit; on write errors abort and drop the entry
            if (editor.hasErrors) {
                // A failed write is aborted and its key removed, so no half-written entry remains
                // under it.
                cache.completeEdit(editor, false);
                cache.remove(editor.key);
            } else {
                cache.completeEdit(editor, true);
            }

            // remove original key
            getCache().remove(key);

            // The raw copy made by cacheUri has already been removed, so the returned info points
            // only at the resized JPEG.
            return toPhotoInfo(cacheKey);
        } finally {
            if (out != null) {
                // The true flag swallows an IOException on close, so a close failure does not
                // replace the result or an earlier exception.
                Closeables.close(out, true);
            }
        }
    }

    public final String cacheUri(Uri src) throws IOException {
        InputStream input = null;
        OutputStream out = null;
        try {
            // openStream can fail on a bad status or scheme before any cache entry is created.
            input = openStream(src);

            // save it into cache
            String key = UUID.randomUUID().toString();
            DiskLruCache cache = getCache();
            DiskLruCache.Editor editor = cache.edit(key);
            out = editor.newOutputStream(); // cache output stream

            // The whole stream is copied with no size limit, going straight to the cache file
            // rather than into memory.
            ByteStreams.copy(input, out);

            // commit; on write errors abort and drop the entry
            if (editor.hasErrors) {
                cache.completeEdit(editor, false);
                cache.remove(editor.key);
            } else {
                cache.completeEdit(editor, true);
            }

            return key;
        } finally {
            Closeables.closeQuietly(input);
            if (out != null) {
                Closeables.close(out, true);
            }
        }
    }

    /**
     * Copies src into the cache, decodes it at full size with EXIF rotation, writes it as a JPEG
     * in the app's images folder on external storage, and registers it with the gallery.
     */
    public final void saveToGallery(Activity activity, Uri src) throws IOException {
        // check permission
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // WRITE_EXTERNAL_STORAGE is checked only on API 28 and lower. The request is
            // asynchronous, so when permission is missing the check below returns without saving,
            // and the call must be repeated after the user grants it.
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // check image cache
        File internalFolder =
                new File(context.getCacheDir(), "image_store_cache");
        if (!internalFolder.exists()) {
            internalFolder.mkdirs();
        }

        // decode the full-size bitmap
        String cacheKey = cacheUri(src);
        File localSrc = getCache().getFile(cacheKey);
        // reqSize 0 keeps the sampling factor at 1, so the bitmap is full size.
        Bitmap full = decodeSampledBitmap(localSrc, 0);

        // original file directory
        File exStore = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());
        File myDir = new File(exStore, "images");

        // mkdirs returns false both on failure and when the folder already exists, so isDirectory
        // tells the two apart; only a folder that is still missing yields no file.
        boolean result = !myDir.mkdirs() && !myDir.isDirectory();
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        File file = result ? null
                : new File(myDir, "example-ambassador" + System.currentTimeMillis() + ".jpg");
        if (file == null) {
            throw new IOException("Cannot create images folder");
        }

        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the full-size copy as close to the decoded bitmap as JPEG allows.
        full.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();

        // Adds the written file to the MediaStore images collection.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(),
                file.getName(), null);

        // When the scan completes, a scan-file broadcast is also sent for the URI the scanner
        // reports.
        MediaScannerConnection.scanFile(activity, new String[] { file.getAbsolutePath() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        context.sendBroadcast(mediaScanIntent);
                    }

                });
    }

    /**
     * Pairs the file URI of a cached photo with the content URI that toPhotoInfo builds for the
     * same key.
     */
    public static class PhotoInfo {
        public final Uri fileUri;
        public final Uri contentUri;

        public PhotoInfo(Uri fileUri, Uri contentUri) {
            this.fileUri = fileUri;
            this.contentUri = contentUri;
        }
    }

    abstract static class CacheSupplier implements Supplier<DiskLruCache>
    {

    }
}
