/*
 * Empty final class; an instance conveys nothing except its own type.
 */
package com.weldetra.android.kaylee.event;

public final class HomeTimerUpdateEvent {
}
