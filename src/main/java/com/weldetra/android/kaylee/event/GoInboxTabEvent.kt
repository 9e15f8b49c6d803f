/*
 * Data-free class; instances differ only by type, never by content.
 */
package com.weldetra.android.kaylee.event

class GoInboxTabEvent
