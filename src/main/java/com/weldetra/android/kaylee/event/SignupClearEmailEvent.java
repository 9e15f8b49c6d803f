/*
 * Declares a final class with nothing in it, so instances hold no state.
 */
package com.weldetra.android.kaylee.event;

public final class SignupClearEmailEvent {}
