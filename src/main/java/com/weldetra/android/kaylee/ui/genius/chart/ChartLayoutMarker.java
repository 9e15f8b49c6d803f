/*
 * Declares an empty final class that has no fields or methods.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

final public class ChartLayoutMarker {
}
