/*
 * Signs the device into Firebase with a custom token from a settable token service, and broadcasts
 * each successful sign-in on loginSubject. fetchToken returns at once when Firebase already has a
 * user with a non-empty uid. Otherwise it chains token generation into signInWithCustomToken.
 * getUid reads whichever user is current.
 */
package com.weldetra.android.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AuthenticationHandler {

  /**
   * This is a PublishSubject, so only subscribers present at that moment receive each true.
   */
  public static final PublishSubject<Boolean> loginSubject = PublishSubject.create();

  /**
   * Must be assigned before the fetch observable is subscribed, or the subscription fails with
   * "Try again.".
   */
  public static TokenService tokenService;

  // Signs in with a token from the token service unless a user is already signed in.
  public static Observable fetchToken() {
    FirebaseAuth auth = FirebaseAuth.getInstance();
    FirebaseUser currentUser = auth.getCurrentUser();

    // A current user counts as signed in only if getUid() is non-empty.
    boolean hasAuthenticated = currentUser != null && !TextUtils.isEmpty(currentUser.getUid());
    if (hasAuthenticated) loginSubject.onNext(true);

    // The conditional covers the whole chain below. The already-signed-in path therefore returns a
    // bare one-item Observable of an empty string, without the schedulers or share that the
    // sign-in path gets.
    return hasAuthenticated ? Observable.just("") : Observable.create(new Observable.OnSubscribe<String>() {
      @Override public void call(final Subscriber<? super String> subscriber) {
        if (tokenService == null) {
          subscriber.onError(new Throwable("Try again."));
        } else {
          tokenService.generateToken().subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
        }
      }
    }).flatMap(new Func1<String, Observable<Object>>() {
      // Each token emitted by the service starts its own sign-in, which emits the signed-in
      // FirebaseUser and then completes.
      @Override public Observable<Object> call(final String token) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
          @Override public void call(final Subscriber<? super Object> subscriber) {
            FirebaseAuth.getInstance().signInWithCustomToken(token).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                  @Override public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isComplete() && task.isSuccessful()) {
                      loginSubject.onNext(true);

                      subscriber.onNext(task.getResult().getUser());
                      subscriber.onCompleted();
                    } else {
                      if (task.getException() != null) {
                        task.getException().printStackTrace();
                      }
                      subscriber.onError(task.getException());
                    }
                  }
                });
          }
        }).subscribeOn(Schedulers.io());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).share();
  }

  public static String getUid() {
    FirebaseAuth auth = FirebaseAuth.getInstance();
    FirebaseUser currentUser = auth.getCurrentUser();
    // Returns an empty string when nobody is signed in.
    return currentUser == null ? "" : currentUser.getUid();
  }
}
