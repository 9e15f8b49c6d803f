/*
 * Handles a tap on a message avatar by turning the message's user id into a number, logging a
 * click event, refreshing the adapter's UserInfo and opening that user's profile.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.text.TextUtils;
import android.view.View;

import com.weldetra.android.chat.data.Message;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import timber.log.Timber;

public final class AvatarClickListener implements View.OnClickListener {
  public final BlurrMessagesAdapter adapter;
  public final Message message;
  public final BlurrMessagesAdapter.CellViewHolder holder;

  public AvatarClickListener(
    BlurrMessagesAdapter adapter,
    Message current,
    BlurrMessagesAdapter.CellViewHolder holder) {
    this.adapter = adapter;
    this.message = current;
    this.holder = holder;
  }

  @Override public final void onClick(View v) {
    String userId = message.getUserId();
    Timber.Forest.d("#msg click avatar %s", userId);

    // Empty or null ids stop here; an id of one character becomes empty once the prefix is cut and
    // then fails parsing below.
    if (TextUtils.isEmpty(userId)) return;

    // the numeric user id follows a one-character prefix
    userId = userId.substring(1);
    long targetUserId = 0;
    try {
      targetUserId = Long.parseLong(userId);
    } catch (NumberFormatException ignore) {
      // A non-numeric id ends the tap with no event and no navigation; for example "x42" parses to
      // 42, but "xab" returns here.
      return;
    }
    Blaster.dispatch("button_click_forum_click_conversation_avatar", ImmutableMap.of("tgt_user_id", userId + ""));
    adapter.userInfo.refresh();
    NativeNavigatorUtil.openUserProfile(holder.cellLayout.getContext(), targetUserId);
  }
}
