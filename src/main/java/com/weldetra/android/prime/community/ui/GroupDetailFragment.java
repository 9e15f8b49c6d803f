/*
 * Shows one community group: a header with the group's details, the group's topics listed by the
 * superclass loader, a floating menu for creating topics, and a disclaimer overlay over the list.
 * onCreate reads the group id and placement from the arguments, onCreateView and onViewCreated
 * build the views, and onResume fetches the group whenever the group field is null. The fetched
 * group drives the header, the title, which join or leave menu item shows, whether the create menu
 * shows, and whether the disclaimer appears. Joining and leaving go through the group service and
 * update the held group in place.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.TopicAdapter;
import com.weldetra.android.prime.community.bean.Disclaimer;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.DisclaimerCancelEvent;
import com.weldetra.android.prime.community.loader.GroupTopicsLoader;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity.TOPIC_TYPE;
import com.weldetra.android.prime.community.ui.customizeview.CommunityTopicCreateFloatingActionsMenu;
import com.weldetra.android.prime.community.ui.customizeview.OnTopicCreateFabsClickListener;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import java.util.HashMap;

import javax.inject.Inject;

import org.joda.time.DateTimeUtils;

import rx.functions.Action1;

public class GroupDetailFragment extends ListItemLoaderFragment<Topic> {
  @Inject UserInfo userInfo;
  /**
   * Built in onCreate from the activity rather than injected; holds the per-group disclaimer
   * expiry that refreshDisclaimer reads and the confirm button writes.
   */
  GroupPrefs groupPrefs;
  @Inject GroupService groupService;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;
  private GroupItemViewHolder groupItemViewHolder;
  private CommunityTopicCreateFloatingActionsMenu createTopicFabMenu;
  /**
   * When true, the create-topic menu stays hidden, the group options menu is never inflated and
   * the activity title is left alone.
   */
  private boolean inCommunityHome = false;
  long groupId;
  /**
   * Null until a getGroup response arrives after the view is created; the share, join, leave and
   * disclaimer paths read it.
   */
  private Group group;
  private View disclaimerOverlay;
  private TextView disclaimerMessageView;
  private Button disclaimerActionButton;
  private Button disclaimerConfirmButton;
  private Button disclaimerCancelButton;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to run before anything reads userInfo, groupService or accountMissingHandler.
    CommunityComponentGetter.getComponent(this).inject(this);
    groupPrefs = new GroupPrefs(getActivity());
    Bundle args = getArguments();
    Preconditions.checkState(args != null);
    groupId = args.getLong("keyGroupId");
    // A missing group id argument reads as 0 and fails here, so only positive ids get through.
    Preconditions.checkState(groupId > 0L);
    // Defaults to true when the key is absent, though every newInstance overload sets it.
    inCommunityHome = args.getBoolean("keyInCommunityHome", true);
    setHasOptionsMenu(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass has to build its view first because it supplies listView, which the scroll
    // listener below attaches to.
    ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    // Inflated without attaching so its children can be looked up first; it holds both the create
    // menu and the disclaimer overlay and is added to rootView at the end, after the list.
    View buttonContainer =
      inflater.inflate(R.layout.community_create_topic_buttons, rootView, false);
    createTopicFabMenu =
      (CommunityTopicCreateFloatingActionsMenu) buttonContainer.findViewById(R.id.topic_create_fab_menu);
    if (inCommunityHome) {
      createTopicFabMenu.setVisibility(View.GONE);
    } else {
      createTopicFabMenu.init();
      createTopicFabMenu.attachScrollListener(listView);
      createTopicFabMenu.setOverlayTargetView(rootView);
      createTopicFabMenu.setOnTopicCreateFabsClickListener(new OnTopicCreateFabsClickListener() {
        @Override public void onTopicTypeSelected(TOPIC_TYPE topicType) {
          // Guests are passed to the account-missing handler and no creator is started.
          if (GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), getContext())) {
            startTopicCreator(topicType);
          }
        }
      });
    }

    disclaimerOverlay = buttonContainer.findViewById(R.id.disclaimer_overlay);
    disclaimerMessageView = (TextView) buttonContainer.findViewById(R.id.disclaimer_msg);
    disclaimerActionButton = (Button) buttonContainer.findViewById(R.id.disclaimer_action);
    disclaimerConfirmButton = (Button) buttonContainer.findViewById(R.id.disclaimer_confirm);
    disclaimerCancelButton = (Button) buttonContainer.findViewById(R.id.disclaimer_cancel);

    Preconditions.checkNotNull(rootView).addView(buttonContainer);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View groupHeader =
      inflater.inflate(R.layout.community_recommended_groups_list_item, null);
    groupItemViewHolder = new GroupItemViewHolder(groupHeader, this, true, true);
    // The header sits above the topics as a list header and stays unbound until bindGroup runs.
    listView.addHeaderView(groupHeader);
    // Clearing group makes the next onResume() call fetch the group again after the view is recreated.
    group = null;
    setEmptyViewLayout(R.layout.community_empty_group_message);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 703 is the request code both creator paths in startTopicCreator use; the menu collapses
      // only after a successful create.
      case 703:
        // Other result codes, such as a cancel, leave the menu expanded.
        if (resultCode == Activity.RESULT_OK){
         closeTopicMenu();
        }
      }
    }

  private void closeTopicMenu() {
    createTopicFabMenu.collapse();
  }

  @Override public void onResume() {
    super.onResume();
    // A page impression with the group id is logged on every resume, whether or not the group is
    // fetched.
    HashMap<String, String> pageView = new HashMap<String, String>();
      pageView.put("group_id", String.valueOf(groupId));
      Blaster.logEvent("page_impression_forum_group_view_topics", pageView);
    if (group == null) {
      // Bound until STOP, so a response that arrives after the fragment stops is dropped, group
      // stays null and the next resume fetches again.
      groupService.getGroup(groupId)
          .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
          .compose(RXUtils.applySchedulers())
          .subscribe(new Action1<GroupResponse>() {
            @Override public void call(GroupResponse response) {
              // The response is ignored unless isAdded() holds, and a null group leaves the fragment
              // unchanged.
              if (isAdded()) {
                Group group = response.getGroup();

                if (group != null) {
                  bindGroup(group);

                  // Admin-only groups hide the create menu even from subscribers; otherwise the
                  // menu follows the subscription.
                  if (group.getAdminOnly()) {
                    setTopicMenuVisible(false);
                  } else {
                    setTopicMenuVisible(group.isSubscribed());
                  }
                  // Runs only after bindGroup has set the field, since refreshDisclaimer does
                  // nothing while group is null.
                  refreshDisclaimer();
                }
              }
            }
          }, new WebFailAction(activity, false));
    }
  }

  private void bindInviteFriends() {
    groupItemViewHolder.bind(group, GroupItemViewHolder.ActionBtnType.INVITE_FRIENDS);
  }

  /**
   * Does nothing while group is null; a group without a disclaimer always hides the overlay.
   */
  public void refreshDisclaimer() {
    if (group != null) {
      if (group.getDisclaimer() == null) {
        showDisclaimer(false);
      } else {
        // Stored value is in seconds; the disclaimer shows again once it has passed.
        long disclaimerDuration = groupPrefs.getDisclaimerExpiry(groupId);
        long now = DateTimeUtils.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS;
        // For example, with a stored expiry of 5000 the overlay shows when now is 5001 and stays
        // hidden when now is 5000.
        if (now > disclaimerDuration) {
          showDisclaimer(true);
        } else {
          showDisclaimer(false);
        }
      }
    }
  }

  /**
   * Each show sets the texts and fresh listeners that capture the current disclaimer; hiding only
   * changes visibility and does not read group.
   */
  private void showDisclaimer(boolean doShow) {
    // A true doShow needs group to be non-null, and is ignored when the group has no disclaimer.
    if (doShow && group.getDisclaimer() != null) {
      disclaimerOverlay.setVisibility(View.VISIBLE);

      final Disclaimer disclaimer = group.getDisclaimer();
      disclaimerMessageView.setText(disclaimer.getMsg());
      disclaimerActionButton.setText(disclaimer.getAlterBtnText());
      disclaimerActionButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          handleDisclaimerAction(disclaimer);
        }
      });
      disclaimerConfirmButton.setText(disclaimer.getConfirmBtnText());
      disclaimerConfirmButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          showDisclaimer(false);
          // Hides the overlay and passes the disclaimer's duration to groupPrefs, which
          // refreshDisclaimer later compares with the current time.
          groupPrefs.setDisclaimerDuration(groupId, disclaimer.getDuration());
        }
      });
      disclaimerCancelButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          // Cancel only posts a DisclaimerCancelEvent on the Train bus; the overlay itself stays
          // visible here.
          Train.getInstance().post(new DisclaimerCancelEvent());
        }
      });
    } else {
      disclaimerOverlay.setVisibility(View.GONE);
    }
  }

  private void handleDisclaimerAction(Disclaimer disclaimer) {
    // "rules_needed" opens the rules topic and "alternative" opens another group's page; any other
    // type does nothing and the overlay stays.
    switch (disclaimer.getType()) {
      case "rules_needed":
        long rulesTopicId = disclaimer.getRulesTopicId();
        Intent detailIntent = TopicDetailActivity.createIntentForId(getActivity(), rulesTopicId);
        startActivity(detailIntent);
        break;
      case "alternative":
        long alternativeGroupId = disclaimer.getAlternativeGroupId();
        Intent groupIntent = GroupDetailActivity.createIntent(getActivity(), alternativeGroupId);
        startActivity(groupIntent);
      break;
      default:
        break;
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    if (!inCommunityHome) {
      inflater.inflate(R.menu.community_group_detail, menu);
    }
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Checks ids item by item because in community home the group menu was never inflated and
    // these items are absent.
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      int itemId = item.getItemId();
      if (itemId == R.id.menu_join_group) {
        // Both items stay hidden while group is null, and once it is loaded exactly one shows;
        // bindGroup and the join and leave results call invalidateOptionsMenu to rerun this.
        item.setVisible(this.group != null && !this.group.isSubscribed());
      } else if (itemId == R.id.menu_leave_group) {
        item.setVisible(this.group != null && this.group.isSubscribed());
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = false;
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      activity.finish();
      consumed = true;
    } else if (R.id.menu_item_share == itemId) {
      shareGroup();
      consumed = true;
    } else if (itemId == R.id.menu_join_group) {
      if (!GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), getContext())) {
        // A failed guest check still reports the item as handled, and the account-missing handler
        // takes over.
        consumed = true;
      } else {
        // group is non-null here because the join item is only visible once the group has been
        // loaded.
        groupService.subscribe(group.getId())
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(response -> {
          onJoinGroupResult(response);
        }, new WebFailAction(activity, false));

        consumed = true;
      }
    } else if (itemId == R.id.menu_leave_group) {
      if (!GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), getContext())) {
        consumed = true;
      } else {
        groupService.unsubscribe(group.getId())
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(response -> {
          onLeaveGroupResult(response);
        }, new WebFailAction(activity, true));

        consumed = true;
      }
    } else {
      // Items not handled here go to the superclass, whose answer is returned.
      consumed = super.onOptionsItemSelected(item);
    }

    return consumed;
  }

  private void onJoinGroupResult(MyGroupsResponse response) {
    if (isAdded()) {
      // rc 0 is the only success; any other code leaves the group, the menus and the activity
      // result unchanged.
      if (response.getRc() == 0) {
        setTopicMenuVisible(true);
        // Updates the held group in place rather than fetching it again, then sets RESULT_OK for
        // the launching activity and reloads the topic list without forcing.
        group.setSubscribed(true);
        activity.invalidateOptionsMenu();
        activity.setResult(Activity.RESULT_OK);
        refresh(false);
      }
    }
  }

  private void onLeaveGroupResult(MyGroupsResponse response) {
    // Runs before the isAdded() and rc checks, so the cache is invalidated even when the response is
    // otherwise ignored.
    GroupServiceProxy.clearSubscribedGroupsCache();

    if (isAdded()) {
      // Unlike joining, a successful leave does not reload the topic list.
      if (response.getRc() == 0) {
        setTopicMenuVisible(false);
        group.setSubscribed(false);
        activity.invalidateOptionsMenu();
        activity.setResult(Activity.RESULT_OK);
      }
    }
  }

  /**
   * Hiding calls hide() before setting GONE; in community home the menu is GONE whatever visible
   * is.
   */
  private void setTopicMenuVisible(boolean visible) {
    if (!visible) {
      createTopicFabMenu.hide();
    }
    if (inCommunityHome) {
      createTopicFabMenu.setVisibility(View.GONE);
    } else {
      createTopicFabMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override protected IdentifiableListAdapter<Topic> createAdapter() {
    return new TopicAdapter(activity, this, getPageInfo());
  }

  @Override protected void refresh(boolean forceRefresh) {
    super.refresh(forceRefresh);
  }

  private void bindGroup(Group group) {
    // The field must be set before bindInviteFriends, which binds the header from it.
    this.group = group;
    bindInviteFriends();
    if (!inCommunityHome) {
      activity.setTitle(group.getName());
    }
    activity.invalidateOptionsMenu();
  }

  private void shareGroup() {
    // Does nothing until the group is loaded; the shared text combines the group name, the group
    // URI and the user's nickname.
    if (group != null) {
      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.community_group_share_title));
      shareIntent.putExtra(Intent.EXTRA_TEXT,
        getString(R.string.community_group_share_content, group.getName(), group.getUri().toString(), userInfo.getNickname())
      );
      Intent chooserIntent = Intent.createChooser(shareIntent,
        getString(R.string.share_to_friends_chooser_title));
      startActivity(chooserIntent);
    }
  }

  private void startTopicCreator(TOPIC_TYPE topicType) {
    // Each type logs its own click event, and the event is logged even when group is null and
    // nothing is started.
    switch (topicType) {
      case TOPIC:
        Blaster.logEvent("button_click_create_topic_in_topic_list_page", null);
        break;
      case PHOTO_TOPIC:
        Blaster.logEvent("button_click_create_photo_topic", null);
        break;
      case POLL:
        Blaster.logEvent("button_click_create_poll_in_topic_list_page", null);
        break;
      case URL:
        Blaster.logEvent("button_click_create_url_topic", null);
        break;
    }
    if (group != null) {
      // Photo topics go through the image source chooser first; both paths use request code 703,
      // so onActivityResult collapses the menu after either.
      if (TOPIC_TYPE.PHOTO_TOPIC == topicType) {
        Intent creatorIntent = PhotoTopicImageSourceChooserActivity.createIntent(activity, group);
        startActivityForResult(creatorIntent, 703);
      } else {
        Intent creatorIntent = TopicCreatorActivity.createIntent(getActivity(), group, topicType);
        startActivityForResult(creatorIntent, 703);
      }
    }
  }

  /**
   * Returns true and collapses the menu only when it is visible and expanded; false leaves the
   * back press to the caller.
   */
  public boolean handleBackPressed() {
    boolean backHandled = false;
    if (createTopicFabMenu != null && createTopicFabMenu.getVisibility() == View.VISIBLE &&
      createTopicFabMenu.isExpanded()) {
      createTopicFabMenu.collapse();
      backHandled = true;
    }
    return backHandled;
  }

    public static GroupDetailFragment newInstance(boolean inCommunityHome, long id, int color, String referer, Context context) {
        GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
        // The arguments carry a topics loader for this group and page info with the referer, then
        // the placement flag, group id and color.
        Bundle bundle = ListItemLoaderFragment.createArguments(new GroupTopicsLoader(id),
                new PageInfo(6, referer));
        bundle.putBoolean("keyInCommunityHome", inCommunityHome);
        bundle.putLong("keyGroupId", id);
        bundle.putInt("keyGroupColor", color);
        groupDetailFragment.setArguments(bundle);
        return groupDetailFragment;
    }

  /**
   * Opens as a standalone page, so the create menu, the group options menu and the title are used.
   */
  public static GroupDetailFragment newInstance(long id, int color, String referer, Context context) {
    return newInstance(false, id, color, referer, context);
  }

  /**
   * Also passes 0 as the group color.
   */
  public static GroupDetailFragment newInstance(long id, String referer, Context context) {
    return newInstance(id, 0, referer, context);
  }
}
