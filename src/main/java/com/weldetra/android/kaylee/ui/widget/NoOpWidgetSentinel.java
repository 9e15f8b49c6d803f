/*
 * A final class with no members beyond Java's implicit public no-argument constructor.
 */
package com.weldetra.android.kaylee.ui.widget;

public final class NoOpWidgetSentinel { }
