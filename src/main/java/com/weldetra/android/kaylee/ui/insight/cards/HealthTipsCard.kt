/*
 * Insight card that lists every health tip at once instead of a single one. Its init inflates its
 * own layout into the base class's innerCard, checks that the needed views exist and builds
 * healthTipsBinding from them. bindHealthTip then either shows the empty state or rebuilds the
 * container with one inflated inner card per insight, newest date first. The card takes no
 * per-card data, returns itself as its tip view and exposes fixed logging ids.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.CardInsightHealthTipsBinding
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.resolveIconRes
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.HtmlUtil
import com.weldetra.android.swerve.util.PixelUtils

class HealthTipsCard(context: Context, attributeSet: AttributeSet?) :
  BaseInsightCard(context, attributeSet) {

  val healthTipsBinding: CardInsightHealthTipsBinding

  init {
    // innerCard is already assigned by the base init, which runs first; attaching makes this
    // content its child.
    LayoutInflater.from(context).inflate(R.layout.card_insight_health_tips, innerCard, true)
    // The result is not kept; the lookup only makes construction throw if the icon is missing.
    ViewBindings.findChildViewById<ImageView>(this, R.id.cardHealthTipsIcon)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.cardHealthTipsIcon)
      )
    val title = ViewBindings.findChildViewById<TextView>(this, R.id.cardHealthTipsTitle)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.cardHealthTipsTitle)
      )
    val emptyHint = ViewBindings.findChildViewById<TextView>(this, R.id.emptyHint)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.emptyHint)
      )
    val emptyPic = ViewBindings.findChildViewById<ImageView>(this, R.id.emptyPic)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.emptyPic)
      )
    val content = ViewBindings.findChildViewById<LinearLayout>(this, R.id.healthTipsCardContent)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.healthTipsCardContent)
      )
    val divider = ViewBindings.findChildViewById<View>(this, R.id.titleDivider)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.titleDivider)
      )
    healthTipsBinding =
      CardInsightHealthTipsBinding(
        this,
        title,
        emptyHint,
        emptyPic,
        content,
        divider
      )
    // Applies the base 16dp corners with no elevation.
    applyCornerStyle()
  }

  override val cardType: InsightCardType
    get() = InsightCardType.HEALTH_TIPS

  /**
   * Content arrives only through bindHealthTip, so the card data is ignored.
   */
  override fun setData(data: BaseInsightCardData) {
    // noop
  }

  /**
   * Ignores the view argument and binds into this card's own layout instead of the base single-tip
   * view.
   */
  override fun bindHealthTip(view: View, insights: List<Insight>) {
    // An empty list shows the icon and title and hides the tip container.
    if (insights.isEmpty()) {
      healthTipsBinding.icon.visibility = View.VISIBLE
      healthTipsBinding.title.visibility = View.VISIBLE
      healthTipsBinding.container.visibility = View.GONE
    } else {
      healthTipsBinding.icon.visibility = View.GONE
      healthTipsBinding.title.visibility = View.GONE
      healthTipsBinding.container.visibility = View.VISIBLE
      // Cleared first, so rebinding replaces the previous tips rather than adding to them.
      healthTipsBinding.container.removeAllViews()
      val inflater = LayoutInflater.from(context)
      val margin = PixelUtils.dpToPixels(resources, 12).toInt()

      // Sorted into a new list by date, newest first; the caller's list keeps its order.
      insights.sortedByDescending { it.date }.forEach { insight ->
        val inner =
          inflater.inflate(R.layout.card_insight_health_tips_inner, healthTipsBinding.container, false)
        val healthTipContent: TextView =
          ViewBindings.findChildViewById<TextView>(inner, R.id.healthTipContent)
            ?: throw NullPointerException(
              "Missing required view with ID: " + inner.resources.getResourceName(R.id.healthTipContent)
            )
        val healthTipIcon: ImageView =
          ViewBindings.findChildViewById<ImageView>(inner, R.id.healthTipIcon)
            ?: throw NullPointerException(
              "Missing required view with ID: " + inner.resources.getResourceName(R.id.healthTipIcon)
            )
        val healthTipSource: TextView =
          ViewBindings.findChildViewById<TextView>(inner, R.id.healthTipSource)
            ?: throw NullPointerException(
              "Missing required view with ID: " + inner.resources.getResourceName(R.id.healthTipSource)
            )
        val healthTipTitle: TextView =
          ViewBindings.findChildViewById<TextView>(inner, R.id.healthTipTitle)
            ?: throw NullPointerException(
              "Missing required view with ID: " + inner.resources.getResourceName(R.id.healthTipTitle)
            )
        val labelNew: TextView =
          ViewBindings.findChildViewById<TextView>(inner, R.id.labelNew)
            ?: throw NullPointerException(
              "Missing required view with ID: " + inner.resources.getResourceName(R.id.labelNew)
            )
        // The inner layout root must be a CardView, otherwise this cast throws.
        val insightBinding = inner as CardView
        insightBinding.layoutParams =
          LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
            .apply {
              // 12dp left, right and bottom and none on top, so stacked tips sit 12dp apart.
              setMargins(margin, 0, margin, margin)
            }
        healthTipIcon.setImageResource(resolveIconRes(insight.item, insight.category))
        healthTipTitle.text = insight.title
        healthTipContent.text = insight.body
        val source =
          Html.fromHtml(
            context.getString(
              R.string.insight_source,
              insight.link,
              insight.source
            )
          )
        healthTipSource.text = source
        healthTipSource.movementMethod = HtmlUtil.linkMovementMethod
        val prefs = AppPrefs(context)
        // Same unread rule as the base bindHealthTip: the stored milliseconds, divided by 1000,
        // are compared with timeCreated.
        labelNew.visibility =
          if (prefs.getLong2("lastSeeInsightTimeMilliSec") / 1000 < insight.timeCreated) View.VISIBLE else View.GONE
        healthTipsBinding.container.addView(insightBinding)
      }
    }
  }

  override val healthTipView: View
    get() = this

  override val loggingHealthTipId: ViewIdentifier?
    get() = ViewIdentifier(0, 0)

  override val loggingFocusIds: List<ViewIdentifier>
    get() = listOf(ViewIdentifier(R.id.healthTipsCardContent, -1))

  override val animatedViewIds: List<ViewIdentifier>
    get() = listOf()
}
