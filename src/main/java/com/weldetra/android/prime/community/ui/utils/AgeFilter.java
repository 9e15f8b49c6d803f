/*
 * Filters topics and topic replies by author age, using three age-band switches read from
 * GroupPrefs. Each public method runs a synchronous RxJava pipeline that drops null entries,
 * checks each author's age with matchesAgeGroups, and collects what passes into a local list.
 * Observable.from emits on the calling thread, so the list is complete before the method returns.
 * The private range checks split ages into 13 to 18, 19 to 25, and 26 upward.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.prefs.GroupPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only topics whose author's age falls in an age band the user has left visible in
 * GroupPrefs, and topics without an author.
 */
public class AgeFilter {
  public static Topic[] filterTopics(Topic[] topics, Context ctx) {
    // A null or empty array is returned as it is, so a caller can get null back;
    // filterTopicReplies instead returns a new empty list.
    if (topics == null || topics.length == 0) {
      return topics;
    }

    // One GroupPrefs object serves the whole call, but the filter reads the three switches again
    // for every topic.
    final GroupPrefs prefs = new GroupPrefs(ctx);
    final List<Topic> list = new ArrayList<Topic>();

    rx.Observable.from(topics)
        .filter(new rx.functions.Func1<Topic, Boolean>() {
          @Override
          public Boolean call(Topic t1) {
            return t1 != null;
          }
        }).filter(new rx.functions.Func1<Topic, Boolean>() {
      @Override
      public Boolean call(Topic t1) {
        // A topic without an author (an anonymous one, a poll) has no age to check and stays.
        return t1.getAuthor() == null || AgeFilter.matchesAgeGroups(
            t1.getAuthor().getAge(), prefs.isJuniorAgeEnabled(), prefs.isSeniorAgeEnabled(),
            prefs.isOldAgeEnabled());
      }
    }).subscribe(new rx.functions.Action1<Topic>() {
          @Override
          public void call(Topic topic) {
            list.add(topic);
          }
        }, new rx.functions.Action1<Throwable>() {
          // An error ends the stream silently, and the method returns whatever topics were added
          // before it.
          @Override
          public void call(Throwable throwable) {
            // noop
          }
        });

    return list.toArray(new Topic[list.size()]);
  }

  public static List<TopicReply> filterTopicReplies(List<TopicReply> replies, Context ctx) {
    if (replies == null || replies.size() == 0) {
      return new ArrayList<TopicReply>(0);
    }

    final ArrayList<TopicReply> list = new ArrayList<TopicReply>();
    final GroupPrefs prefs = new GroupPrefs(ctx);

    rx.Observable.from(replies)
        .filter(new rx.functions.Func1<TopicReply, Boolean>() {
          @Override
          public Boolean call(TopicReply t1) {
            return t1 != null;
          }
        }).filter(new rx.functions.Func1<TopicReply, Boolean>() {
      @Override
      public Boolean call(TopicReply t1) {
        return t1.getAuthor() == null || AgeFilter.matchesAgeGroups(
            t1.getAuthor().getAge(), prefs.isJuniorAgeEnabled(), prefs.isSeniorAgeEnabled(),
            prefs.isOldAgeEnabled());
      }
    }).subscribe(new rx.Subscriber<TopicReply>() {
      @Override public void onCompleted() {

      }

      // Unlike filterTopics, an error here is rethrown rather than swallowed, so it surfaces to
      // the caller.
      @Override public void onError(Throwable throwable) {
        throw rx.exceptions.Exceptions.propagate(throwable);
      }

      @Override
      public void onNext(TopicReply topicReply) {
        list.add(topicReply);
      }
    });

    return list;
  }

  /**
   * Returns true when any enabled band contains the age. Ages under 13 fall in no band, so age 12
   * is dropped whatever the switches; age 20 passes only when twenty is true.
   */
  static boolean matchesAgeGroups(int age, boolean teen, boolean twenty, boolean adult) {
    return (teen && isTeenAge(age))
        || (twenty && isTwentiesAge(age))
        || (adult && isAdultAge(age));
  }

  private static boolean isTeenAge(int age) {
    return age >= 13 && age <= 18;
  }

  private static boolean isTwentiesAge(int age) {
    return age >= 19 && age <= 25;
  }

  private static boolean isAdultAge(int age) {
    return age >= 26;
  }
}
