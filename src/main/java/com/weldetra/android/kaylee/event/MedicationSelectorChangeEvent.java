/*
 * Event holding the MedicationTracker.Medication chosen in the selector, fixed at construction,
 * for listeners to read.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.ui.medication.MedicationTracker;

public class MedicationSelectorChangeEvent {
  public final MedicationTracker.Medication medication;

  public MedicationSelectorChangeEvent(MedicationTracker.Medication medication) {
    this.medication = medication;
  }
}
