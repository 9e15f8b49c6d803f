/*
 * The relations reference is rebuilt on every call from the base reference and
 * AuthenticationHandler.getUid(), rather than being stored with the listener. Removal therefore
 * acts on whatever node that uid names at the moment call() runs.
 */
package chat.relation.listeners;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.google.firebase.database.ValueEventListener;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Unsubscribe action: detaches the listener from relations/<uid>, then sends "Try again." to the
 * subscriber unless it has unsubscribed.
 */
public final class RemoveRelationListenerTask implements Action0 {
    public final ValueEventListener listener;
    public final Subscriber subscriber;

    @Override // rx.functions.Action0
    public final void call() {
        ValueEventListener valueEventListener = this.listener;
        Subscriber subscriber = this.subscriber;
        // This uid must match the one used when the listener was attached, since the listener is
        // removed from the reference built here.
        String uid = AuthenticationHandler.getUid();
        FirebasePaths.getBaseReference().child("relations").child(uid).removeEventListener(valueEventListener);
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(new Exception("Try again."));
        }
    }

    public RemoveRelationListenerTask(ValueEventListener valueEventListener, Subscriber subscriber) {
        this.listener = valueEventListener;
        this.subscriber = subscriber;
    }
}
