/*
 * Small Completable type wrapping an OnSubscribe that signals only completion or error. Factories
 * and operators build new OnSubscribe instances around wrapped subscribers. Every subscribe path
 * here ends in i, and the void methods e, f and g subscribe with ready-made subscribers, each
 * holding a new MultipleAssignmentSubscription. Errors that cannot be delivered go to b, which
 * hands them to the current thread's uncaught exception handler.
 */
package rx;

import app.signup.DueDateUpdateAction;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.schedulers.CachedThreadScheduler;
import rx.internal.util.SubscriptionList;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.MultipleAssignmentSubscription;

public class Completable {
    public final OnSubscribe a;

    public Completable(OnSubscribe f) {
        a = RxJavaHooks.onCreate(f);
    }

    public interface OnSubscribe extends Action1<CompletableSubscriber> {
    }

    /**
     * A NullPointerException from the constructor is rethrown as is. Any other throwable is passed
     * to RxJavaHooks.f first and then leaves as the cause of a new NullPointerException.
     */
    public static Completable a(OnSubscribe f) {
        try {
            return new Completable(f);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            RxJavaHooks.f(ex);
            // Wrap the failure so it can leave without a checked exception
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

    /**
     * The error goes to the handler of the calling thread, not of the thread where the Completable
     * was created.
     */
    public static void b(Throwable e) {
        Thread t = Thread.currentThread();
        t.getUncaughtExceptionHandler().uncaughtException(t, e);
    }

    /**
     * Runs action on each subscription, on the subscribing thread. The subscriber first receives a
     * BooleanSubscription. If it unsubscribes while the action runs, neither onError nor
     * onCompleted is sent.
     */
    public static Completable c(final Action0 action) {
        return a(new OnSubscribe() {
            @Override
            public void call(CompletableSubscriber s) {
                BooleanSubscription s1 = new BooleanSubscription();
                s.onSubscribe(s1);
                try {
                    action.call();
                } catch (Throwable ex) {
                    if (!s1.isUnsubscribed()) {
                        s.onError(ex);
                    }
                    return;
                }
                if (!s1.isUnsubscribed()) {
                    s.onCompleted();
                }
            }
        });
    }

    /**
     * Terminal signals are delivered on a worker of scheduler, while the subscription itself still
     * happens on the calling thread.
     */
    public final Completable d(final Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException();
        }
        return a(new OnSubscribe() {
            @Override
            public void call(CompletableSubscriber s) {
                SubscriptionList ad = new SubscriptionList();
                final Scheduler.Worker w = scheduler.createWorker();
                // The worker sits in the list given to s, so unsubscribing downstream also
                // releases the worker. Completable$24$1 unsubscribes the same list after it
                // delivers the terminal signal.
                ad.add(w);
                s.onSubscribe(ad);

                Completable$24$1 cs = new Completable$24$1(w, s, ad);

                Completable.this.i(cs);
            }
        });
    }

    /**
     * Subscribes and ignores completion, while an error reaches RxJavaHooks.f and the uncaught
     * exception handler. The subscription is not returned, so the caller cannot cancel it.
     */
    public final void e() {
        final MultipleAssignmentSubscription subscription = new MultipleAssignmentSubscription();
        i(new Completable$27(subscription));
    }

    /**
     * Subscribes with both callbacks; Completable$29 shows how a callback that throws is handled.
     */
    public final void f(final Action0 onComplete, final Action1<? super Throwable> onError) {
        final MultipleAssignmentSubscription subscription = new MultipleAssignmentSubscription();
        i(new Completable$29(onComplete, subscription, onError));
    }

    public final void g(DueDateUpdateAction instance) {
        final MultipleAssignmentSubscription subscription = new MultipleAssignmentSubscription();
        i(new Completable$28(instance, subscription));
    }

    /**
     * Unlike d, which moves only the terminal signals, this moves the subscription itself onto a
     * worker of scheduler.
     */
    public final Completable h(final CachedThreadScheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException();
        }
        return a(new Completable$31(this, scheduler));
    }

    /**
     * Calls the OnSubscribe returned by RxJavaHooks.onCompletableStart with cs, and a null cs
     * throws at once. A NullPointerException from the OnSubscribe passes through unchanged. Any
     * other throwable goes through Exceptions.c, RxJavaHooks.a and RxJavaHooks.f, then leaves as
     * the cause of a new NullPointerException.
     */
    public final void i(CompletableSubscriber cs) {
        if (cs == null) {
            throw new NullPointerException();
        }
        try {
            RxJavaHooks.onCompletableStart(this, a).call(cs);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            Exceptions.c(ex);
            Throwable hooked = RxJavaHooks.a(ex);
            RxJavaHooks.f(hooked);
            // Wrap the failure so it can leave without a checked exception
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(hooked);
            throw npe;
        }
    }
}
