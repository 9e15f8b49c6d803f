/*
 * Gives page fragments the host activity's shared topic, comment and group search loaders; the
 * search page fragments cast their activity to this interface.
 */
package com.weldetra.android.prime.community.ui.search;

import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchGroupsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;

public interface SearchLoaderProvider {
  SearchTopicsLoader getTopicsLoader();

  SearchCommentsLoader getCommentsLoader();

  SearchGroupsLoader getGroupsLoader();
}
