package com.weldetra.android.prime.community.event;

/**
 * Posted when a guest tries something that needs an account; the screen on top hands it to the
 * AccountMissingHandler.
 */
public class GuestNotAllowedEvent {
}
