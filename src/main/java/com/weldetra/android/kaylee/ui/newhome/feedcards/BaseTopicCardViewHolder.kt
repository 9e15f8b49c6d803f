/*
 * Passes the topic and the HomeFeed's id to the card's bindTopic, and ignores data of any other
 * type.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.HomeFeed

class BaseTopicCardViewHolder(val card: BaseTopicCard): BaseFeedCard.BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
        val data = feed.data
        if (data is BaseTopicCardData) {
            val topic = data.topic
            card.bindTopic(topic, feed.id)
        }
    }
}
