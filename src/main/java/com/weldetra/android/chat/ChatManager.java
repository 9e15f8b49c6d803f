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
import com.google.firebase.database.core.ChildEventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.PriorityUtilities;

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
  public final HashMap subscriptions = new HashMap();

  public final HashMap<String, User> userCache = new HashMap<>();
  public final ArrayList<Relation> relations = new ArrayList<>();

  public ChatManager(RNPubSub pubSub, Retrofit retrofit, String url) {
    PublishSubject.create();
    this.pubSub = pubSub;
    Config.serverUrl = url;
    AuthenticationHandler.tokenService =
      retrofit.b(TokenService.class);

    AuthenticationHandler.loginSubject
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ChatTaskHandler(this, 2), new ResultHandler(2));
  }

  public static void resetUnreadCount(String otherUserId) {
    String uid = AuthenticationHandler.getUid();
    DatabaseReference reference = FirebasePaths.getBaseReference()
      .f("relations")
      .f(uid)
      .f(otherUserId)
      .f("unread");
    reference.h(0,
      PriorityUtilities.b(reference.b, null),
      null);
  }

  public static Observable setRelationHidden(final String otherUserId) {
    return Observable.create(
        new Observable.OnSubscribe() {
          @Override
          public void call(Object o) {
            final Subscriber subscriber = (Subscriber) o;
            String uid = AuthenticationHandler.getUid();
            DatabaseReference reference = FirebasePaths.getBaseReference()
              .f("relations")
              .f(uid)
              .f(otherUserId)
              .f("hidden");
            reference.h(true,
              PriorityUtilities.b(reference.b, null),
              new DatabaseReference.CompletionListener() {
                @Override
                public void a(DatabaseError error) {
                  if (error != null) {
                    subscriber.onError(new Throwable(error.b));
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

  public static Observable observeMessages(final String roomId) {
    Observable mainObservable = Observable.create(new Observable.OnSubscribe() {
      @Override
      public void call(Object o) {
        final Subscriber subscriber = (Subscriber) o;
        final Query query = FirebasePaths
          .getBaseReference()
          .f("messages")
          .f(roomId)
          .c("time_created");

        final ValueEventListener listener = new ValueEventListener() {
          @Override
          public void b(DataSnapshot snapshot) {
            if (snapshot.a.b.getValue() == null) { return; }

            ArrayList<Message> verifiedMessageList = new ArrayList<>();
            ArrayList<Message> unverifiedMessageList = new ArrayList<>();

            for (DataSnapshot child : snapshot.a()) {
              Message message = child.b(Message.class);

              if (message != null) {
                message.setRoomId(roomId);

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
          public void a(DatabaseError error) {
          }
        };

        subscriber.add(BooleanSubscription.create(new Action0() {
          @Override
          public void call() {
            query.d(listener);
            if (!subscriber.isUnsubscribed()) { subscriber.onError(new Exception("Try again.")); }
          }
        }));

        // Register the value listener on the ordered query
        Path path = query.b;
        QueryParams queryParams = query.c;
        QuerySpec spec = new QuerySpec(path, queryParams);
        Repo repo = query.a_4;
        query.a(new ValueEventRegistration(repo, listener, spec));
      }
    }).subscribeOn(Schedulers.io());

    return AuthenticationHandler.fetchToken().flatMap(new ChatTaskHandler(mainObservable, 2));
  }

  public final Observable<Room> fetchRoom(final String roomId) {
    return Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          ValueEventListener listener = new ValueEventListener() {
            @Override
            public void b(DataSnapshot snapshot) {
              if (snapshot.a.b.getValue() == null) { return; }

              Room room = snapshot.b(Room.class);
              room.setEntityId(roomId);

              subscriber.onNext(room);
              subscriber.onCompleted();
            }

            @Override
            public void a(DatabaseError error) {

            }
          };

          FirebasePaths.getBaseReference().f("rooms").f(roomId).b(listener);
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
                public void b(DataSnapshot snapshot) {
                  if (snapshot.a.b.getValue() == null) { return; }

                  User targetUser = snapshot.b(User.class);
                  targetUser.setEntityId(targetUserId);

                  userCache.put(targetUserId, targetUser);

                  subscriber.onNext(room);
                  subscriber.onCompleted();
                }

                @Override
                public void a(DatabaseError error) {

                }
              };

              FirebasePaths.getBaseReference().f("users").f(targetUserId).b(listener);
            }
          });
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  public final User getCachedUser(String otherUserId) {
    return userCache.containsKey(otherUserId) ?
      userCache.get(otherUserId) : null;
  }

  public static boolean isVisibleRelation(ChatManager manager, Relation relation) {
    return !relation.isHidden() &&
      (relation.getStatus() == 3L ||
        relation.getStatus() == 2L ||
        relation.getStatus() == 1L);
  }

  public static void broadcastUserRelation(ChatManager manager, User user) {
    if (user != null) {
      WritableMap params = Arguments.createMap();
      params.putMap("user", user.toReadableMap());
      manager.pubSub.sendEvent("event_chat_v2_relation_received_new_event", true, params);

      Timber.a.b("onRelationChange: user, " + user);
    }
  }

  public final String subscribeRelations() {
    Subscription subscription = Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          final ChildEventListener childEventListener = new ChildEventListener() {
            private void handleChange(@NonNull DataSnapshot snapshot, String event) {
              final String otherUserId = snapshot.b.g();
              Relation relation = snapshot.b(Relation.class);
              relation.setTargetUserId(otherUserId);

              String roomId = relation.getRoomId();
              if ((otherUserId != null && otherUserId.equals(roomId)) ||
                !isVisibleRelation(ChatManager.this, relation)) {
                relation = null;
              }

              Timber.a.b("onRelationChange: " + event + ", " + relation);

              if (relation == null) { return; }

              WritableMap params = Arguments.createMap();
              params.putMap(event, relation.toReadableMap());
              pubSub.sendEvent("event_chat_v2_relation_received_new_event", true, params);

              subscriber.onNext(relation.targetUserId);
            }

            @Override
            public void b(@NonNull DataSnapshot snapshot) {
              handleChange(snapshot, "added");
            }

            @Override
            public void d(@NonNull DataSnapshot snapshot) {
              handleChange(snapshot, "changed");
            }

            @Override
            public void e(@NonNull DataSnapshot snapshot) {
              handleChange(snapshot, "removed");
            }

            @Override
            public void c(@NonNull DataSnapshot snapshot) {
              handleChange(snapshot, "moved");
            }

            @Override
            public void a(@NonNull DatabaseError error) {
              Timber.a.b("onRelationChange.onCancelled: " + error);
              error.b().printStackTrace();
            }
          };

          String uid = AuthenticationHandler.getUid();
          final DatabaseReference reference = FirebasePaths
            .getBaseReference()
            .f("relations")
            .f(uid);

          subscriber.add(BooleanSubscription.create(
            new RemoveChildListenerTask(reference, childEventListener, subscriber)));

          // Register the child listener on the user's relations
          Path path = reference.b;
          QueryParams queryParams = reference.c;
          QuerySpec spec = new QuerySpec(path, queryParams);
          Repo repo = reference.a_4;
          reference.a(new ChildEventRegistration(repo, childEventListener, spec));
        }
      })
      .flatMap(new ChatTaskHandler(this, 1))
      .startWith(AuthenticationHandler.fetchToken())
      .subscribeOn(Schedulers.io())
      .subscribeOn(Schedulers.io())
      .subscribe(new Subscriber() {
        @Override
        public void onNext(Object otherUserId) {
          Timber.a.b(androidx.databinding.b.a("onRelationChange.onNext: ", otherUserId));
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
          throwable.printStackTrace();
        }
      });

    String key = String.valueOf(subscription.hashCode());
    subscriptions.put(key, subscription);

    return key;
  }

  public final void unsubscribeRelations(String key) {
    Subscription subscription = (Subscription) subscriptions.get(key);

    Timber.a.b("unsubscribeChatRelationChange " + key + ": " + subscription);

    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public final Observable observeRelations() {
    return Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(Object o) {
          final Subscriber subscriber = (Subscriber) o;
          ValueEventListener listener = new ValueEventListener() {
            @Override
            public void b(DataSnapshot snapshot) {
              if (snapshot.a.b.getValue() == null) { return; }

              relations.clear();

              for (DataSnapshot child : snapshot.a()) {
                String otherUserId = child.b.g();

                Relation relation = child.b(Relation.class);

                relation.setTargetUserId(otherUserId);

                String roomId = relation.getRoomId();
                if (otherUserId != null && otherUserId.equals(roomId)) { return; }

                if (isVisibleRelation(ChatManager.this, relation)) {
                  relations.add(relation);
                  subscriber.onNext(otherUserId);
                } else {
                  subscriber.onNext("");
                }
              }

              Collections.reverse(relations);
            }

            @Override
            public void a(DatabaseError error) {

            }
          };

          subscriber.add(BooleanSubscription.create(
            new RemoveRelationListenerTask(listener, subscriber)));

          String uid = AuthenticationHandler.getUid();
          Query query = FirebasePaths
            .getBaseReference()
            .f("relations")
            .f(uid)
            .c("time_modified");

          // Register the value listener on the ordered query
          Path path = query.b;
          QueryParams queryParams = query.c;
          QuerySpec spec = new QuerySpec(path, queryParams);
          Repo repo = query.a_4;
          query.a(new ValueEventRegistration(repo, listener, spec));
        }
      })
      .flatMap(new ChatTaskHandler(this, 0))
      .startWith(AuthenticationHandler.fetchToken())
      .subscribeOn(Schedulers.io());
  }
}
