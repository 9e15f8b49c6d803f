// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.PlaybackReadyEvent): the video is ready to play.
package com.dailymotion.android.player.sdk.events;

public class PlaybackReadyEvent extends PlayerEvent {}
