package com.weldetra.android.prime.community.adapter;

import android.view.View;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.log.Blaster;

import java.util.HashMap;

class UserListAdapter$ViewHolder$3 extends OnSingleClickListener
{
	public final UserListAdapter.ViewHolder holder;
	public final Author author;
	/**
	 * Same source string that the cell click logs in UserListAdapter$ViewHolder$2.
	 */
	public final String source = "forum_see_all_recommended_people";
	public final int chatSource = 12;

	public UserListAdapter$ViewHolder$3(UserListAdapter.ViewHolder holder, Author author)
	{
		this.holder = holder;
		this.author = author;
	}

	@Override
	public final void onSingleClick(View view)
	{
		// The event is logged before the chat launch, so it fires even if the launch fails.
		Blaster.dispatch("button_click_forum_click_chat_button", new HashMap<String, String>()
		{
			{
				put("tgt_user_id", String.valueOf(UserListAdapter$ViewHolder$3.this.author.getId()));
				put("src", UserListAdapter$ViewHolder$3.this.source);
			}
		});
		InitChatActivity.launch(this.holder.activity, BlurrParticipant.newParticipantFromAuthor(this.author), this.chatSource);
	}
}
