/*
 * Acts as an Rx callback whose behaviour depends on mode. Used as an Action1, mode 0 turns a token
 * response into a token emission or an error for the target subscriber, mode 1 forwards the value
 * as an error, and any other mode treats the value as a login flag. Used as a flatMap function,
 * modes 0 and 1 wrap a user fetch for the given id, and other modes return the target observable.
 */
package com.weldetra.android.chat;

import android.text.TextUtils;

import com.weldetra.android.blurr.chat.rest.TokenResponse;

import handlers.ResultHandler;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ChatTaskHandler implements Action1 {
  public final Object target;
  public final int mode;

  public ChatTaskHandler(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void call(Object value) {
    switch(this.mode) {
      case 0:
        Subscriber subscriber = (Subscriber) this.target;
        TokenResponse response = (TokenResponse) value;
        String token = response.getToken();

        // A null or empty token becomes an error carrying the response message; a valid token is
        // emitted and the stream completes.
        if (TextUtils.isEmpty(token)) {
          subscriber.onError(new Throwable(response.getMessage()));
        } else {
          subscriber.onNext(token);
          subscriber.onCompleted();
        }

        break;
      case 1:
        ((Subscriber) this.target).onError((Throwable) value);
        break;
      default:
        ChatManager chatManager = (ChatManager) this.target;
        Boolean loggedIn = (Boolean ) value;
        String uid;

        if (loggedIn && !TextUtils.isEmpty(AuthenticationHandler.getUid())) {
          uid = AuthenticationHandler.getUid();

          Observable.create(new UserFetchTask(chatManager, uid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultHandler(3), new ResultHandler(4));
        }

        break;
    }
  }

  public Observable toObservable(Object otherUserId) {
    switch(this.mode) {
      case 0:
        return Observable.create(new UserFetchTask((ChatManager) this.target, (String) otherUserId));
      case 1:
        return Observable.create(new UserFetchTask((ChatManager) this.target, (String) otherUserId));
      default:
        // The argument is ignored here, so the same observable is returned for every item.
        return (Observable) this.target;
    }
  }
}
