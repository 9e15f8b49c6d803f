/*
 * Models one row of a pinned-section list: a fixed item type and label, plus an optional checklist
 * and a position that can be set after construction.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.model.Checklist;

public class PinnedSectionListItem {
  public enum ITEM_TYPE {ITEM, SECTION, DOWNLOAD_BABY_ITEM}
  Checklist checklist = null; // when null, getName() falls back to name
  public final ITEM_TYPE itemType;
  int position;
  public final String name;

  /**
   * New items start with no checklist and with position 0 until their setters are called.
   */
  public PinnedSectionListItem(ITEM_TYPE itemType, String name) {
    this.itemType = itemType;
    this.name = name;

  }

  public Checklist getChecklist() {
    return checklist;
  }

  public int getPosition() {
    return position;
  }

  public String getName() {
    if(checklist != null) {
      return checklist.getName();
    }
    return name;
  }

  public ITEM_TYPE getItemType() {
    return itemType;
  }

  public void setChecklist(Checklist checklist) {
    this.checklist = checklist;
  }

  /**
   * Only stores the value and does not call onPositionChanged.
   */
  public void setPosition(int position) {
    this.position = position;
  }

  public void onPositionChanged(int position){

  }
}
