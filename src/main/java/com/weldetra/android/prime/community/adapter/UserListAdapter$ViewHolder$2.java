package com.weldetra.android.prime.community.adapter;

import android.view.View;

import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

class UserListAdapter$ViewHolder$2 implements View.OnClickListener {
    public final UserListAdapter.ViewHolder holder;
    public final Author author;
    public final int position;
    public final UserInfo userInfo;
    public final AccountMissingHandler accountMissingHandler;

    public UserListAdapter$ViewHolder$2(UserListAdapter.ViewHolder holder, Author author, int position, UserInfo userInfo, AccountMissingHandler accountMissingHandler) {
        this.holder = holder;
        this.author = author;
        this.position = position;
        this.userInfo = userInfo;
        this.accountMissingHandler = accountMissingHandler;
    }

    @Override
    public void onClick(View view) {
        // Only page type 18 logs this event. index is the adapter position captured at bind time.
        if (this.holder.pageInfo.pageType == 18) {
            Blaster.dispatch("button_click_forum_click_recommend_people_cell", new HashMap<String, String>() {
                {
                    put("tgt_user_id", String.valueOf(UserListAdapter$ViewHolder$2.this.author.getId()));
                    put("source", "forum_see_all_recommended_people");
                    put("index", String.valueOf(UserListAdapter$ViewHolder$2.this.position));
                }
            });
        }
        // refresh runs before navigation on every click, for any page type.
        this.userInfo.refresh();
        long userId = this.author.getId();
        NativeNavigatorUtil.openUserProfile(this.holder.activity, userId);
    }
}
