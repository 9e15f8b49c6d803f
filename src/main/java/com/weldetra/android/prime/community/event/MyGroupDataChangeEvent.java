package com.weldetra.android.prime.community.event;

/**
 * Posted when the user's groups change (joined, left, created), so group lists reload.
 */
public class MyGroupDataChangeEvent {
}
