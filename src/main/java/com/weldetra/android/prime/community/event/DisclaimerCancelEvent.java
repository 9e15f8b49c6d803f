package com.weldetra.android.prime.community.event;

/**
 * Posted when the user cancels a group's disclaimer dialog, so the group screen can close.
 */
public class DisclaimerCancelEvent {
}
