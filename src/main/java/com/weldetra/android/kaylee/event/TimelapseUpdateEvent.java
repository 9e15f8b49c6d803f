/*
 * Final empty class whose instances carry no fields or methods.
 */
package com.weldetra.android.kaylee.event;

public final class TimelapseUpdateEvent {}
