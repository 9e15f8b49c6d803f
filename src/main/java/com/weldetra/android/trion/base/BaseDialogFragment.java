/*
 * A dialog fragment base that, on each lifecycle callback it overrides, emits a matching event on
 * a PublishSubject and logs a breadcrumb. It registers itself with the shared Train event bus in
 * onResume and unregisters in onPause, and the resumed flag tracks that window. bindUntilEvent
 * turns the subject into a transformer that ends a stream at the first matching event. A
 * PublishSubject does not replay past events, so a stream must be subscribed before the event it
 * waits for is emitted.
 */
package com.weldetra.android.trion.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFilter;
import rx.internal.operators.OperatorTake;
import rx.internal.operators.OperatorTakeUntil;
import rx.subjects.PublishSubject;

public class BaseDialogFragment extends DialogFragment {
  /**
   * Set in onCreate. onResume and onPause dereference it, so they rely on onCreate having run
   * first.
   */
  public Train train;
  public boolean resumed = false;
  public final PublishSubject<FragmentLifeCycleEvent> lifeCycleSubject =
      PublishSubject.create();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.CREATE);
    BreadcrumbLogging.logBreadcrumb(this, "onCreate");
    train = Train.getInstance();
  }

  @Override public void onDestroy() {
    // Emitted before super.onDestroy, so streams bound to DESTORY finish before the fragment's own
    // teardown runs.
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.DESTORY);
    super.onDestroy();
    BreadcrumbLogging.logBreadcrumb(this, "onDestroy");
  }

  /** It serves as a stub for register to Train. */
  public void onEvent(DummyEvent dummyEvent) {
    // Do nothing
  }

  public final void onInflate(Activity activity, AttributeSet attr, Bundle savedInstanceState) {
    super.onInflate(activity, attr, savedInstanceState);
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.INFLATE);
    BreadcrumbLogging.logBreadcrumb(this, "onInflate");
  }

  public final void onLowMemory() {
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.LOW_MEMORY);
    super.onLowMemory();
    BreadcrumbLogging.logBreadcrumb(this, "onLowMemory");
  }

  @Override public void onPause() {
    // Unregistering first stops bus events from reaching the fragment once it starts pausing.
    // onResume registers it again, so each register call has a matching unregister here.
    train.unregister(this);
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.PAUSE);
    System.currentTimeMillis();

    super.onPause();
    resumed = false;
    BreadcrumbLogging.logBreadcrumb(this, "onPause");

  }

  @Override public void onResume() {
    super.onResume();
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.RESUME);
    // Registered after super.onResume, so bus events reach the fragment only once it is resumed.
    train.register(this);
    resumed = true;
    BreadcrumbLogging.logBreadcrumb(this, "onResume");
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores true under "isRecreated" in the bundle that Android hands back when the fragment is
    // recreated.
    outState.putBoolean("isRecreated", true);
    BreadcrumbLogging.logBreadcrumb(this, "onSaveInstanceState");
  }

  @Override public final void onStop() {
    System.currentTimeMillis();
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.STOP);

    super.onStop();
    BreadcrumbLogging.logBreadcrumb(this, "onStop");
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifeCycleSubject.onNext(FragmentLifeCycleEvent.VIEW_CREATED);
    BreadcrumbLogging.logBreadcrumb(this, "onViewCreated");
  }

  @NonNull public final <T> Observable.Transformer<T, T> bindUntilEvent(
      @NonNull final FragmentLifeCycleEvent event) {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> sourceObservable) {
        // Emits once when the given lifecycle event occurs
        Observable<FragmentLifeCycleEvent> compareLifecycleObservable =
            Observable.unsafeCreate(new OnSubscribeFilter<FragmentLifeCycleEvent>(lifeCycleSubject,
                new Func1<FragmentLifeCycleEvent, Boolean>() {
                  @Override public Boolean call(FragmentLifeCycleEvent lifecycleEvent) {
                    // Compares the emitted enum constant with the requested one. take(1) then
                    // completes the stream after the first match.
                    return lifecycleEvent.equals(event);
                  }
                })).lift(new OperatorTake<FragmentLifeCycleEvent>(1));
        // takeUntil mirrors the source until the filtered stream emits, then completes and
        // unsubscribes from it. For example, bindUntilEvent(PAUSE) ends a stream at the next
        // onPause.
        return sourceObservable.lift(new OperatorTakeUntil<>(compareLifecycleObservable));
      }
    };
  }

  public final void showToast(int msgResId, int length) {
    FragmentActivity activity = getActivity();
    // getActivity returns null while the fragment is detached, so no toast is shown in that case.
    if (activity == null) return;
    Toast.makeText(activity, msgResId, length).show();
  }
}
