/*
 * Binds a Group into a row and wires its clicks. The row opens the group's detail screen, and the
 * action button either subscribes the user through GroupService or fetches the invitable friends,
 * lets the user check some in a dialog and posts their ids. The community component injects the
 * services and user info in the constructor, so they are set before any bind or click. The group
 * field holds the last bound group, which clicks and async callbacks read. joinGroup compares it
 * with the group captured at click time, so a reused row is not rebound after a late response.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

/**
 * One group row: image, name, members, an optional category colour line and divider, and an
 * action button that joins the group or, on the group page, invites friends to it.
 */
public class GroupItemViewHolder {
  /**
   * Chooses which label, visibility and click handler bind gives the action button.
   */
  public enum ActionBtnType {
    JOIN,
    INVITE_FRIENDS
  }

  /**
   * These fields are filled by the community component's inject call in the constructor.
   */
  public GroupService groupService;
  public AccountMissingHandler accountMissingHandler;
  public Lazy<AccountMissingHandler> accountMissingHandlerProvider;
  public Lazy<UserInfo> userInfoProvider;
  public UserInfo userInfo;

  public final View itemView;
  public final Fragment fragment;
  public final ImageView groupImage;
  public final TextView nameView;
  public final TextView membersView;
  public final View colorLine;
  public final View divider;
  public final TextView actionButton;
  public final boolean showColorLine;
  public final boolean showDivider;
  public Group group;

  /**
   * Rows built this way always show the divider.
   */
  public GroupItemViewHolder(View itemView, Fragment fragment, boolean showColorLine) {
    this(itemView, fragment, showColorLine, true);
  }

  public GroupItemViewHolder(View itemView, Fragment fragment, boolean showColorLine,
      boolean showDivider) {
    this.itemView = itemView;
    this.fragment = fragment;
    this.showColorLine = showColorLine;
    this.showDivider = showDivider;
    // Injection happens before any bind, so groupService and userInfo are ready by the time the
    // button is clicked.
    CommunityComponentGetter.getComponent(itemView.getContext()).inject(this);
    groupImage = (ImageView) itemView.findViewById(R.id.group_image);
    nameView = (TextView) itemView.findViewById(R.id.group_name);
    membersView = (TextView) itemView.findViewById(R.id.group_members);
    colorLine = itemView.findViewById(R.id.group_color_line);
    divider = itemView.findViewById(R.id.group_divider);
    actionButton = (TextView) itemView.findViewById(R.id.group_action_button);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A click before the first bind has no group and does nothing.
        if (group != null) {
          v.getContext().startActivity(GroupDetailActivity.createIntent(v.getContext(), group.getId()));
        }
      }
    });
  }

  public void bind(Group group) {
    bind(group, ActionBtnType.JOIN);
  }

  public void bind(final Group group, final ActionBtnType actionBtnType) {
    this.group = group;
    Context context = itemView.getContext();
    nameView.setText(group.getName());
    membersView.setText(group.getMembersDisplay());
    // With no image URL, any pending Picasso load into this view is cancelled and the drawable
    // cleared, so a reused row does not keep or later receive the previous group's image.
    if (!TextUtils.isEmpty(group.getImage())) {
      Picasso.with(context).load(group.getImage()).fit().centerCrop().into(groupImage);
    } else {
      Picasso.with(context).cancelRequest(groupImage);
      groupImage.setImageDrawable(null);
    }
    if (showColorLine && !TextUtils.isEmpty(group.getCategoryColor())) {
      colorLine.setVisibility(View.VISIBLE);
      // Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
      // IllegalArgumentException for a malformed string.
      colorLine.setBackgroundColor(Color.parseColor(group.getCategoryColor()));
    } else {
      colorLine.setVisibility(View.GONE);
    }
    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);

    if (actionBtnType == ActionBtnType.INVITE_FRIENDS) {
      // Only members invite friends to the group.
      actionButton.setVisibility(group.isSubscribed() ? View.VISIBLE : View.GONE);
      actionButton.setText(R.string.community_invite_friends);
      // Each bind replaces the button's listener, so the button always acts for the currently
      // bound mode.
      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          inviteFriends();
        }
      });
    } else {
      // Joined groups show no join button.
      actionButton.setVisibility(group.isSubscribed() ? View.GONE : View.VISIBLE);
      actionButton.setText(R.string.community_join_group);
      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          joinGroup();
        }
      });
    }
  }

  final void joinGroup() {
    // The group is captured now because the row may be bound to another group before the response
    // arrives.
    final Group joined = group;
    // When checkAccount returns false, no request is made and the button stays enabled.
    if (!GuestChecker.checkAccount(userInfo, accountMissingHandler, itemView.getContext())) {
      return;
    }
    // The button stays disabled until the success or error callback re-enables it, so repeated
    // taps cannot send duplicate subscribe requests.
    actionButton.setEnabled(false);
    groupService.subscribe(joined.getId())
        .compose(RXUtils.applySchedulers())
        .subscribe(response -> {
          actionButton.setEnabled(true);
          // Only rc 0 counts as joined; any other code just re-enables the button.
          if (response.getRc() == 0) {
            joined.setSubscribed(true);
            // The cached subscribed groups are dropped so the next lookup includes this join.
            GroupServiceProxy.clearSubscribedGroupsCache();
            // Rebinding hides the join button because the group is now subscribed. This only
            // happens if the row still shows the joined group.
            if (joined == group) {
              bind(joined, ActionBtnType.JOIN);
            }
          }
        }, throwable -> {
          actionButton.setEnabled(true);
          new WebFailAction(itemView.getContext(), false).call(throwable);
        });
  }

  /**
   * Lists the friends who can be invited, then sends the checked ones for this group.
   */
  final void inviteFriends() {
    final Context context = itemView.getContext();
    // The id is read before the request so a later rebind cannot change which group the invites
    // are for.
    final long groupId = group.getId();
    groupService.getInviteFriends()
        .compose(RXUtils.applySchedulers())
        .subscribe(response -> {
          // Null data becomes an empty array, so the dialog opens with no entries.
          final Author[] friends = response.getData() == null ? new Author[0] : response.getData();
          String[] names = new String[friends.length];
          for (int i = 0; i < friends.length; i++) {
            names[i] = friends[i].getFirstName();
          }
          // The dialog's listener writes into this array. Its indexes line up with friends and
          // names, which the OK handler relies on.
          final boolean[] checked = new boolean[friends.length];
          new AlertDialog.Builder(context)
              .setTitle(R.string.community_invite_friends)
              .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
              .setNegativeButton(android.R.string.cancel, null)
              .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                InviteFriendIdsBodyForRetrofit body = new InviteFriendIdsBodyForRetrofit();
                body.groupId = groupId;
                body.friendIds = new ArrayList<>();
                // Ids are collected in list order; for example, three friends checked as true,
                // false, true give the first and third friend's ids.
                for (int i = 0; i < friends.length; i++) {
                  if (checked[i]) {
                    body.friendIds.add(friends[i].getId());
                  }
                }
                // With nothing checked, OK sends no request.
                if (body.friendIds.isEmpty()) {
                  return;
                }
                groupService.inviteFriends(body)
                    .compose(RXUtils.applySchedulers())
                    .subscribe(result -> {
                      // The confirmation toast shows only for rc 0; other codes are silent, and
                      // errors go to WebFailAction.
                      if (result.getRc() == 0) {
                        Toast.makeText(context, R.string.community_invite_friends_sent,
                            Toast.LENGTH_SHORT).show();
                      }
                    }, new WebFailAction(context, false));
              })
              .show();
        }, new WebFailAction(context, false));
  }

  /**
   * Request body that Gson serialises as group_id and friend_ids.
   */
  public class InviteFriendIdsBodyForRetrofit {
    @SerializedName("group_id") long groupId;
    @SerializedName("friend_ids") List<Long> friendIds;
  }
}
