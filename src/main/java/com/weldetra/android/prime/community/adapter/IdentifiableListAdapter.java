package com.weldetra.android.prime.community.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.utils.BlacklistFilter;
import com.weldetra.android.prime.utils.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class IdentifiableListAdapter<T extends Identifiable> extends ArrayListAdapter<T> {

  public final BlacklistFilter<T> blacklistFilter;

  public IdentifiableListAdapter(FragmentActivity activity) {
    super(activity);
    blacklistFilter = new BlacklistFilter<>(activity);
  }

  /**
   * Rows are inflated from the given layouts, one per view type.
   */
  public IdentifiableListAdapter(Context context, int... layoutIds) {
    super(context, layoutIds);
    blacklistFilter = new BlacklistFilter<>(context);
  }

  @Override
  public final long getItemId(int position) {
    return super.getItem(position).getId();
  }

  @Override
  public final boolean hasStableIds() {
    return true;
  }

  /**
   * add new items that are not already in this adapter
   *
   * @param newItems new incoming items
   * @return the number of items added to the existing list
   */
  public final int addNewItems(List<T> newItems) {
    // Ids already shown are collected first, so incoming items are compared against the current
    // list only. Duplicates inside newItems are all added.
    List<Long> existingIds = new ArrayList<>();
    for (int i = 0; i < this.getCount(); i++) {
      existingIds.add(this.getItemId(i));
    }

    // Blacklisted items are filtered out before deduplication. Example: 5 incoming, 1 blacklisted,
    // 2 already present gives a return value of 2.
    List<T> filteredItems = filterBlacklisted(filterByAge(newItems));

    List<T> itemsToAdd = new ArrayList<>();
    for (T item : filteredItems) {
      if (!existingIds.contains(item.getId())) {
        itemsToAdd.add(item);
      }
    }

    synchronized (lock) {
      items.addAll(itemsToAdd);
    }
    // Called even when nothing was added.
    notifyDataSetChanged();
    return itemsToAdd.size();
  }

  /**
   * Replace all items with the provided one
   */
  public final void replaceItems(List<T> replacedItems) {
    // An empty list clears the adapter.
    List<T> filteredItems = filterBlacklisted(filterByAge(replacedItems));
    synchronized (lock) {
      items.clear();
      items.addAll(filteredItems);
    }

    notifyDataSetChanged();
  }

  /**
   * Subclasses drop the items hidden by the age filter; here every item stays.
   */
  protected List<T> filterByAge(List<T> items) {
    return items;
  }

  /**
   * Drops topics and replies whose ids are stored in the blacklist prefs.
   */
  public final ArrayList<T> filterBlacklisted(List<T> source) {
    BlacklistFilter<T> filter = this.blacklistFilter;
    ArrayList<T> filtered = new ArrayList<>();
    for (T item : source) {
      BasePrefs prefs = filter.groupPrefs;
      // Blacklist entries are decimal id strings, so id 42 is looked up as "42". Items that are
      // neither Topic nor TopicReply are always kept.
      boolean blacklisted =
          (item instanceof Topic
              && prefs.containsInStringSet("topicIdBlacklist", String.valueOf(item.getId())))
          || (item instanceof TopicReply
              && prefs.containsInStringSet("replyIdBlacklist", String.valueOf(item.getId())));
      if (!blacklisted) {
        filtered.add(item);
      }
    }
    return filtered;
  }
}
