/*
 * A React Native topic-detail screen that reads a Topic from the "topic" argument as JSON in
 * onCreate. It uses that topic for the bookmark and share menu items and for the props given to
 * the React view. A bookmark tap flips the local state and updates the icon first, then sends the
 * change through GroupService. If the server returns a non-zero rc or the request fails, the state
 * is flipped back, and the menu is invalidated so onPrepareOptionsMenu redraws the icon from the
 * topic.
 */
package com.weldetra.android.prime.community.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.weldetra.android.freeway.rn.BaseRNFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.gson.Gson;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import rx.Observable;

public class TopicDetailRnFragment extends BaseRNFragment {

  /**
   * Lazy defers creating the service until the first bookmark request calls get().
   */
  @Inject public Lazy<GroupService> groupService;
  @Inject public Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject public UserInfo userInfo;
  /**
   * This stays null until onCreate parses the arguments, and Gson returns null when the "topic"
   * string is null.
   */
  public Topic topic;

  @Override public final void onAttach(final Activity context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked, and the
    // bookmark and share items never appear.
    setHasOptionsMenu(true);

    // The fragment must be created with arguments, because a null Bundle makes the next line
    // throw.
    Bundle arguments = getArguments();
    String topicJson = arguments.getString("topic");
    Gson gson = new Gson();
    topic = gson.fromJson(topicJson, Topic.class);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
    inflater.inflate(R.menu.community_topic, menu);
  }

  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.menu_item_add_bookmark) {
      // The item is consumed even when GuestChecker stops the user, so that super does not handle it.
      if (!GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), rnActivity)) {
        return true;
      }
      // The state is flipped before the request is sent, so the icon changes at once, and the
      // callbacks below undo the flip if the server does not confirm it.
      topic.toggleBookmarked();
      if (topic.isBookmarked()) {
        item.setIcon(R.drawable.ic_community_bookmarked);
      } else {
        item.setIcon(R.drawable.ic_community_bookmark);
      }

      Observable<JsonResponse> observable = groupService.get()
          .bookmark(topic.getId(), topic.isBookmarked() ? 1 : 0);
      final WebFailAction failAction = new WebFailAction(rnActivity, true);
      AppHelpers.ioToMainThread(observable, observable)
          .subscribe(
              response -> {
                // An rc other than 0 means the change was not accepted, so the earlier optimistic
                // toggle is reversed.
                if (((JsonResponse) response).getRc() != 0) {
                  topic.toggleBookmarked();
                }
                // The response can arrive after the fragment has been detached, when getActivity()
                // is null, so the menu refresh is skipped in that case.
                if (getActivity() != null) {
                  getActivity().invalidateOptionsMenu();
                }
              },
              error -> {
                // The server did not store the change, so the previous state is restored.
                topic.toggleBookmarked();
                if (getActivity() != null) {
                  getActivity().invalidateOptionsMenu();
                }
                // The failure action runs after the bookmark state and menu are restored, so it
                // sees the state as it was before the tap.
                failAction.call((Throwable) error);
              });

      return true;
    } else if (itemId == R.id.menu_item_share) {
      // With no topic there is nothing to share, but the tap is still reported as handled.
      if (topic != null) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
        i.putExtra(Intent.EXTRA_TEXT,
            getString(R.string.community_share_text, topic.getTitle(), topic.getWebUrl(true)));
        startActivity(Intent.createChooser(i, getString(R.string.share_to_friends_chooser_title)));
        // The share click is logged with both the topic id and the group id, each turned into a
        // string.
        Blaster.logWithTwoParams("button_click_forum_topic_share",
            "topic_id", String.valueOf(topic.getId()), "group_id", String.valueOf(topic.getGroupId()));
      }
      return true;
    }

    // Any item other than bookmark or share is passed to the base class.
    return super.onOptionsItemSelected(item);
  }

  @Override public final void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    final MenuItem menuItem = menu.findItem(R.id.menu_item_add_bookmark);
    // The bookmark item is shown only after a topic has been parsed.
    menuItem.setVisible(topic != null);
    final MenuItem bookAddItem = menu.findItem(R.id.menu_item_add_bookmark);
    // A null topic counts as not bookmarked, so the outline icon is shown.
    boolean isBookmarked = topic != null && topic.isBookmarked();
    if (isBookmarked) {
      bookAddItem.setIcon(R.drawable.ic_community_bookmarked);
    } else {
      bookAddItem.setIcon(R.drawable.ic_community_bookmark);
    }
  }

  @Nullable @Override public final Bundle getInitialProps() {
    Bundle initialBundle = new Bundle();
    // topic must be non-null here. For example, a topic with id 42 gives the url
    // "/community/topic/42".
    initialBundle.putString("url", "/community/topic/" + topic.getId());
    // -1 is the default used when there is no reply_id. A reply_id of 7 adds replyId "7", while a
    // missing one adds no key.
    if (getArguments().getLong("reply_id", -1) != -1) {
      initialBundle.putString("replyId", String.valueOf(getArguments().getLong("reply_id", -1)));
    }
    initialBundle.putBoolean("hide_toolbar", true);

    final Bundle result = new Bundle();
    // The props are nested under "initialProps" inside the Bundle that is returned.
    result.putBundle("initialProps", initialBundle);
    return result;
  }
}
