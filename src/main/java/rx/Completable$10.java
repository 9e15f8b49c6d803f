/*
 * OnSubscribe that presents an Observable as a Completable. It wraps the subscriber, hands it the
 * wrapper as its subscription, and then passes the wrapper to the observable's q.
 */
package rx;

final class Completable$10 implements Completable.OnSubscribe {

    public final Observable b;

    public Completable$10(final Observable observable) {
        this.b = observable;
    }

    @Override
    public void call(final CompletableSubscriber s) {
        Completable$10$1 t = new Completable$10$1(s);
        s.onSubscribe(t);
        b.q(t);
    }
}
