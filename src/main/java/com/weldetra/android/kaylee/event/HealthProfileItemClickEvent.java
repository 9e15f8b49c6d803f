package com.weldetra.android.kaylee.event;

/**
 * Posted when a row of the baby profile list is tapped: the row's type (one of the
 * DueDateBabyProfileActivity *_TYPE constants) and its sub type (the baby's index).
 */
public class HealthProfileItemClickEvent {
  public final int type;
  public final int subType;

  public HealthProfileItemClickEvent(int type, int subType) {
    this.type = type;
    this.subType = subType;
  }
}
