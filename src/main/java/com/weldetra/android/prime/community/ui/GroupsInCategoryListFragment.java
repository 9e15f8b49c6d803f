/*
 * Group list for one category, with a coloured description header above the rows. newInstance
 * packs the loader, page info, description and colour into arguments and switches the colour line
 * off. onCreateView reads these back and adds or removes the header depending on whether the
 * description is blank.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;

public class GroupsInCategoryListFragment extends GroupListFragment {

  protected TextView descText;
  protected ViewGroup descContainer;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // listView is set by the superclass's onCreateView, which must run first; it is passed only
    // for layout params, and the container is attached later through addHeaderView.
    descContainer = (ViewGroup) inflater.inflate(R.layout.explore_category_desc, listView, false);
    descText = (TextView) descContainer.findViewById(R.id.explore_cat_desc);

    Bundle args = getArguments();
    // The fragment needs arguments built by createArgs: a missing bundle or a missing description
    // throws NullPointerException, here or at trim in setCategoryDesc.
    String categoryDesc = args.getString(GROUP_CAT_DESC);
    // A missing colour reads as 0, which is fully transparent.
    int categoryColor = args.getInt(GROUP_CAT_COLOR);
    setCategoryDesc(categoryDesc, categoryColor);

    return view;
  }

  private void setCategoryDesc(String categoryDesc, int color) {
    // Whitespace-only text counts as empty, so a description of "  " trims to "" and drops the
    // header.
    if (TextUtils.isEmpty(categoryDesc.trim())) {
      if (listView.getHeaderViewsCount() > 0) {
        listView.removeHeaderView(descContainer);
      }
    } else {
      // Adding only while the list has no header keeps repeated calls from adding the container
      // twice.
      if (listView.getHeaderViewsCount() == 0) {
        listView.addHeaderView(descContainer);
      }
      descText.setText(categoryDesc);
      descContainer.setBackgroundColor(color);
    }
  }

  // keys
  private static final String GROUP_CAT_DESC = "KEY_CAT_DESC";
  private static final String GROUP_CAT_COLOR = "KEY_CAT_COLOR";

  public static Bundle createArgs(ItemLoader<? extends Identifiable> itemLoader,
                                  PageInfo pageInfo,
                                  String desc,
                                  int color) {
    Bundle args = ListItemLoaderFragment.createArguments(itemLoader, pageInfo);
    // Category lists hide the colour line; the divider key is left unset, so GroupListFragment
    // reads it as true.
    args.putBoolean("keyShowGroupColorLine", false);
    args.putString(GROUP_CAT_DESC, desc);
    args.putInt(GROUP_CAT_COLOR, color);
    return args;
  }

  public static GroupsInCategoryListFragment newInstance(ItemLoader<? extends Identifiable> itemLoader,
                                                         PageInfo pageInfo,
                                                         String categoryDesc,
                                                         int categoryColor) {
    GroupsInCategoryListFragment fragment = new GroupsInCategoryListFragment();
    fragment.setArguments(createArgs(itemLoader, pageInfo, categoryDesc, categoryColor));
    return fragment;
  }
}
