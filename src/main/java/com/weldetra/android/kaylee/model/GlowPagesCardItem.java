package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlowPagesCardItem extends UnStripable {
  @SerializedName("actions")
  @Expose
  private Action[] actions;

  @SerializedName("android_action")
  @Expose
  private String androidAction;

  @SerializedName("card_type")
  @Expose
  private String cardType;

  @SerializedName("content")
  @Expose
  private String content;

  @SerializedName("extra")
  @Expose
  private String extra;

  @SerializedName("head")
  @Expose
  private String head;

  @SerializedName("pack_id")
  @Expose
  private String packId;

  @SerializedName("should_show")
  @Expose
  private boolean shouldShow;

  @SerializedName("tgt_uuid")
  @Expose
  private String tgtUUID;

  @SerializedName("title")
  @Expose
  private String title;

  /**
   * Gets pack id.
   * @return the pack id
   */
  public String getPackId() {
    return this.packId;
  }

  /**
   * One button on a card, holding its label and an Android link.
   */
  public static class Action {
    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("android_link")
    @Expose
    private String androidLink;

    public final String getAndroidLink() {
      return this.androidLink;
    }

    public final String getText() {
      return this.text;
    }
  }

  /**
   * Gets title.
   * @return the title
   */
  public String getTitle() {
    return this.title;
  }

  /**
   * Gets card type.
   * @return the card type
   */
  public String getCardType() {
    return this.cardType;
  }

  /**
   * Gets content.
   * @return the content
   */
  public String getContent() {
    return this.content;
  }

  /**
   * Gets should show.
   * @return true if should show
   */
  public boolean isShouldShow() {
    return this.shouldShow;
  }

  /**
   * Gets actions.
   * @return the actions
   */
  public Action[] getActions() {
    // Null when the JSON has no "actions" key. The array is returned directly, so changes made by
    // callers show up in this item.
    return this.actions;
  }

  /**
   * Gets tgt uuid.
   * @return the tgt uuid
   */
  public String getTgtUUID() {
    return this.tgtUUID;
  }

  /**
   * Gets head.
   * @return the head
   */
  public String getHead() {
    return this.head;
  }

  /**
   * Gets android action.
   * @return the android action
   */
  public String getAndroidAction() {
    return this.androidAction;
  }

  /**
   * Gets action.
   * @return the action
   */
  public String getAction() {
    // Returns the same field as getAndroidAction.
    return this.androidAction;
  }

  /**
   * Gets extra.
   * @return the extra
   */
  public String getExtra() {
    return this.extra;
  }
}
