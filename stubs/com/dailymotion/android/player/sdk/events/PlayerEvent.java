// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.PlayerEvent): an event the player sends.
package com.dailymotion.android.player.sdk.events;

public abstract class PlayerEvent {}
