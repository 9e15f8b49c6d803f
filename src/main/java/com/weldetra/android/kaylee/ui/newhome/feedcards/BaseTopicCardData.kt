/*
 * Wraps a community Topic as a feed item whose equality is per instance.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.prime.community.bean.Topic

class BaseTopicCardData(val topic: Topic) : CardData() {
    /**
     * A fresh object per wrapper, so two wrappers of the same topic are never equal.
     */
    private val identity = Any()

    override fun equals(other: Any?): Boolean {
        return other is BaseTopicCardData && other.identity == identity
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }
}
