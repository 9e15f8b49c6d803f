/*
 * Subscriber with a completion action b and an error action d. The flag a lets only the first
 * terminal signal run an action. An exception from the completion action goes to the error action.
 * If the error action throws too, both throwables go into a CompositeException, which is raised to
 * the thread's uncaught exception handler. c is unsubscribed after whichever action runs.
 */
package rx;

import java.util.Arrays;

import rx.exceptions.CompositeException;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.MultipleAssignmentSubscription;

class Completable$29 implements CompletableSubscriber {

    public final Action0 b;
    public final MultipleAssignmentSubscription c;
    public final Action1<? super Throwable> d;

    public Completable$29(Action0 action, MultipleAssignmentSubscription subscription, Action1<? super Throwable> errorAction) {
        this.b = action;
        this.c = subscription;
        this.d = errorAction;
    }

    public boolean a;

    /**
     * The finally block unsubscribes c whether or not d throws.
     */
    public final void a(final Throwable e) {
        try {
            d.call(e);
        } catch (Throwable ex2) {
            CompositeException ce = new CompositeException(Arrays.asList(e, ex2));
            RxJavaHooks.f(ce);
            Completable.b(ce);
        } finally {
            c.unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
        if (a) {
            return;
        }
        a = true;
        try {
            b.call();
        } catch (Throwable ex) {
            // The failure of the completion action reaches d here. Because a is already set, a
            // later onError is not sent to d a second time.
            a(ex);
            return;
        }
        c.unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        // An error arriving after a terminal signal has no handler left, so it goes to
        // RxJavaHooks.f and the uncaught exception handler.
        if (a) {
            RxJavaHooks.f(e);
            Completable.b(e);
            return;
        }
        a = true;
        a(e);
    }

    @Override
    public void onSubscribe(Subscription d) {
        c.set(d);
    }
}
