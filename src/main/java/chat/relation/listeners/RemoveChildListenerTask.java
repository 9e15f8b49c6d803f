package chat.relation.listeners;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;

import rx.Subscriber;
import rx.functions.Action0;

import timber.log.Timber;

/**
 * Unsubscribe action for a child listener: logs, removes its registration, then sends "Try again."
 * to the subscriber unless it has unsubscribed.
 */
public final class RemoveChildListenerTask implements Action0 {
    public final DatabaseReference reference;
    public final ChildEventListener listener;
    public final Subscriber subscriber;

    @Override // rx.functions.Action0
    public final void call() {
        DatabaseReference databaseReference = this.reference;
        ChildEventListener childEventListener = this.listener;
        Subscriber subscriber = this.subscriber;
        Timber.Forest.d("onRelationChange unsubscribe relation listener", new Object[0]);
        // A null listener throws NullPointerException before any registration is removed.
        if (childEventListener == null) {
            databaseReference.getClass();
            throw new NullPointerException("listener must not be null");
        }
        // Builds a registration for this listener from the reference's own fields and its query,
        // then removes that registration.
        databaseReference.removeEventListener(childEventListener);
        // Runs only after removal; once the subscriber has unsubscribed, no error is sent.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(new Exception("Try again."));
        }
    }

    public RemoveChildListenerTask(DatabaseReference databaseReference, ChildEventListener childEventListener, Subscriber subscriber) {
        this.reference = databaseReference;
        this.listener = childEventListener;
        this.subscriber = subscriber;
    }
}
