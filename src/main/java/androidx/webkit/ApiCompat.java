/*
 * Static wrappers, each making one direct platform call: building an audio focus request,
 * registering a receiver with flags value 4, setting job battery and storage constraints, clipping
 * a canvas, and abandoning audio focus. None of them checks the API level, so callers must only
 * reach each one where its platform method exists.
 */
package androidx.webkit;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class ApiCompat {
    public static void createAudioFocusRequest(int audioFocusGain) {
        new AudioFocusRequest.Builder(audioFocusGain);
    }

    public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // The flags value 4 is passed through unchanged; the result is the first sticky intent
        // that matches the filter, or null when there is none.
        return context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static Intent registerExportedStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered; the call only reads back the current sticky
        // intent for the filter, which suits one-off state queries.
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
