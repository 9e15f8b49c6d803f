/*
 * Shows authors in a list whose per-row controls depend on the shared page type: 6 shows an invite
 * checkbox backed by selectedUserIds, 12 and 13 a follow button, 16 a block button, and 18 a chat
 * button plus brief info. getView lets the base class inflate or reuse the row and attaches a
 * ViewHolder only to newly inflated rows. It then rebinds text, visibility and fresh listeners for
 * the current author. Tapping the user area refreshes user info and opens that author's profile,
 * while chat taps log an event and launch a chat.
 */
package com.weldetra.android.prime.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public class UserListAdapter extends IdentifiableListAdapter<Author> {

  /**
   * Ids of authors whose invite box is checked. The set lives in the adapter so selections survive
   * row recycling and scrolling.
   */
  public final HashSet<Long> selectedUserIds = new HashSet<>();

  public AccountMissingHandler accountMissingHandler;
  public final Fragment fragment;
  public final PageInfo pageInfo;
  public UserInfo userInfo;

  public UserListAdapter(FragmentActivity activity,
      Fragment fragment, PageInfo pageInfo,
      UserInfo userInfo,
      AccountMissingHandler accountMissingHandler) {
    super(activity);
    this.userInfo = userInfo;
    this.accountMissingHandler = accountMissingHandler;
    this.fragment = fragment;
    this.pageInfo = pageInfo;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final View view = super.getView(position, convertView, parent);
    final ViewHolder holder;
    // The base getView returns convertView unchanged when it is non-null, so a different view
    // means a freshly inflated row that still needs a holder.
    if (view != convertView) {
      // page type 6 shows the invite checkbox and tracks the selected ids
      if (pageInfo.pageType == 6) {
        holder = new ViewHolder(view, fragment, pageInfo, selectedUserIds);
      } else {
        // Other page types get null. The set is touched only in case 6 and by the invite listener
        // that case attaches.
        holder = new ViewHolder(view, fragment, pageInfo, null);
      }
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    final Author author = getItem(position);
    holder.authorImage.setup(author);
    holder.nameView.setText(author.getFirstName());

    final String description = author.getBio();
    holder.descriptionView.setText(description);
    // A null or empty bio collapses the line instead of leaving a blank gap.
    holder.descriptionView.setVisibility(
        TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

    final String briefInfo = author.getBrief3();

    // Recycled rows may still show an earlier brief line, so every other case explicitly hides it.
    if (holder.pageInfo.pageType == 18 && !TextUtils.isEmpty(briefInfo)) {
      holder.briefInfoView.setVisibility(View.VISIBLE);
      holder.briefInfoView.setText(briefInfo);
    } else {
      holder.briefInfoView.setVisibility(View.GONE);
    }

    // Only the control made visible by the holder for this page type is bound; other page types
    // bind none of these controls.
    switch (holder.pageInfo.pageType) {
      case 6:
        // The tag must hold the current author before setChecked, because if the recycled box
        // changes state the listener fires and reads the author from the tag. Example: the box was
        // checked for author A and author B is not selected; setChecked(false) fires, removes B's
        // absent id, and A stays selected.
        holder.inviteCheckBox.setOnCheckedChangeListener(new ViewHolder.InviteCheckedListener(holder));
        holder.inviteCheckBox.setTag(author);
        holder.inviteCheckBox.setChecked(holder.selectedUserIds.contains(author.getId()));
        break;

      case 16:
        holder.blockButton.setAuthor(author);
        break;

      case 18:
        holder.actionButton.setText(R.string.community_chat);
        // A drawable id of 0 clears the start icon, so unlocked authors lose a lock icon left on a
        // recycled row.
        int drawableId = author.isLockChat() ? R.drawable.blurr_ic_chat_lock_purple : 0;
        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        holder.actionButton.setOnClickListener(new ViewHolder.ChatClickListener(holder, author));
        break;

      case 12:
      case 13:
        holder.followButton.setAuthor(author);
        break;
    }

    // A new listener per bind captures this row's author and position.
    holder.userInfoContainer.setOnClickListener(
        new ViewHolder.UserClickListener(holder, author, position, userInfo, accountMissingHandler));
    return view;
  }

  /**
   * Looks up the row's views once. Visibility per page type is set here only, since the page info
   * is shared by every row of the adapter.
   */
  public static class ViewHolder {

    public final View userInfoContainer;
    public final AuthorWithBadgeImageView authorImage;
    public final TextView nameView;
    public final TextView descriptionView;
    public final Button actionButton;
    public final FollowButton followButton;
    public final BlockButton blockButton;
    public final TextView briefInfoView;
    public final FragmentActivity activity;
    public final CheckBox inviteCheckBox;
    public final HashSet<Long> selectedUserIds;
    public final PageInfo pageInfo;
    public final View itemView;

    public ViewHolder(View itemView, Fragment fragment, PageInfo pageInfo,
        HashSet<Long> selectedUserIds) {
      this.itemView = itemView;
      this.pageInfo = pageInfo;
      this.selectedUserIds = selectedUserIds;
      activity = fragment.getActivity();
      userInfoContainer = itemView.findViewById(R.id.user_info_container);
      authorImage = (AuthorWithBadgeImageView) itemView.findViewById(R.id.user_image);
      nameView = (TextView) itemView.findViewById(R.id.user_name);
      briefInfoView = (TextView) itemView.findViewById(R.id.user_brief_info);
      descriptionView = (TextView) itemView.findViewById(R.id.user_description);
      actionButton = (Button) itemView.findViewById(R.id.action_button);
      followButton = (FollowButton) itemView.findViewById(R.id.follow_button);
      // Set on every holder, even when the page type hides the follow button.
      followButton.setHolder(fragment);
      blockButton = (BlockButton) itemView.findViewById(R.id.block_button);
      inviteCheckBox = (CheckBox) itemView.findViewById(R.id.invite_friends_checkbox);

      int pageType = pageInfo.pageType;
      if (pageType == 18) {
        actionButton.setVisibility(View.VISIBLE);
      } else {
        actionButton.setVisibility(View.GONE);
      }
      followButton.setVisibility(
          (pageType == 12
              || pageType == 13) ? View.VISIBLE
              : View.GONE);
      blockButton.setVisibility(
          pageType == 16 ? View.VISIBLE : View.GONE);
      inviteCheckBox.setVisibility(
          pageType == 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the author from the checkbox tag on each change rather than capturing one, so it
     * updates the id of the author last bound to that box.
     */
    static class InviteCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
      public final UserListAdapter.ViewHolder holder;

      public InviteCheckedListener(UserListAdapter.ViewHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Author author = (Author) buttonView.getTag();
        Objects.requireNonNull(author);
        if (isChecked) {
          this.holder.selectedUserIds.add(author.getId());
        } else {
          this.holder.selectedUserIds.remove(author.getId());
        }
      }
    }

    /**
     * Handles taps on the user info area; the author and position are fixed at bind time.
     */
    static class UserClickListener implements View.OnClickListener {
      public final UserListAdapter.ViewHolder holder;
      public final Author author;
      public final int position;
      public final UserInfo userInfo;
      public final AccountMissingHandler accountMissingHandler;

      public UserClickListener(UserListAdapter.ViewHolder holder, Author author, int position, UserInfo userInfo, AccountMissingHandler accountMissingHandler) {
        this.holder = holder;
        this.author = author;
        this.position = position;
        this.userInfo = userInfo;
        this.accountMissingHandler = accountMissingHandler;
      }

      @Override
      public void onClick(View view) {
        // Only the recommended-people page type logs the cell click, with the target id, a fixed
        // source and the row position.
        if (this.holder.pageInfo.pageType == 18) {
          Blaster.dispatch("button_click_forum_click_recommend_people_cell", new HashMap<String, String>() {
            {
              put("tgt_user_id", String.valueOf(UserClickListener.this.author.getId()));
              put("source", "forum_see_all_recommended_people");
              put("index", String.valueOf(UserClickListener.this.position));
            }
          });
        }
        // User info is refreshed before the profile of the tapped author is opened.
        this.userInfo.refresh();
        long userId = this.author.getId();
        NativeNavigatorUtil.openUserProfile(this.holder.activity, userId);
      }
    }

    /**
     * Chat button handler for page type 18; clicks arrive through onSingleClick of the
     * OnSingleClickListener base.
     */
    static class ChatClickListener extends OnSingleClickListener
    {
      public final UserListAdapter.ViewHolder holder;
      public final Author author;
      /**
       * Same source string that the cell click logs in UserClickListener.
       */
      public final String source = "forum_see_all_recommended_people";
      public final int chatSource = 12;

      public ChatClickListener(UserListAdapter.ViewHolder holder, Author author)
      {
        this.holder = holder;
        this.author = author;
      }

      @Override
      public final void onSingleClick(View view)
      {
        Blaster.dispatch("button_click_forum_click_chat_button", new HashMap<String, String>()
        {
          {
            put("tgt_user_id", String.valueOf(ChatClickListener.this.author.getId()));
            put("src", ChatClickListener.this.source);
          }
        });
        // Builds a chat participant from the author and starts the chat from the holder's
        // activity.
        InitChatActivity.launch(this.holder.activity, BlurrParticipant.newParticipantFromAuthor(this.author), this.chatSource);
      }
    }
  }
}
