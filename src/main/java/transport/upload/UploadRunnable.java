/*
 * Runs one upload pass for a transport context and attempt number. It first runs an event store
 * callback under the uploader's synchronization guard, then checks connectivity: offline it hands
 * a TaskDispatcher to the guard, online it calls the uploader's a method directly. A
 * SynchronizationException passes attempt plus one to uploader.d instead, and the callback always
 * runs at the end.
 */
package transport.upload;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import callbacks.TaskDispatcher;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import androidx.core.view.inputmethod.SharedCallback;

import java.util.Objects;

public final class UploadRunnable implements Runnable {
    public final Uploader uploader;
    public final TransportContext context;
    public final int attempt;
    public final Runnable callback;

    public UploadRunnable(
            Uploader uploader, TransportContext context, int attempt, Runnable callback) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public void run() {
        Uploader uploader = this.uploader;
        TransportContext context = this.context;
        int attempt = this.attempt;
        Runnable callback = this.callback;
        SynchronizationGuard synchronizationGuard = uploader.f;

        try {
            EventStore eventStore = uploader.c;
            Objects.requireNonNull(eventStore);
            // requireNonNull throws before the guard is touched if the uploader has no event
            // store.
            synchronizationGuard.e(new SharedCallback(eventStore, 11));
            ConnectivityManager connectivityManager = (ConnectivityManager) uploader.a.getSystemService(
                    "connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not connected, both count as offline.
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!connected) {
                synchronizationGuard.e(new TaskDispatcher(attempt, uploader, context));
            } else {
                uploader.a(context, attempt);
            }
        } catch (SynchronizationException exception) {
            // For example, a failed attempt 2 hands attempt 3 to uploader.d.
            int nextAttempt = attempt + 1;
            uploader.d.a(context, nextAttempt);
        } finally {
            // Runs in finally, so the callback fires whether the pass succeeded, was deferred or
            // threw.
            callback.run();
        }

    }
}
