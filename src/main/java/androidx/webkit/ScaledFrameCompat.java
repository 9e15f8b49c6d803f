package androidx.webkit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * API 27 helper: a frame scaled by the retriever itself.
 */
public final class ScaledFrameCompat {
    /**
     * The closest sync frame at timeUs (microseconds), scaled to width x height.
     */
    public static Bitmap getScaledFrameAtTime(MediaMetadataRetriever retriever, long timeUs, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
    }
}
