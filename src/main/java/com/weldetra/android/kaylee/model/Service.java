/*
 * Subclass of UnStripable that adds no fields or methods of its own.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;

public class Service extends UnStripable {
}
