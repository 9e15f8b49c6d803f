package com.weldetra.android.kaylee.event;

/**
 * Sent when user logs out
 */
public class UserLogoutEvent {
}
