/*
 * Empty final class whose instances hold no fields or behaviour.
 */
package com.weldetra.android.kaylee.event;

public final class GoCommunityTabEvent {}
