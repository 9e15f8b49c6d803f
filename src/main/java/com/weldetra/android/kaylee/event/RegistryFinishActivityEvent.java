/*
 * Final empty class; instances differ from one another only by identity.
 */
package com.weldetra.android.kaylee.event;

public final class RegistryFinishActivityEvent {}
