/*
 * Gson-mapped discover screen response holding the recommended people, the user and four group
 * lists. Five fixed indices, 0 to 4, select a category. Static and instance lookups turn an index
 * into a title resource, a server type code or that category's group list.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Group;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCategories extends JsonResponse {

  /**
   * getCategoryCount returns 5, so these indices cover 0 to 4 and fix the order in which the
   * categories are numbered.
   */
  public static final int DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX = 0;
  public static final int DISCOVER_CATEGORY_FEATURED_INDEX = 1;
  public static final int DISCOVER_CATEGORY_POPULAR_INDEX = 2;
  public static final int DISCOVER_CATEGORY_HOT_INDEX = 3;
  public static final int DISCOVER_CATEGORY_MY_INDEX = 4;

  /**
   * Must stay equal to the number of index constants, since getCategoryCount reports it as the
   * category count.
   */
  private static final int DISCOVER_CATEGORY_TYPE_COUNT = 5;

  public static int getCategoryTitleByIndex(int index) {
    switch (index) {
      case DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX:
        return R.string.community_discover_group_type_recommended_people;
      case DISCOVER_CATEGORY_FEATURED_INDEX:
        return R.string.community_discover_group_type_featured;
      case DISCOVER_CATEGORY_POPULAR_INDEX:
        return R.string.community_discover_group_type_popular;
      case DISCOVER_CATEGORY_HOT_INDEX:
        return R.string.community_discover_group_type_hot;
      case DISCOVER_CATEGORY_MY_INDEX:
        return R.string.community_discover_group_type_my;
      default:
        // Any index outside 0 to 4 gets the unknown title rather than an exception.
        return R.string.community_discover_group_type_unknown;
    }
  }

  public int getCategoryTypeByIndex(int index) {
    // Starts at -1, so recommended people, my groups and any index outside 0 to 4 all give -1.
    // Featured, popular and hot map to 0, 1 and 2.
    int type = -1;
    switch (index) {
      case DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX:
      case DISCOVER_CATEGORY_MY_INDEX:
        type = -1;
        break;
      case DISCOVER_CATEGORY_FEATURED_INDEX:
        type = 0;
        break;
      case DISCOVER_CATEGORY_POPULAR_INDEX:
        type = 1;
        break;
      case DISCOVER_CATEGORY_HOT_INDEX:
        type = 2;
        break;
    }

    return type;
  }

  public int getCategoryCount() {
    return DISCOVER_CATEGORY_TYPE_COUNT;
  }

  public List<Author> getRecommendedPeoples() {
    return recommendedPeoples;
  }

  public Author getUser() {
    return user;
  }

  public List<Group> getGroupsByIndex(int index) {
    // A new empty list is returned for recommended people and for unknown indices. The group lists
    // themselves stay null when their JSON key is missing, since Gson leaves absent fields unset.
    List<Group> nullData = new ArrayList<>();
    switch (index) {
      case DISCOVER_CATEGORY_RECOMMENDED_PEOPLE_INDEX:
        return nullData;
      case DISCOVER_CATEGORY_FEATURED_INDEX:
        return featuredGroups;
      case DISCOVER_CATEGORY_POPULAR_INDEX:
        return popularGroups;
      case DISCOVER_CATEGORY_HOT_INDEX:
        return hotGroups;
      case DISCOVER_CATEGORY_MY_INDEX:
        return myGroups;
      default:
        return nullData;
    }
  }

  public String getMyGroupCreatCountRadio() {
    // With created_count 2 and total_count 5 this returns "2/5". Missing keys leave both at 0,
    // which gives "0/0".
    return String.valueOf(createdGroupCount) + "/" + String.valueOf(totalGroupCount);
  }

  @SerializedName("recommended_people") private List<Author> recommendedPeoples;
  @SerializedName("user") private Author user;
  @SerializedName("created_count") private int createdGroupCount;
  @SerializedName("total_count") private int totalGroupCount;

  @SerializedName("hot") private List<Group> hotGroups;
  @SerializedName("featured") private List<Group> featuredGroups;
  @SerializedName("popular") private List<Group> popularGroups;
  @SerializedName("my") private List<Group> myGroups;
}
