/*
 * One object serves two roles. As an OnFailureListener it passes a failed task's exception,
 * together with the stored timestamp, to PersistentConnectionImpl.a. As a ListenerSet.Event it
 * calls n on each analytics listener.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.connection.PersistentConnectionImpl;

public final class PersistentConnectionFailureListener implements OnFailureListener, ListenerSet.Event {
    /**
     * Held as Object but cast to PersistentConnectionImpl in onFailure, so any other type throws
     * ClassCastException there.
     */
    public final Object connection;
    public final long timestamp;

    public PersistentConnectionFailureListener(long timestamp2, Object connection2) {
        this.connection = connection2;
        this.timestamp = timestamp2;
    }

    @Override
    public final void onFailure(Exception exc) {
        PersistentConnectionImpl.a((PersistentConnectionImpl) this.connection, this.timestamp, exc);
    }

    /**
     * This path reads neither stored field.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).n();
    }
}
