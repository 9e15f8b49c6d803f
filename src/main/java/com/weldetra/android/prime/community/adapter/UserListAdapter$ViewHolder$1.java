package com.weldetra.android.prime.community.adapter;

import android.widget.CompoundButton;

import com.weldetra.android.prime.community.bean.Author;

import java.util.Objects;

class UserListAdapter$ViewHolder$1
        implements CompoundButton.OnCheckedChangeListener {
    public final UserListAdapter.ViewHolder holder;

    public UserListAdapter$ViewHolder$1(UserListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Requires the checkbox tag to hold an Author; requireNonNull throws otherwise.
        Author author = (Author) buttonView.getTag();
        Objects.requireNonNull(author);
        if (isChecked) {
            // The set ignores duplicates, so re-checking the same author changes nothing.
            this.holder.selectedUserIds.add(author.getId());
        } else {
            this.holder.selectedUserIds.remove(author.getId());
        }
    }
}
