/*
 * Declares an empty class, so instances carry no data beyond their type.
 */
package com.weldetra.android.kaylee.event;

public class ChecklistChanged {
}
