/*
 * RecyclerView adapter showing one card per group inside a discover category row. Each bind draws
 * a generated placeholder and loads the group image over it when there is one. It then fills in
 * the name, color bar and member count. A tap opens the group's detail screen through the fragment
 * and logs an analytics event with the section name.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.ui.GroupDetailActivity;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverGroupsAdapter extends RecyclerView.Adapter {

  private Context context;
  private BaseFragment fragment;
  private List<Group> groups = new ArrayList<>();
  private String sectionName;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is not used, because every item shares one card layout.
    return createGroupViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindGroup((ViewHolder) holder, position);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    CardView card;
    ImageView photo;
    View colorBar;
    TextView title;
    TextView membersText;

    public ViewHolder(View itemView) {
      super(itemView);
      card = (CardView) itemView.findViewById(R.id.discover_category_group_card);
      photo = (ImageView) itemView.findViewById(R.id.discover_category_group_photo);
      colorBar = itemView.findViewById(R.id.discover_category_group_color);
      title = (TextView) itemView.findViewById(R.id.discover_category_group_title);
      membersText = (TextView) itemView.findViewById(R.id.discover_category_group_members);
    }
  }

  public DiscoverGroupsAdapter(Context context, BaseFragment fragment,
                               List<Group> groups, String sectionName) {
    this.context = context;
    this.fragment = fragment;
    this.groups = groups;
    this.sectionName = sectionName;
  }

  public ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context)
        .inflate(R.layout.community_discover_groups_list_item, parent, false);
    return new ViewHolder(v);
  }

  public void bindGroup(ViewHolder holder, int position) {
    // position comes from RecyclerView and stays below getItemCount, so this lookup is in range
    // while the list is unchanged.
    final Group group = groups.get(position);
    Resources resources = context.getResources();

    final String image = group.getImage();
    // The placeholder is generated on every bind at the card's image size and tinted with the
    // discover color. It is shown directly for groups without an image and is otherwise handed to
    // ImageHelper.
    Drawable defaultDrawable =
        Group.generatePlaceholderImage(group,
            resources.getDimensionPixelSize(R.dimen.community_discover_group_image_width),
            resources.getDimensionPixelSize(R.dimen.community_discover_group_image_height),
            ContextCompat.getColor(context, R.color.category_discover));

    if (TextUtils.isEmpty(image)) {
      holder.photo.setImageDrawable(defaultDrawable);
      // cancel any pending load on this recycled view so it keeps the placeholder
      Picasso.with(context).cancelRequest(holder.photo);
    } else {
      ImageHelper.loadImage(context, image, defaultDrawable, null, holder.photo);
    }

    holder.title.setText(group.getName());
    // Color.parseColor throws IllegalArgumentException for a value that is not a color string such
    // as #RRGGBB.
    holder.colorBar.setBackgroundColor(Color.parseColor(group.getCategoryColor()));
    // The members string goes through Html.fromHtml, so markup in the resource is rendered as
    // styled text.
    holder.membersText.setText(
        Html.fromHtml(context.getResources().getString(R.string.community_group_members,
            group.getMembersDisplay())));
    // The lambda captures this bind's group, so a recycled card opens the group it currently
    // shows.
    holder.card.setOnClickListener(v -> openGroupDetail(group, v));
  }

  private void openGroupDetail(Group group, View view) {
    Intent intent = GroupDetailActivity.createIntent(context, group.getId());
    // Started from the fragment, so the result for request code 401 comes back to that fragment's
    // onActivityResult.
    fragment.startActivityForResult(intent, 401);
    HashMap<String, String> eventData = new HashMap<>();
    // The event carries the group id and the category section the tap came from.
    eventData.put("group_id", String.valueOf(group.getId()));
    eventData.put("section_name", sectionName);
    Blaster.logEvent("button_click_forum_click_group_cell_in_discover", eventData);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return groups == null ? 0 : groups.size();
  }
}
