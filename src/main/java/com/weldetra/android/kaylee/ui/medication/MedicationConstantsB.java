/*
 * Declares an empty final class with no fields or methods.
 */
package com.weldetra.android.kaylee.ui.medication;

public final class MedicationConstantsB {}
