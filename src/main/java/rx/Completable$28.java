/*
 * Subscriber that runs an action once on completion. It keeps the upstream subscription in c, and
 * the flag a stops a second onCompleted from running the action again. An exception from the
 * action is treated like an upstream error: it goes to RxJavaHooks.f and then to the thread's
 * uncaught exception handler.
 */
package rx;

import app.signup.DueDateUpdateAction;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.MultipleAssignmentSubscription;

class Completable$28 implements CompletableSubscriber {

    public final Action0 b;
    public final MultipleAssignmentSubscription c;

    public Completable$28(DueDateUpdateAction instance, MultipleAssignmentSubscription subscription) {
        this.b = instance;
        this.c = subscription;
    }

    public boolean a;

    @Override
    public void onCompleted() {
        if (a) {
            return;
        }
        // The flag is set before the action runs, so an onCompleted re-entered from inside b.call
        // returns at once.
        a = true;
        try {
            b.call();
        } catch (Throwable ex) {
            RxJavaHooks.f(ex);
            Completable.b(ex);
        } finally {
            c.unsubscribe();
        }
    }

    @Override
    public void onError(Throwable e) {
        RxJavaHooks.f(e);
        c.unsubscribe();
        Completable.b(e);
    }

    @Override
    public void onSubscribe(Subscription d) {
        c.set(d);
    }
}
