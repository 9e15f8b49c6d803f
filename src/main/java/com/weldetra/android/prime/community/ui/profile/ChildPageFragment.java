/*
 * Profile tab fragment that carries its author as JSON and a self-view flag in its arguments, and
 * uses them to pick which empty-list layout to show. The static builders add these two values on
 * top of the bundle from ListItemLoaderFragment.createArguments. onCreate reads them back under
 * the same keys before onCreateView uses them.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.loader.BookmarkedTopicLoader;
import com.weldetra.android.prime.community.loader.CreatedTopicsLoader;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.BaseRecyclableFragment;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.Gson;

public class ChildPageFragment extends BaseRecyclableFragment {

  private boolean isSelf;
  private Author author;

  private View contentView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    String authorJson = args.getString("keyAuthor");
    // Arguments must come from createArguments. A bundle without the author JSON stops creation
    // with an IllegalStateException.
    if (TextUtils.isEmpty(authorJson)) throw new IllegalStateException("Author does not exist");

    Gson gson = new Gson();
    author = gson.fromJson(authorJson, Author.class);

    isSelf = args.getBoolean("keyIsSelf");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    int layoutID;
    // Only another user's profile whose author hides posts gets the no-permission layout. The
    // profile owner always sees the plain no-content layout, even when posts are hidden.
    if (!isSelf && author.shouldHidePosts()) {
      layoutID = R.layout.community_profile_no_right;
    } else {
      layoutID = R.layout.community_profile_no_content;
    }

    contentView = inflateNoItemView(layoutID);
    return view;
  }

  public static Bundle createArguments(ItemLoader<? extends Identifiable> itemLoader,
      PageInfo pageInfo,
      Author author,
      boolean isSelf) {
    Bundle bundle = ListItemLoaderFragment.createArguments(itemLoader, pageInfo);
    Gson gson = new Gson();
    bundle.putString("keyAuthor", gson.toJson(author));
    bundle.putBoolean("keyIsSelf", isSelf);
    return bundle;
  }

  public static Bundle createCreatedTopicsArguments(Author author, boolean isSelf) {
    // The created-topics tab loads by the author's id, while the bookmarked tab's loader takes no
    // id.
    ItemLoader<? extends Identifiable> topicLoader = new CreatedTopicsLoader(author.getId());
    PageInfo pageInfo = new PageInfo(3, "Created");
    return createArguments(topicLoader, pageInfo, author, isSelf);
  }

  public static Bundle createBookmarkedArguments(Author author, boolean isSelf) {
    ItemLoader<? extends Identifiable> loader = new BookmarkedTopicLoader();
    PageInfo pageInfo = new PageInfo(4, "Bookmarked");
    return createArguments(loader, pageInfo, author, isSelf);
  }
}
