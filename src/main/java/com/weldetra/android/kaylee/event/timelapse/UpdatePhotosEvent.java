/*
 * An empty class whose instances carry no state, only their type.
 */
package com.weldetra.android.kaylee.event.timelapse;

public class UpdatePhotosEvent {}
