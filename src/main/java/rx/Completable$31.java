/*
 * OnSubscribe that moves the subscription of a Completable onto a scheduler. Each subscriber gets
 * a fresh worker, and the task scheduled on that worker performs the subscription and then
 * releases the worker.
 */
package rx;

import rx.internal.schedulers.CachedThreadScheduler;

class Completable$31 implements Completable.OnSubscribe {

    public final Completable c;
    public final Scheduler b;

    public Completable$31(Completable completable, CachedThreadScheduler scheduler) {
        this.c = completable;
        this.b = scheduler;
    }

    @Override
    public void call(CompletableSubscriber s) {
        final Scheduler.Worker w = b.createWorker();

        w.schedule(new Completable$31$1(this, s, w));
    }
}
