/*
 * Bridges a Firebase Realtime Database chat tree to Rx streams and to React Native events sent
 * through the pub-sub object. The constructor stores the server url that every path lookup here
 * needs, so it must run before any other call. Relation streams read relations/<uid>, emit the
 * other user's id, and pass it to a user fetch that fills userCache and broadcasts the user.
 * observeRelations also rebuilds the shared relations list on each change. Subscriptions made by
 * subscribeRelations are kept in a map under a string key, so they can be stopped one at a time or
 * all together through disconnect.
 */
package com.weldetra.android.chat;

import androidx.annotation.NonNull;

import handlers.ResultHandler;

import chat.relation.listeners.RemoveChildListenerTask;
import chat.relation.listeners.RemoveRelationListenerTask;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.Room;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;

import timber.log.Timber;

public class ChatManager {
  public final RNPubSub pubSub;
  /**
   * Maps each key returned by subscribeRelations to its live Subscription; unsubscribeRelations
   * removes the entries.
   */
  public final HashMap subscriptions = new HashMap();

  /**
   * Users keyed by id, filled by fetchRoom and by user fetch tasks; a fetch task skips the
   * database read for any id already present here.
   */
  public final HashMap<String, User> userCache = new HashMap<>();
  /**
   * Visible relations from the latest observeRelations snapshot, newest time_modified first; the
   * list is cleared and refilled on every change.
   */
  public final ArrayList<Relation> relations = new ArrayList<>();

  /**
   * Sets the global server url and token service, then reacts to login changes on the main thread.
   */
  public ChatManager(RNPubSub pubSub, Retrofit retrofit, String url) {
    PublishSubject.create();
    this.pubSub = pubSub;
    Config.serverUrl = url;
    AuthenticationHandler.tokenService =
      retrofit.create(TokenService.class);

    // Each login value goes to the handler's default branch, which runs a user fetch for the
    // current user when the value is true and the uid is non-empty; the second handler receives
    // errors.
    AuthenticationHandler.loginSubject
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ChatTaskHandler(this, 2), new ResultHandler(2));
  }

  /**
   * Writes zero to relations/<uid>/<otherUserId>/unread with no completion listener, so a failed
   * write is not reported to the caller.
   */
  public static void resetUnreadCount(String otherUserId) {
    String uid = AuthenticationHandler.getUid();
    DatabaseReference reference = FirebasePaths.getBaseReference()
      .child("relations")
      .child(uid)
      .child(otherUserId)
      .child("unread");
    reference.setValue(0,
      null);
  }

  /**
   * Sets relations/<uid>/<otherUserId>/hidden to true; the write starts on an io thread when
   * subscribed, and results arrive on the main thread.
   */
  public static Observable setRelationHidden(final String otherUserId) {
    return Observable.create(
        new Observable.OnSubscribe() {
          @Override
          public void call(Object o) {
            final Subscriber subscriber = (Subscriber) o;
            String uid = AuthenticationHandler.getUid();
            DatabaseReference reference = FirebasePaths.getBaseReference()
              .child("relations")
              .child(uid)
              .child(otherUserId)
              .child("hidden");
            reference.setValue(true,
              new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError error, DatabaseReference ref) {
                  // A failed write becomes an error carrying only the database message; a
                  // successful one emits one empty string and completes.
                  if (error != null) {
                    subscriber.onError(new Throwable(error.getMessage()));
                  } else {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                  }
                }
              });
          }
        })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Emits the whole message list of a room each time any message under messages/<roomId> changes,
   * not just the message that changed.
   */
  public static Observable observeMessages(final String roomId) {
    Observable mainObservable = Observable.create(new Observable.OnSubscribe() {
      @Override
      public void call(Object o) {
        final Subscriber subscriber = (Subscriber) o;
        final Query query = FirebasePaths
          .getBaseReference()
          .child("messages")
          .child(roomId)
          .orderByChild("time_created");

        final ValueEventListener listener = new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            // An empty room produces no emission at all, not an empty list.
            if (snapshot.getValue() == null) { return; }

            ArrayList<Message> verifiedMessageList = new ArrayList<>();
            ArrayList<Message> unverifiedMessageList = new ArrayList<>();

            for (DataSnapshot child : snapshot.getChildren()) {
              Message message = child.getValue(Message.class);

              if (message != null) {
                message.setRoomId(roomId);

                // Messages with a positive time_created are kept in query order; others are kept
                // only when sent by this user, and they go to the end. Example: snapshot order
                // A(time 5), B(time 0, mine), C(time 7), D(time 0, not mine) yields [A, C, B].
                if (message.getTimeCreated() > 0) {
                  verifiedMessageList.add(message);
                } else {
                  if (message.isFromMe()) {
                    unverifiedMessageList.add(message);
                  }
                }
              }
            }

            verifiedMessageList.addAll(unverifiedMessageList);

            if (!subscriber.isUnsubscribed()) { subscriber.onNext(verifiedMessageList); }
          }

          @Override
          public void onCancelled(DatabaseError error) {
            if (!subscriber.isUnsubscribed()) { subscriber.onError(error.toException()); }
          }
        };

        // Unsubscribing detaches the listener, so the query stops pushing updates.
        subscriber.add(BooleanSubscription.create(new Action0() {
          @Override
          public void call() {
            query.removeEventListener(listener);
            if (!subscriber.isUnsubscribed()) { subscriber.onError(new Exception("Try again.")); }
          }
        }));

        // Register the value listener on the ordered query
        query.addValueEventListener(listener);
      }
    }).subscribeOn(Schedulers.io());

    // In mode 2, toObservable returns the message observable unchanged, so it is subscribed once
    // for each item fetchToken emits, after that item arrives.
    return AuthenticationHandler.fetchToken().flatMap(new ChatTaskHandler(mainObservable, 2)::toObservable);
  }

  /**
   * Reads rooms/<roomId> once and then users/<targetUserId> once, caching that user; the room is
   * emitted only when both records exist, and otherwise the stream completes without items.
   */
  public final Observable<Room> fetchRoom(final String roomId) {
    return Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
              if (snapshot.getValue() == null) { subscriber.onCompleted(); return; }

              Room room = snapshot.getValue(Room.class);
              // The room value does not carry its key, so the id is copied in from the path.
              room.setEntityId(roomId);

              subscriber.onNext(room);
              subscriber.onCompleted();
            }

            @Override
            public void onCancelled(DatabaseError error) {
              subscriber.onError(error.toException());
            }
          };

          FirebasePaths.getBaseReference().child("rooms").child(roomId).addListenerForSingleValueEvent(listener);
        }
      })
      .flatMap(new Func1() {
        @Override
        public Object call(Object value) {
          final Room room = (Room) value;
          return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
              final Subscriber subscriber = (Subscriber) o;
              final String targetUserId = room.getTargetUserId();

              ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                  if (snapshot.getValue() == null) { subscriber.onCompleted(); return; }

                  User targetUser = snapshot.getValue(User.class);
                  targetUser.setEntityId(targetUserId);

                  // Overwrites any cached entry for this id, unlike the fetch task, which leaves
                  // cached users alone.
                  userCache.put(targetUserId, targetUser);

                  // The chain emits the room, not the user; callers read the user through
                  // getCachedUser.
                  subscriber.onNext(room);
                  subscriber.onCompleted();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                  subscriber.onError(error.toException());
                }
              };

              FirebasePaths.getBaseReference().child("users").child(targetUserId).addListenerForSingleValueEvent(listener);
            }
          });
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Returns null for an unknown id.
   */
  public final User getCachedUser(String otherUserId) {
    return userCache.containsKey(otherUserId) ?
      userCache.get(otherUserId) : null;
  }

  /**
   * A relation is visible only when it is not hidden and its status is 1, 2 or 3; for example,
   * status 0 or 4 is dropped, and so is any hidden relation.
   */
  public static boolean isVisibleRelation(ChatManager manager, Relation relation) {
    return !relation.isHidden() &&
      (relation.getStatus() == 3L ||
        relation.getStatus() == 2L ||
        relation.getStatus() == 1L);
  }

  /**
   * Sends the user map under the key "user" on the relation event; a null user sends nothing.
   */
  public static void broadcastUserRelation(ChatManager manager, User user) {
    if (user != null) {
      WritableMap params = Arguments.createMap();
      params.putMap("user", user.toReadableMap());
      manager.pubSub.sendEvent("event_chat_v2_relation_received_new_event", true, params);

      Timber.Forest.d("onRelationChange: user, " + user);
    }
  }

  /**
   * Listens to child events under relations/<uid> until unsubscribed, and returns the key under
   * which the subscription is stored for unsubscribeRelations.
   */
  public final String subscribeRelations() {
    // Items from fetchToken are emitted before the relation ids and reach the logging subscriber
    // directly, because startWith comes after the flatMap.
    Subscription subscription = Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          final ChildEventListener childEventListener = new ChildEventListener() {
            private void handleChange(@NonNull DataSnapshot snapshot, String event) {
              // The child key is the other user's id; the stored relation does not contain it.
              final String otherUserId = snapshot.getKey();
              Relation relation = snapshot.getValue(Relation.class);
              relation.setTargetUserId(otherUserId);

              String roomId = relation.getRoomId();
              // A relation whose room id equals the other user's id, or that is not visible, is
              // logged as null and is neither sent nor emitted.
              if ((otherUserId != null && otherUserId.equals(roomId)) ||
                !isVisibleRelation(ChatManager.this, relation)) {
                relation = null;
              }

              Timber.Forest.d("onRelationChange: " + event + ", " + relation);

              if (relation == null) { return; }

              WritableMap params = Arguments.createMap();
              // The event name ("added", "changed", "removed" or "moved") is the map key, so
              // listeners on the React side can tell the kinds apart.
              params.putMap(event, relation.toReadableMap());
              pubSub.sendEvent("event_chat_v2_relation_received_new_event", true, params);

              // The emitted id goes through mode 1 toObservable into a user fetch, which loads the
              // user if it is not cached and broadcasts it.
              subscriber.onNext(relation.targetUserId);
            }

            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, String previousChildName) {
              handleChange(snapshot, "added");
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, String previousChildName) {
              handleChange(snapshot, "changed");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
              handleChange(snapshot, "removed");
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, String previousChildName) {
              handleChange(snapshot, "moved");
            }

            // A cancelled listener is only logged; the stream does not end, and the subscription
            // stays in the map.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
              Timber.Forest.d("onRelationChange.onCancelled: " + error);
              error.toException().printStackTrace();
            }
          };

          String uid = AuthenticationHandler.getUid();
          final DatabaseReference reference = FirebasePaths
            .getBaseReference()
            .child("relations")
            .child(uid);

          subscriber.add(BooleanSubscription.create(
            new RemoveChildListenerTask(reference, childEventListener, subscriber)));

          // Register the child listener on the user's relations
          reference.addChildEventListener(childEventListener);
        }
      })
      .flatMap(new ChatTaskHandler(this, 1)::toObservable)
      .startWith(AuthenticationHandler.fetchToken())
      .subscribeOn(Schedulers.io())
      .subscribeOn(Schedulers.io())
      .subscribe(new Subscriber() {
        @Override
        public void onNext(Object otherUserId) {
          Timber.Forest.d("onRelationChange.onNext: " + otherUserId);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
          throwable.printStackTrace();
        }
      });

    // The key is the subscription's hash code written as a decimal string.
    String key = String.valueOf(subscription.hashCode());
    subscriptions.put(key, subscription);

    return key;
  }

  /**
   * Stops the keyed subscription if it is still active and drops the key; for an unknown key there
   * is nothing to stop or remove.
   */
  public final void unsubscribeRelations(String key) {
    Subscription subscription = (Subscription) subscriptions.get(key);

    Timber.Forest.d("unsubscribeChatRelationChange " + key + ": " + subscription);

    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    subscriptions.remove(key);
  }

  /**
   * Stops every relation subscription; emits true once they are stopped.
   */
  public final Observable<Boolean> disconnect() {
    // Nothing is stopped until the returned observable is subscribed. The keys are copied first
    // because unsubscribeRelations removes entries from the map during the loop.
    return Observable.fromCallable(() -> {
      for (Object key : new ArrayList<Object>(subscriptions.keySet())) {
        unsubscribeRelations((String) key);
      }
      return true;
    });
  }

  /**
   * Re-emits on every change to relations/<uid>, ordered by time_modified. Each child yields its
   * other user's id when visible or an empty string when not, and each emission runs a user fetch
   * through mode 0.
   */
  public final Observable observeRelations() {
    return Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
              // A null snapshot leaves the previous relations list in place.
              if (snapshot.getValue() == null) { return; }

              relations.clear();

              for (DataSnapshot child : snapshot.getChildren()) {
                String otherUserId = child.getKey();

                Relation relation = child.getValue(Relation.class);

                relation.setTargetUserId(otherUserId);

                String roomId = relation.getRoomId();
                // Self-room relations are skipped without any emission.
                if (otherUserId != null && otherUserId.equals(roomId)) { continue; }

                if (isVisibleRelation(ChatManager.this, relation)) {
                  relations.add(relation);
                  subscriber.onNext(otherUserId);
                } else {
                  // An empty id makes the user fetch skip the database read; it only broadcasts a
                  // cached entry for that id if one exists.
                  subscriber.onNext("");
                }
              }

              // The query returns ascending time_modified, so reversing puts the most recently
              // modified relation first; for example, times arrive as 10, 20, 30 and end as 30,
              // 20, 10.
              Collections.reverse(relations);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
          };

          // Unsubscribing runs the remove task built with this listener.
          subscriber.add(BooleanSubscription.create(
            new RemoveRelationListenerTask(listener, subscriber)));

          String uid = AuthenticationHandler.getUid();
          Query query = FirebasePaths
            .getBaseReference()
            .child("relations")
            .child(uid)
            .orderByChild("time_modified");

          // Register the value listener on the ordered query
          query.addValueEventListener(listener);
        }
      })
      .flatMap(new ChatTaskHandler(this, 0)::toObservable)
      .startWith(AuthenticationHandler.fetchToken())
      .subscribeOn(Schedulers.io());
  }
}
