/*
 * Builds the in-memory medication list from two JSON strings: medications supplies the names, in
 * its key iteration order, and medCounts supplies each name's stored status. The constructor fills
 * the list and the name-to-status string map together. updateCounts later changes statuses in the
 * list but leaves medicationCounts as it was.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A helper class to help keep track of the state of the medication list.
 */
public class MedicationTracker {
  public final ArrayList<Medication> medications = new ArrayList<>();
  /**
   * Maps a name to its status as a decimal string, e.g. "2".
   */
  public final HashMap<String, String> medicationCounts = new HashMap<>();

  public MedicationTracker(String medCounts, String medications) {
    HashSet<String> existingKeys = new HashSet<>();

    try {
      // Stays null when medCounts is empty, so every medication then starts at status 0.
      JSONObject medicationsJson = null;
      if (!TextUtils.isEmpty(medCounts)) {
        medicationsJson = new JSONObject(medCounts);
        Iterator<String> existingMeds = medicationsJson.keys();
        while (existingMeds.hasNext()) {
          existingKeys.add(existingMeds.next());
        }
      }

      if (!TextUtils.isEmpty(medications)) {
        JSONObject medicationJson = new JSONObject(medications);
        Iterator<String> meds = medicationJson.keys();
        while (meds.hasNext()) {
          String medicine = meds.next();
          // A name missing from medCounts starts at 0. Example: medCounts {"A":2} with medications
          // {"A":…,"B":…} gives A status 2 and B status 0.
          if (medicationsJson != null && existingKeys.contains(medicine)) {
            // getInt throws for a non-numeric value. The catch then ends parsing and keeps the
            // medications already added.
            int amount = medicationsJson.getInt(medicine);
            this.medications.add(new Medication(medicine, amount));
            medicationCounts.put(medicine, String.valueOf(amount));
          } else {
            this.medications.add(new Medication(medicine, 0));
            medicationCounts.put(medicine, String.valueOf(0));
          }
        }
      }
    } catch (JSONException e) {
      Timber.d("bad json string");
    }
  }

  public final Medication getMedication(int row) {
    // A negative or too-large row gives null instead of throwing.
    if (row < 0 || row >= medications.size()) return null;
    return medications.get(row);
  }

  /**
   * Only names found in countMap change. Their values must be numeric strings, since each is cast
   * to String and parsed.
   */
  public final void updateCounts(HashMap countMap) {
    for (Medication medication : medications) {
      if (countMap.containsKey(medication.name)) {
        medication.status = Integer.parseInt((String) countMap.get(medication.name));
      }
    }
  }

  public static class Medication implements Serializable {
    public final String name;
    public int status;// 0: not set, 1: false, 2: true

    public Medication(String name, int status) {
      this.name = name;
      this.status = status;
    }
  }
}
