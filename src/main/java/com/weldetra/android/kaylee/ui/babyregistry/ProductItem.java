/*
 * Holds one product with its id, title, image, popular badge, an Action, per-store ChannelProduct
 * listings and reply and like counts, read from JSON through Gson.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductItem extends UnStripable implements Serializable {

  @SerializedName("goods_uuid")
  private final String uuid;
  @SerializedName("title")
  private final String title;
  @SerializedName("main_image")
  private final String mainImage;
  @SerializedName("popular_badge")
  private final String popularBadge;
  @SerializedName("action")
  private final Action action;
  @SerializedName("goods_list")
  private final List<ChannelProduct> channelList;

  /**
   * Both counts are non-final ints that stay at 0 when their keys are absent.
   */
  @SerializedName("count_replies")
  private int countReplies;
  @SerializedName("count_likes")
  private int countLikes;

  public ProductItem() {
    uuid = "";
    title = "";
    mainImage = "";
    popularBadge = "";
    // A default Action means getAction returns no null when the key is missing; that Action's own
    // defaults then apply, a black background with white text.
    action = new Action();
    channelList = CollectionsKt.emptyList();
  }

  public final Action getAction() {
    return action;
  }

  public final List<ChannelProduct> getChannelList() {
    return channelList;
  }

  public final int getCountLikes() {
    return countLikes;
  }

  public final int getCountReplies() {
    return countReplies;
  }

  public final String getMainImage() {
    return mainImage;
  }

  public final String getPopularBadge() {
    return popularBadge;
  }

  public final String getTitle() {
    return title;
  }

  public final String getUuid() {
    return uuid;
  }
}
