/*
 * Loads one user from users/<userId> into the manager's cache and broadcasts it, emitting one
 * empty string per subscription as a signal. An id that is already cached, or an empty id, skips
 * the read and rebroadcasts the cached entry; broadcastUserRelation ignores that entry when it is
 * null.
 */
package com.weldetra.android.chat;

import android.text.TextUtils;
import android.util.Log;

import com.weldetra.android.chat.data.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import rx.Observable;
import rx.Subscriber;

class UserFetchTask implements Observable.OnSubscribe{
  public final ChatManager manager;
  public final String userId;

  public UserFetchTask(ChatManager manager, String userId) {
    this.manager = manager;
    this.userId = userId;
  }

  @Override
  public void call(Object o) {
    final Subscriber subscriber = (Subscriber) o;
    if (!TextUtils.isEmpty(userId) && !manager.userCache.containsKey(userId)) {
      FirebasePaths.getBaseReference().child("users").child(userId).addListenerForSingleValueEvent(
        new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            User user = snapshot.getValue(User.class);

            // A missing user is recorded with Crashlytics and not cached, so a later fetch for the
            // same id reads it again.
            if (user == null) {
              FirebaseCrashlytics.getInstance().recordException(
                new Throwable("Fetched user is null, user id is " + userId));
              subscriber.onNext("");
              return;
            }

            user.setEntityId(userId);
            manager.userCache.put(userId, user);

            // The signal is emitted before the broadcast.
            subscriber.onNext("");

            ChatManager.broadcastUserRelation(manager, user);
          }

          @Override
          public void onCancelled(DatabaseError e) {
            Log.e("tag", "user canceled");
            // A cancelled read is recorded and still emits the signal, so the caller sees the same
            // result as on success.
            FirebaseCrashlytics.getInstance().recordException(e.toException());
            subscriber.onNext("");
          }
        });
    } else {
      ChatManager.broadcastUserRelation(manager, manager.userCache.get(userId));
      subscriber.onNext("");
    }
  }
}
