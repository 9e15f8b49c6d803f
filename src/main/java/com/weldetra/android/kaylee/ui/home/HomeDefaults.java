/*
 * Holds an empty final class; its implicit public constructor creates instances with no state.
 */
package com.weldetra.android.kaylee.ui.home;

public final class HomeDefaults {
}
