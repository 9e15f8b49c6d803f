/*
 * Supplies the row adapter for ListItemLoaderFragment's group lists, binding each Group to a
 * GroupItemViewHolder. Two flags read from the arguments in onCreate decide whether rows show a
 * colour line and a divider.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;

public class GroupListFragment extends ListItemLoaderFragment<Group> {

  GroupService groupService;

  private boolean showColorLine;
  private boolean showDivider;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);

    Bundle arguments = getArguments();
    // With no bundle both flags stay at the field default of false, but a bundle that lacks a key
    // yields true, so a missing bundle and an empty bundle render differently.
    if (arguments != null) {
      showColorLine = arguments.getBoolean("keyShowGroupColorLine", true);
      showDivider = arguments.getBoolean("keyShowListviewDivider", true);
    }
  }

  @Override protected IdentifiableListAdapter<Group> createAdapter() {
    return new GroupAdapter(context);
  }

  class GroupAdapter extends IdentifiableListAdapter<Group> {

    public GroupAdapter(Context context) {
      super(context, R.layout.community_recommended_groups_list_item);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      GroupItemViewHolder holder;
      View view = super.getView(position, convertView, parent);
      // A recycled view already carries its holder in the tag; only a newly made view builds a
      // holder and stores it, so holder setup runs once per row view.
      if (view == convertView) {
        holder = (GroupItemViewHolder) view.getTag();
      } else {
        holder = new GroupItemViewHolder(view, GroupListFragment.this,
            showColorLine, showDivider);
        view.setTag(holder);
      }
      Group group = getItem(position);
      // Binding runs on every call, so a reused holder always shows the group at the current
      // position.
      holder.bind(group);
      return view;
    }
  }

  public void updateListBackground() {
  }
}
