// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent): the user asked for full screen.
package com.dailymotion.android.player.sdk.events;

public class FullScreenToggleRequestedEvent extends PlayerEvent {}
