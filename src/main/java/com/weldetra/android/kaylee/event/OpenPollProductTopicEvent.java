/*
 * Declares a memberless final class whose instances carry no state.
 */
package com.weldetra.android.kaylee.event;

public final class OpenPollProductTopicEvent {}
