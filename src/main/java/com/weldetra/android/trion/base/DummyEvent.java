/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.weldetra.android.trion.base;

public class DummyEvent {
}
