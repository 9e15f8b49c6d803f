package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.utils.TimeoutLruCache;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.trion.rx.RetrofitException;

import com.weldetra.android.trion.data.SimpleDate;

import rx.Observable;
import rx.functions.Func0;
import rx.observables.BlockingObservable;

public class DailyPollManager {

  public final TopicCache topicCache = new TopicCache();
  public final UserClient userClient;

  public DailyPollManager(UserClient userClient) {
    this.userClient = userClient;
  }

  /**
   * The poll of the given day, fetched once and then served from the cache (a week of days),
   * keyed by the day's number since the base date.
   */
  public final Observable<Topic> getDailyPoll(final SimpleDate date) {
    return Observable.defer(new Func0<Observable<Topic>>() {
      @Override public Observable<Topic> call() {
        return Observable.just(topicCache.cache.get((long) date.daysSinceBase()).second);
      }
    });
  }

  public class TopicCache extends TimeoutLruCache<Long, Topic> {
    // Loads the daily topic synchronously; Retrofit failures yield null
    @Override public final Topic fetchTopic(Object key) {
      long topicId = (Long) key;
      NurtureSingleObjectResponse response;
      try {
        // Blocks the calling thread until the daily topic request completes, so this must not run
        // on the main thread.
        Observable dailyTopic = userClient.apiProvider.get().getDailyTopic(topicId);
        response = (NurtureSingleObjectResponse) BlockingObservable.from(dailyTopic).first();
        if (response == null) {
          return null;
        }
      } catch (RuntimeException e) {
        // Only a RuntimeException caused by a RetrofitException becomes a null result; every other
        // failure propagates to the caller.
        if (e.getCause() == null || !(e.getCause() instanceof RetrofitException)) {
          throw e;
        }
        return null;
      }
      // Reached only with a non-null response.
      response.checkRc(true);
      return (Topic) response.getObject();
    }
  }
}
