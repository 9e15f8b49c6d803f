/*
 * Event holding one MedicationDetail, fixed at construction, for listeners that react to an item
 * click.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.ui.medication.MedicationDetail;

public class MedicationItemClickEvent {
  public final MedicationDetail medicationDetail;

  public MedicationItemClickEvent(MedicationDetail medicationDetail) {
    this.medicationDetail = medicationDetail;
  }
}
