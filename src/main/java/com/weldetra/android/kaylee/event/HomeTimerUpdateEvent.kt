/*
 * Fieldless class with no constructor parameters or members of its own.
 */
package com.weldetra.android.kaylee.event

class HomeTimerUpdateEvent
