/*
 * Pairs a DdConfMgr.SymptomKey with an int value; the private fields are set only by the create
 * factory and have no setters.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;

public class SymptomUpdateEvent {
  private DdConfMgr.SymptomKey symptomKey;
  private int value;

  /**
   * Stores both arguments as given, with no null or range check; a bare new instance instead has a
   * null key and value 0.
   */
  public static SymptomUpdateEvent create(DdConfMgr.SymptomKey symptomKey, int value) {
    SymptomUpdateEvent event = new SymptomUpdateEvent();
    event.symptomKey = symptomKey;
    event.value = value;
    return event;
  }

  public DdConfMgr.SymptomKey getSymptomKey() {
    return symptomKey;
  }

  public int getValue() {
    return value;
  }
}
