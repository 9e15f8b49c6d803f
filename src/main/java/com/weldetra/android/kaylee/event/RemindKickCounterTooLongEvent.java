/*
 * Empty final class with no data, identified solely by its type.
 */
package com.weldetra.android.kaylee.event;

public final class RemindKickCounterTooLongEvent {}
