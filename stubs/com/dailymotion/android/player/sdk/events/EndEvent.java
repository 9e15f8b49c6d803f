// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.EndEvent): the video ended.
package com.dailymotion.android.player.sdk.events;

public class EndEvent extends PlayerEvent {}
