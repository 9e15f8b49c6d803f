/*
 * Callbacks a forum screen's host implements: set the action bar title and tab index, log named
 * events with string properties, and react to the floating menu collapsing or expanding.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.event.ForumFabCollapsedEvent;
import com.weldetra.android.prime.community.event.ForumFabExtendedEvent;

import java.util.Map;

public interface ForumActionBarOwnerListener {
  void setActionBarTitle(int titleResId);
  void logForumEvent(String name, Map<String, String> properties);

  void setActionBarTabIndex(int i);

  void onEventMainThread(ForumFabCollapsedEvent event);
  void onEventMainThread(ForumFabExtendedEvent event);
}
