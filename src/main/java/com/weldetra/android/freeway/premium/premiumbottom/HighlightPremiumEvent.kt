/*
 * Event type that carries no data and declares no members.
 */
package com.weldetra.android.freeway.premium.premiumbottom

class HighlightPremiumEvent
