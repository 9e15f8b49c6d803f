/*
 * Carries one agreement record parsed by Gson: an id, a title, updated content, a has_new flag and
 * the "ctas" array of Action. The getters and setters read and write the fields without checks.
 */
package com.weldetra.android.prime.service;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class NewAgreements extends UnStripable {

  /**
   * Null when "ctas" is absent; getActions returns this same array, so callers can change its
   * elements.
   */
  @SerializedName("ctas")
  private Action[] actions;

  /**
   * False when has_new is missing.
   */
  @SerializedName("has_new")
  private boolean hasNew;

  @SerializedName("id")
  private String id;

  @SerializedName("title")
  private String title;

  @SerializedName("updated_content")
  private String updatedContent;

  public final Action[] getActions() {
    return actions;
  }

  public final boolean getHasNew() {
    return hasNew;
  }

  public final String getId() {
    return id;
  }

  public final String getTitle() {
    return title;
  }

  public final String getUpdatedContent() {
    return updatedContent;
  }

  public final void setActions(Action[] actions) {
    this.actions = actions;
  }

  public final void setHasNew(boolean hasNew) {
    this.hasNew = hasNew;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setUpdatedContent(String updatedContent) {
    this.updatedContent = updatedContent;
  }
}
