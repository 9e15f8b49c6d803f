/*
 * Shows a product poll topic on the home feed as a card with a title and a horizontally scrolling
 * list of options built by ProductAdapter. Before the user votes, each row has a vote button that
 * posts a PollVoteEvent carrying the option and the card id. Once the topic is marked voted, rows
 * are ordered by vote count and show a percentage, a progress bar and a rank badge. Tapping a row
 * opens its product, and impressions and clicks are logged through Blaster with the topic and
 * group ids.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.CardDailyPollProductBinding
import com.weldetra.android.databinding.DailyPollProductItemBinding
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.RoundedCornersTransform
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import app.click.PollProductClickListener
import com.weldetra.android.kaylee.event.PollVoteEvent
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.Train

class PollProductCard(context: Context) : BaseTopicCard(context) {

  private val binding =
    CardDailyPollProductBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Builds a new layout manager and adapter on every bind, so rebinding replaces the whole list.
   * An impression is logged on each call.
   */
  override fun bindTopic(topic: Topic, cardId: String) = binding.run {
    viewTitle.text = topic.title
    val lm =
      LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    viewProducts.layoutManager = lm
    viewProducts.adapter = ProductAdapter(topic, cardId, context)

    // One listener serves both the view-result button and the card body, so both taps are handled
    // the same way.
    val listener = PollProductClickListener(this@PollProductCard, topic, 0)
    buttonViewResult.setOnClickListener(listener)
    setOnClickListener(listener)

    Blaster.logWithThreeParams(
      "page_impression_product_recommend_poll_on_feed",
      "topic_id", topic.id.toString(),
      "group_id", topic.groupId.toString(),
      "page_source", "home_feed"
    )
  }

  class ProductAdapter(
    private val topic: Topic,
    private val cardId: String,
    private val context: Context
  ) : RecyclerView.Adapter<ProductVH>() {

    /**
     * Voted topics list options by descending vote count; for example, counts 2, 5, 3 become 5, 3,
     * 2. The sort is stable, so ties keep their original order. Unvoted topics keep the original
     * order in a copy.
     */
    private val sortedOptions = when {
      topic.isVoted -> topic.richOptions.sortedByDescending { it.voteCount }
      else -> topic.richOptions.toList()
    }

    override fun getItemCount(): Int = sortedOptions.size

    override fun onBindViewHolder(holder: ProductVH, position: Int) {
      val option = sortedOptions[position]
      // Listeners are set again on every bind because holders are recycled across positions. A row
      // whose option has no goods still logs the click but opens nothing.
      holder.itemView.setOnClickListener {
        option.goods?.let { NativeNavigatorUtil.openDailyEssentialProduct(holder.context, it.goodsUuid, "home_feed") }

        Blaster.logWithThreeParams(
          "button_click_product_recommend_product_on_card",
          "topic_id", holder.topic.id.toString(),
          "group_id", holder.topic.groupId.toString(),
          "page_source", "home_feed"
        )
      }

      with(holder.binding) {
        viewName.text = option.text
        val productImage = option.goods?.mainImage
        // The image request is skipped when the option has no goods or an empty image URL.
        if (productImage.isNullOrEmpty().not()) {
          Picasso.with(holder.context).setLoggingEnabled(true)
          val transformation = RoundedCornersTransform(
            holder.cornerRadius, holder.cornerRadius,
            holder.cornerRadius, holder.cornerRadius
          )

          val requestCreator = Picasso.with(holder.context).load(Uri.parse(option.goods.mainImage))
          requestCreator.placeholder(R.drawable.bg_round_corner_grey_stroke_rect)
          // fit() defers loading until the thumbnail is measured, then centerCrop fills it before
          // the rounded corners are applied.
          requestCreator.fit()
          requestCreator.centerCrop()
          requestCreator.transform(transformation)
          requestCreator.into(viewThumbnail, null)

        }

        val topic = holder.topic
        if (topic.isVoted) {
          viewResultPercent.visibility = View.VISIBLE
          viewProgress.visibility = View.VISIBLE
          buttonVote.visibility = View.GONE

          // This is the row's share of all votes. For example, 3 of 8 gives 37.5, shown as 37.5%,
          // while 2 of 4 gives 50.0, shown as 50% once the trailing .0 is dropped. The progress
          // bar takes the truncated value, 37 or 50.
          val percent = option.voteCount * 1.0 / holder.totalVotes * 100
          viewResultPercent.text = String.format("%.1f", percent).let {
            if (it.endsWith(".0")) it.split(".")[0] + "%" else "$it%"
          }
          viewProgress.progress = percent.toInt()

          // Voted rows are sorted by votes, so the first three positions get badges # 1 to # 3.
          if (position <= 2) {
            viewBadge.text = "# ${position + 1}"
            viewBadge.visibility = View.VISIBLE
          } else {
            viewBadge.visibility = View.GONE
          }
        } else {
          viewResultPercent.visibility = View.GONE
          viewProgress.visibility = View.GONE
          buttonVote.visibility = View.VISIBLE

          // Voting does not change this row itself; it posts the event through Train, and results
          // appear only when the card is bound again with a voted topic.
          buttonVote.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
              Train.getInstance().postEvent(PollVoteEvent(option, holder.cardId))
              Blaster.logWithThreeParams(
                "button_click_product_recommend_poll_voted",
                "topic_id", holder.topic.id.toString(),
                "group_id", holder.topic.groupId.toString(),
                "page_source", "home_feed"
              )
            }
          })

          viewBadge.visibility = View.GONE
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
      val binding = DailyPollProductItemBinding
        .inflate(LayoutInflater.from(context), parent, false)
      return ProductVH(binding, binding.rootView, context, topic, cardId)
    }
  }

  class ProductVH(
    val binding: DailyPollProductItemBinding,
    itemView: ConstraintLayout,
    val context: Context,
    val topic: Topic,
    val cardId: String
  ) : RecyclerView.ViewHolder(itemView) {
    val cornerRadius = PixelUtil.toPixels(8, context)
    /**
     * Computed once per holder from all of the topic's options, and used as the denominator for
     * each row's percentage.
     */
    val totalVotes = topic.richOptions.sumBy { it.voteCount }
  }

}
