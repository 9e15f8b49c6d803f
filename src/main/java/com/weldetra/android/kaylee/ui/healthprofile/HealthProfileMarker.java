/*
 * A final class with no members, so it holds nothing and does nothing.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

public final class HealthProfileMarker {
}
