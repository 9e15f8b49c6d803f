/*
 * Subscriber that passes only the terminal signals of an Observable on to a CompletableSubscriber.
 * Errors and completion go through unchanged, and items are dropped.
 */
package rx;

class Completable$10$1 extends Subscriber<Object> {

    public final CompletableSubscriber f;

    public Completable$10$1(final CompletableSubscriber s) {
        this.f = s;
    }

    @Override
    public void onError(final Throwable e) {
        this.f.onError(e);
    }

    @Override
    public void onNext(final Object i) {
        // items are ignored
    }

    @Override
    public void onCompleted() {
        this.f.onCompleted();
    }
}
