/*
 * Marker event with no fields, so listeners react to its type alone.
 */
package com.weldetra.android.kaylee.event;

public class MedicationLogCountUpdateEvent {
}
