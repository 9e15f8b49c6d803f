/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.weldetra.android.kaylee.ui;

public final class PlaceholderUi {
}
