// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.PlayEvent): playback started.
package com.dailymotion.android.player.sdk.events;

public class PlayEvent extends PlayerEvent {}
