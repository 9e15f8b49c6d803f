/*
 * Static wrappers, each making one platform call: a class loader that searches its own dex path
 * before its parent, a named shared memory region, and a scaled frame grab; noOp does nothing.
 */
package androidx.webkit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SharedMemory;
import android.system.ErrnoException;

import dalvik.system.DelegateLastClassLoader;

public final class LoaderCompat {
    public static DelegateLastClassLoader createDelegateClassLoader(String dexPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    /**
     * The size goes straight to SharedMemory.create under a fixed region name; failure to create
     * the region surfaces as ErrnoException to the caller.
     */
    public static SharedMemory createSharedMemory(int i) throws ErrnoException {
        return SharedMemory.create("AshmemMemoryChunk", i);
    }

    public static Bitmap scaledFrame(MediaMetadataRetriever mediaMetadataRetriever, long timeUs, int dstWidth, int dstHeight) {
        // The sync frame nearest time timeUs, scaled to fit dstWidth by dstHeight.
        return mediaMetadataRetriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, dstWidth, dstHeight);
    }

    public static void noOp() {
    }
}
