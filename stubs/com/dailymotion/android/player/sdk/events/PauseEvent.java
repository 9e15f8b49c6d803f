// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.PauseEvent): playback paused.
package com.dailymotion.android.player.sdk.events;

public class PauseEvent extends PlayerEvent {}
