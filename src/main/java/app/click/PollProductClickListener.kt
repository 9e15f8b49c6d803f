/*
 * Handles taps on a product-recommendation poll card. Action type 0 opens the topic with its poll
 * result, and any other value opens the topic's comments-only view. Both branches log the topic
 * id, the group id and the home_feed page source.
 */
package app.click

import android.view.View
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.newhome.feedcards.PollProductCard
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.log.Blaster

class PollProductClickListener(
        private val card: PollProductCard,
        private val topic: Topic, private val actionType: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (actionType) {
      0 -> {
        NativeNavigatorUtil.openTopicWithPollResult(card.context, topic.id, true)
        val groupId = topic.groupId
        // The ids are turned into strings because the logger takes string parameter values.
        Blaster.logWithThreeParams("button_click_product_recommend_poll_view_result", "topic_id",
                topic.id.toString(), "group_id", groupId.toString(), "page_source", "home_feed")
      }
      else -> {
        NativeNavigatorUtil.openTopicCommentsOnly(card.context, topic.id, false)
        val groupId = topic.groupId
        Blaster.logWithThreeParams("button_click_product_recommend_poll_card", "topic_id",
                topic.id.toString(), "group_id", groupId.toString(), "page_source", "home_feed")
      }
    }
  }
}
