/*
 * Subscriber for a subscribe call that ignores the result. It keeps the upstream subscription in a
 * MultipleAssignmentSubscription and releases it on completion. On error it passes the error to
 * RxJavaHooks.f, unsubscribes, and hands the error to the current thread's uncaught exception
 * handler.
 */
package rx;

import rx.plugins.RxJavaHooks;
import rx.subscriptions.MultipleAssignmentSubscription;

class Completable$27 implements CompletableSubscriber {

    public final MultipleAssignmentSubscription a;

    public Completable$27(final MultipleAssignmentSubscription s) {
        this.a = s;
    }

    @Override
    public void onCompleted() {
        this.a.unsubscribe();
    }

    @Override
    public void onError(final Throwable e) {
        RxJavaHooks.f(e);
        this.a.unsubscribe();
        Completable.b(e);
    }

    @Override
    public void onSubscribe(final Subscription d) {
        this.a.set(d);
    }
}
