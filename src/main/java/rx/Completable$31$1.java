/*
 * Scheduled task that subscribes b to the parent's Completable on the worker's thread. It then
 * unsubscribes the worker even if that subscription throws, so each worker serves a single
 * subscription.
 */
package rx;

import rx.functions.Action0;

class Completable$31$1 implements Action0 {
    public final Completable$31 d;
    public final CompletableSubscriber b;
    public final Scheduler.Worker c;

    public Completable$31$1(Completable$31 parent, CompletableSubscriber subscriber, Scheduler.Worker worker) {
        this.d = parent;
        this.b = subscriber;
        this.c = worker;
    }

    @Override
    public void call() {
        try {
            d.c.i(b);
        } finally {
            c.unsubscribe();
        }
    }
}
