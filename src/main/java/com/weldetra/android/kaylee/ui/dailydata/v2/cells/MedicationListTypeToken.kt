/*
 * Gives Gson the full generic type of a list of medications.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import com.weldetra.android.kaylee.ui.medication.MedicationTracker
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps the element type, which erasure would otherwise drop.
 */
internal class MedicationListTypeToken : TypeToken<List<MedicationTracker.Medication>>()
