/*
 * A card view holding an announce bar cache; its setContent hides the card by setting visibility
 * to GONE when the announcement's isShouldShow flag is false.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.content.Context
import com.weldetra.android.kaylee.model.Announce
import com.weldetra.android.kaylee.model.AnnounceBarCache

class AnnouncementBar(context: Context) : BaseCard(context) {
    /**
     * Lateinit, so a read before assignment throws UninitializedPropertyAccessException; nothing
     * in this class assigns it.
     */
    lateinit var announceBarCache: AnnounceBarCache

    private fun setContent(data: Announce) {
        if (data.isShouldShow) {
            // the appPrefs property is never initialized on this card
            throw UninitializedPropertyAccessException("lateinit property appPrefs has not been initialized")
        }
        visibility = GONE
    }
}
