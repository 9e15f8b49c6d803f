/*
 * Subscriber that moves terminal signals onto a scheduler worker. onError and onCompleted each
 * schedule the call to the downstream subscriber b. A finally block then unsubscribes the shared
 * list c, even if b throws. Upstream subscriptions are added to that same list, so they are
 * released together with the worker that Completable.d puts in it.
 */
package rx;

import rx.functions.Action0;
import rx.internal.util.SubscriptionList;

class Completable$24$1 implements CompletableSubscriber {

    public final Scheduler.Worker a;
    public final CompletableSubscriber b;
    public final SubscriptionList c;

    public Completable$24$1(final Scheduler.Worker worker, final CompletableSubscriber subscriber, final SubscriptionList list) {
        this.a = worker;
        this.b = subscriber;
        this.c = list;
    }

    @Override
    public void onError(final Throwable e) {
        a.schedule(() -> {
            try {
                b.onError(e);
            } finally {
                c.unsubscribe();
            }
        });
    }

    @Override
    public void onSubscribe(final Subscription d) {
        c.add(d);
    }

    @Override
    public void onCompleted() {
        a.schedule(() -> {
            try {
                b.onCompleted();
            } finally {
                c.unsubscribe();
            }
        });
    }
}
