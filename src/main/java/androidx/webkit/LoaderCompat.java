package androidx.webkit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SharedMemory;
import android.system.ErrnoException;

import dalvik.system.DelegateLastClassLoader;

public final class LoaderCompat {
    public static DelegateLastClassLoader createDelegateClassLoader(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static SharedMemory createSharedMemory(int i) throws ErrnoException {
        // The region is always named "AshmemMemoryChunk"; size i is passed through unchanged, and
        // a failed allocation surfaces as ErrnoException.
        return SharedMemory.create("AshmemMemoryChunk", i);
    }

    public static Bitmap scaledFrame(MediaMetadataRetriever mediaMetadataRetriever, long j, int i, int i2) {
        // The sync frame nearest time j, scaled to fit i by i2.
        return mediaMetadataRetriever.getScaledFrameAtTime(j, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, i, i2);
    }

    public static void noOp() {
    }
}
