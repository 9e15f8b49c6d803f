/*
 * Exposes only the Boolean open flag; pageSource is a plain constructor parameter.
 */
package com.weldetra.android.kaylee.event

class ChangeSideBarStatusEvent(val open : Boolean, pageSource: String)
