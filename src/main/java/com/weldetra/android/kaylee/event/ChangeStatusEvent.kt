/*
 * Empty class with no state; only its type tells instances apart.
 */
package com.weldetra.android.kaylee.event

class ChangeStatusEvent
