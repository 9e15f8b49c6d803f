/*
 * Final class without fields or methods, so every instance is interchangeable.
 */
package com.weldetra.android.kaylee.event;

public final class InsightPageCloseEvent {}
