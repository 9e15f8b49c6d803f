/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

public class HealthProfileChangeEvent {
}
