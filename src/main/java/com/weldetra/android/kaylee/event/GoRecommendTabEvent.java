/*
 * Declares a final class with no members; only its type distinguishes it.
 */
package com.weldetra.android.kaylee.event;

public final class GoRecommendTabEvent {}
