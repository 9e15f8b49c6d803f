package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.prime.community.bean.Topic

abstract class BaseTopicCard(
    context: Context
) : BaseFeedCard(context) {
    override fun createViewHolder(): BaseHomeFeedViewHolder = BaseTopicCardViewHolder(this)

    /**
     * id is the id of the HomeFeed being bound.
     */
    abstract fun bindTopic(topic: Topic, id: String)
}
