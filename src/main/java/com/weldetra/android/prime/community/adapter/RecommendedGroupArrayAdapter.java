/*
 * Shows groups in a ListView split into sections, where some adapter positions are header bars and
 * the rest are group rows. setSections turns per-section row counts into header positions and maps
 * each header to its category. getItemViewType uses those positions to choose between
 * GroupItemViewHolder rows and SectionBarViewHolder bars. A header without a category shows as the
 * recommended section without a "see all" link, and the others link to that category's
 * CategoryActivity.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.CategoryActivity;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of group list, which group the list into sections
 */
public class RecommendedGroupArrayAdapter extends ArrayAdapter<Group> {
  private final Context context;
  private final Activity activity;
  private List<Group> groups;
  /**
   * Keyed by header position. A null value marks the recommended section.
   */
  private HashMap<Integer, Category> sectionCategories;
  /**
   * Must be set by setSections before the list is drawn, since getItemViewType reads it for every
   * position.
   */
  private List<Integer> sectionPositions;
  private final Fragment fragment;
  private GroupService groupService;

  public RecommendedGroupArrayAdapter(Activity activity, Context context, List<Group> groups, Fragment fragment, GroupService groupService) {
    super(context, R.layout.community_group_item, groups);
    this.activity = activity;
    this.context = context;
    this.groups = groups;
    this.fragment = fragment;
    this.groupService = groupService;
  }

  /**
   * The groups list is indexed by the same adapter positions, so it must also hold an entry at
   * each header position.
   */
  public void setSections(Integer[] sectionRowNums, Category[] sectionCategoryNums) {
    sectionPositions = new ArrayList<>();
    sectionCategories = new HashMap<>();
    int position = 0;
    for (int i = 0; i < sectionRowNums.length; i ++) {
      sectionPositions.add(position);
      sectionCategories.put(position, sectionCategoryNums[i]);
      // Skips the section's rows plus its own header. Counts {3, 2} give headers at 0 and 4, group
      // rows at 1 to 3 and 5 to 6.
      position += sectionRowNums[i] + 1;
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final LayoutInflater layoutInflater = LayoutInflater.from(activity);

    // ListView recycles views per type, as reported by getViewTypeCount and getItemViewType, so a
    // convertView passed here already has the matching layout.
    if (getItemViewType(position) == 1) { // If it's a group view
      if (convertView == null || convertView.getTag() == null) { // If we try to inflate it
        convertView = layoutInflater.inflate(R.layout.community_group_item, parent, false);
        convertView.setTag(new GroupItemViewHolder(convertView, fragment, true));
      }

      GroupItemViewHolder holder = (GroupItemViewHolder)convertView.getTag();

      int firstSectionPosition = sectionPositions.get(0);
      if (position < firstSectionPosition && sectionCategories.get(firstSectionPosition) == null) {
      }
      // Reads groups at the adapter position itself, header slots included.
      holder.bind(groups.get(position));
      convertView.setTag(holder);

      return convertView;

    } else {                  // If it's a section view
      if (convertView == null || convertView.getTag() == null) {
        convertView = layoutInflater.inflate(R.layout.community_group_section_bar, parent, false);
        convertView.setTag(new SectionBarViewHolder(convertView, context));
      }
      SectionBarViewHolder holder = (SectionBarViewHolder)convertView.getTag();

      // a section without a category is the recommended section
      if (sectionCategories.get(position) == null) {
        holder.bind("Recommended", null, false, null);
      } else {
        Category category = sectionCategories.get(position);
        holder.bind(category.getName(), category.getColor(), true, category);
      }
      convertView.setTag(holder);
      return convertView;
    }
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // The list contains check is linear in the number of sections and runs on every call.
    return sectionPositions.contains(position) ? 0 : 1;
  }

  static class SectionBarViewHolder {
    View view;
    TextView titleView;
    TextView seeAllView;
    Context context;

    SectionBarViewHolder(View view, Context context) {
      this.view = view;
      this.context = context;
      titleView = (TextView)view.findViewById(R.id.section_title);
      seeAllView = (TextView)view.findViewById(R.id.see_all);
      seeAllView.setText(Html.fromHtml(context.getString(R.string.community_group_list_expand_hint)));
    }

    /**
     * An empty or null colorStr keeps the purple default. A non-empty value must be a string
     * Color.parseColor accepts, or it throws.
     */
    void bind(String title, String colorStr, boolean showExpand, final Category category) {
      titleView.setText(title);
      int colorInt = context.getResources().getColor(R.color.purple); // set as default purple
      if (!TextUtils.isEmpty(colorStr)) {
        colorInt = Color.parseColor(colorStr);
      }
      // Alpha 16 of 255 turns the section color into a faint background tint behind the
      // full-strength title.
      int colorAlphaInt = Color.argb(16, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
      titleView.setTextColor(colorInt);
      view.setBackgroundColor(colorAlphaInt);
      // The listener captures this bind's category, so a recycled bar opens the category it now
      // shows.
      if (showExpand) {
        seeAllView.setVisibility(View.VISIBLE);
        seeAllView.setTextColor(colorInt);
        seeAllView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Uses the clicked view's own context to start CategoryActivity, which requires that
            // context to be an Activity.
            Activity activity = (Activity)v.getContext();
            if (activity != null) {
              activity.startActivity(CategoryActivity.createIntent(activity, category.getId(), category.getName()));
            }
          }
        });
      } else {
        seeAllView.setVisibility(View.GONE);
      }
    }
  }
}
