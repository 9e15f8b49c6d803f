/*
 * Inflates the daily poll layout into itself, then fills it from a Topic each time bindTopic runs.
 * Poll votes and like taps are posted as events on the shared Train instance, tagged with the
 * cardId given to bindTopic. Tapping the card itself opens the topic screen. Each bind sets the
 * click listeners again, replacing the earlier ones.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.weldetra.android.R as AppR
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.event.PollVoteEvent
import com.weldetra.android.kaylee.event.TopicUpvoteEvent
import com.weldetra.android.kaylee.ui.widget.VotesView
import com.weldetra.android.prime.utils.ResourceUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.PollOption
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.trion.base.Train

class PollCard(context: Context) : BaseTopicCard(context) {
  companion object {
    private fun submitVote(cardId: String, option: PollOption) {
      Train.getInstance().post(PollVoteEvent(option, cardId))
    }

    private fun openTopic(card: PollCard, topic: Topic, view: View) {
      NativeNavigatorUtil.openTopic(card.context, topic.id, -1L)
    }
  }

  init {
    // attachToRoot is true, so the views become children of this card, which the findViewById
    // calls in bindTopic rely on.
    LayoutInflater.from(context).inflate(R.layout.card_daily_poll_new, this, true)
  }

  override fun bindTopic(topic: Topic, cardId: String) {
    findViewById<TextView>(AppR.id.poll_title).text = topic.title
    findViewById<VotesView>(AppR.id.poll_votes).bindTopic(topic)
    // The lambda captures this bind's cardId, so each vote event names the card that was bound.
    findViewById<VotesView>(AppR.id.poll_votes).setOnVoteListener({
      option -> submitVote(cardId, option)
    })
    // Both counts go through ResourceUtil.formatCount, not raw numbers.
    val likeCount = findViewById<Button>(AppR.id.poll_like_count)
    likeCount.text = ResourceUtil.formatCount(topic.likeCnt.toLong())
    // The like count is the card's like button; nothing posted the event HomeFeedListViewModel likes topics on.
    likeCount.setOnClickListener { Train.getInstance().post(TopicUpvoteEvent(cardId, topic)) }
    findViewById<Button>(AppR.id.poll_reply_count).text = ResourceUtil.formatCount(topic.replyCnt.toLong())
    // Clicks on the like button are handled by its own listener; other taps fall through to this
    // one.
    setOnClickListener {
      openTopic(this, topic, it)
    }
  }
}
