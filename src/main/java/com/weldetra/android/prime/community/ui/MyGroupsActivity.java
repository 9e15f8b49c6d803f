/*
 * Lists the user's subscribed groups in a drag-sortable list and keeps their order in GroupPrefs.
 * onCreate injects groupService, builds two list headers, sets the drop listener and an empty
 * adapter, then requests the groups. The response is ordered by the saved ids, and groups missing
 * from the saved order are appended. Dropping a row or leaving a group rewrites the saved order
 * from the adapter and sets RESULT_OK so the caller can see a change. Leaving removes the row at
 * once, then unsubscribes on the server and clears the subscribed-groups cache on success.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.adapter.MyGroupsAdapter;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.OnLeaveGroupEvent;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.utils.SwipableItem;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class MyGroupsActivity extends PrimeBaseActivity {

  DragSortListView listView;

  View headerView;
  TextView headerText;

  GroupService groupService;

  MyGroupsAdapter adapter;

  ActionBar actionBar;

  private GroupPrefs prefs;

  public static Intent createIntent(Context context) {
    return new Intent(context, MyGroupsActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstances) {
    super.onCreate(savedInstances);

    setContentView(R.layout.community_my_groups);
    // Injection comes after setContentView but before loadSubscribedGroups, which needs
    // groupService.
    CommunityComponentGetter.getComponent(this).inject(this);

    listView = ButterKnife.findById(this, R.id.group_list);
    setupHeader();
    listView.setDropListener(dropListener);

    Train subscriber = Train.getInstance();
    // The adapter starts empty, and rows appear once the list request answers.
    adapter = new MyGroupsAdapter(this, subscriber, new ArrayList<>());
    listView.setAdapter(adapter);

    loadSubscribedGroups();

    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.setting_subscribed_groups);

    prefs = new GroupPrefs(this);
  }

  /**
   * The drop listener for the drag sort list view.
   */
  private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
    @Override public void drop(int from, int to) {

      // Dropping a row back onto its own slot leaves the result and the saved order untouched.
      if (from != to) {
        SwipableItem<Group> item = adapter.itemAt(from);
        adapter.removeItem(item);
        adapter.insertItem(item, to);
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);

        // The order is saved after the adapter has moved the item, so the stored ids follow the
        // new on-screen order.
        saveOrder();
      }
    }
  };

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws rows when the activity returns to the foreground.
    adapter.notifyDataSetChanged();
    Blaster.logEvent("page_impression_forum_my_group", null);
  }

  /**
   * Setup the header view of the drag sort list.
   */
  private void setupHeader() {
    /*
      add a divider between the first group item and the list header.
     */
    View divider = LayoutInflater.from(this).inflate(R.layout.community_divider, null);
    // Headers appear in the order they are added: the divider first, then the header text.
    listView.addHeaderView(divider);
    /*
      Set text for the header of the drag sort list.
     */
    headerView = LayoutInflater.from(this).inflate(R.layout.community_my_groups_list_header, null);
    headerText = (TextView) ButterKnife.findById(headerView, R.id.text);
    String dragHandleText = this.getString(R.string.community_drag_handle_escape);
    // The first and last characters of the resource string are stripped, and the rest is used as
    // the handle text.
    String handle = dragHandleText.substring(1, dragHandleText.length() - 1);
    String headerString = getResources().getString(R.string.community_my_groups_list_header,
      handle);

    final SpannableStringBuilder builder = new SpannableStringBuilder(headerString);
    // Pattern.compile treats the handle as a regular expression, not as literal text.
    final Matcher matcher = Pattern.compile(handle).matcher(headerString);
    // Only the first match gets the drag-handle icon; if nothing matches, the header shows plain
    // text.
    if (matcher.find()) {
      int start = matcher.start(0);
      int end = matcher.end(0);
      builder.setSpan(new ImageSpan(this, R.drawable.ic_drag_handle, ImageSpan.ALIGN_BASELINE), start, end,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    // The text is applied through post, so it is set on a later pass of the main thread rather
    // than during onCreate.
    headerText.post(new Runnable() {
      @Override
      public void run() {
        headerText.setText(builder);
      }
    });
    listView.addHeaderView(headerText);
  }

  public void loadSubscribedGroups() {
    // Nothing is requested if injection left groupService null.
    if (groupService != null) {
      // bindUntilEvent(STOP) ends the subscription when the activity stops, so a response arriving
      // after onStop is dropped.
      groupService.list()
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<MyGroupsResponse>() {
          @Override public void call(MyGroupsResponse myGroupsResponse) {
            Group[] groups = myGroupsResponse.getSubscribed();
            adapter.replaceItems(sortGroups(groups));
            adapter.notifyDataSetChanged();
          }
        }, new WebFailAction(MyGroupsActivity.this, false));
    }
  }

  /**
   * Linear search for the first group with the id; it flags that index in matched and returns null
   * when no group has the id.
   */
  private Group findGroup(Group[] groups, boolean[] matched, long groupId) {
    for (int i = 0; i < groups.length; ++i) {
      Group g = groups[i];
      if (g.getId() == groupId) {
        matched[i] = true;
        return g;
      }
    }
    return null;
  }

  /**
   * Example: a saved order of [7,3,9] and a response of [3,5,7] gives [7,3] from the saved ids,
   * since 9 is not found, then appends the unmatched 5, giving [7,3,5].
   */
  private ArrayList<Group> sortGroups(Group[] groups) {
    ArrayList<Group> groupList = new ArrayList<>();
    boolean[] matched = new boolean[groups.length];

    // find the exists groups
    long[] groupIds = prefs.getGroupOrder();
    for (long groupId : groupIds) {
      Group g = findGroup(groups, matched, groupId);
      if (g != null) groupList.add(g);
    }

    // add the new groups
    for (int i = 0; i < groups.length; ++i) {
      Group g = groups[i];
      if (!matched[i]) {
        groupList.add(g);
      }
    }

    return groupList;
  }

  /**
   * Save the orders of the groups into the GroupPrefs.
   */
  final void saveOrder() {
    if (adapter == null) return;

    // The saved order is rebuilt entirely from the adapter, so a group that has been removed also
    // drops out of GroupPrefs.
    long[] groupIds = new long[adapter.getCount()];

    for (int i = 0; i < adapter.getCount(); ++i)
      groupIds[i] = adapter.itemAt(i).getData().getId();

    prefs.setGroupOrder(groupIds);
  }

  public void onEvent(OnLeaveGroupEvent event) {
    // The event's position is used as an adapter index; a position at or past the item count is
    // ignored.
    int groupId = event.getPosition();
    if (groupId < adapter.getCount()) {
      SwipableItem<Group> groupItem = adapter.itemAt(groupId);
      // The row is removed before the server call, so the list updates at once; the failure path
      // only runs WebFailAction.
      adapter.removeItem(groupItem);
      final Group group = groupItem.getData();
      groupService.unsubscribe(group.getId())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe((MyGroupsResponse response) -> resetProxy(response),
          new WebFailAction(MyGroupsActivity.this, true));

      adapter.notifyDataSetChanged();
      setResult(RESULT_OK);
      saveOrder();


      // Logging
      Blaster.logEvent("button_click_forum_group_leave", new HashMap<String, String>() {
        {
          put("content_id", String.valueOf(group.getId()));
        }
      });
    }
  }

  /**
   * The response is ignored. A successful unsubscribe only calls GroupServiceProxy.clearSubscribedGroupsCache().
   */
  private static void resetProxy(MyGroupsResponse response) {
    GroupServiceProxy.clearSubscribedGroupsCache();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return false;
  }
}
