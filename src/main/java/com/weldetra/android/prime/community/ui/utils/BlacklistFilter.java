/*
 * Removes hidden topics and replies from lists of items. filter walks the list and keeps each item
 * for which isBlacklisted is false. isBlacklisted turns the item's id into a string and looks it
 * up in the GroupPrefs string set kept for the item's type.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.utils.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class BlacklistFilter<T extends Identifiable> {
  public final GroupPrefs groupPrefs;

  public BlacklistFilter(Context activity) {
    this.groupPrefs = new GroupPrefs(activity);
  }

  /**
   * Topics and replies whose ids the user hid are blacklisted; other items never are.
   */
  public boolean isBlacklisted(T item) {
    return (item instanceof Topic
        && groupPrefs.containsInStringSet("topicIdBlacklist", String.valueOf(item.getId())))
        || (item instanceof TopicReply
        && groupPrefs.containsInStringSet("replyIdBlacklist", String.valueOf(item.getId())));
  }

  /**
   * Returns a new list in the input's order and leaves the input unchanged. An empty list yields
   * an empty list, and each item costs one GroupPrefs lookup.
   */
  public List<T> filter(List<T> items) {
    List<T> filtered = new ArrayList<>();
    for (T item : items) {
      if (!isBlacklisted(item)) {
        filtered.add(item);
      }
    }
    return filtered;
  }
}
