/*
 * No fields or methods; only its type tells receivers what happened.
 */
package com.weldetra.android.video.events;

public final class SelectedChannelHistoryClearEvent {
}
