/*
 * Base FrameLayout for insight cards: its init inflates a shared layout holding an ad card and an
 * inner CardView, and subclasses inflate their own content into innerCard. Subclasses supply the
 * card type, data binding and logging ids. The base adds ad loading keyed by type label and index,
 * a default binding that shows only the first insight as a tip, and corner styling. ViewIdentifier
 * pairs two ints and round-trips through the string form "viewId_subId".
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.databinding.BaseInsightCardBinding
import com.weldetra.android.databinding.CardInsightHealthTipBinding
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.HtmlUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseInsightCard
@JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int = 0) :
  FrameLayout(context, attributeSet, defStyle) {

  open class BaseInsightCardData(date: SimpleDate?)

  // label is what loadAd uses to build the ad key.
  enum class InsightCardType(val label: String, val key: String) {
    WHAT_TO_EXPECT("What To Expect", "whatToExpect"),
    SYMPTOMS("Symptoms", "symptom"),
    SLEEP("Sleep", "sleep"),
    EXERCISE("Exercise", "exercise"),
    KEGELS("Kegels", "kegel"),
    HEALTH_TIPS("Health Tips", "healthTips")
  }

  class ViewIdentifier(val viewId: Int, val subId: Int) {
    companion object {
      /**
       * Parses the form toString writes, e.g. "12_-1" gives viewId 12 and subId -1; a non-numeric
       * part throws NumberFormatException, fewer than two parts throws IndexOutOfBoundsException,
       * and parts after the second are ignored.
       */
      fun fromString(s: String): ViewIdentifier {
        val parts = s.split("_").map { it.toInt() }
        return ViewIdentifier(parts[0], parts[1])
      }
    }

    override fun equals(other: Any?): Boolean {
      return if (other is ViewIdentifier) {
        viewId == other.viewId && subId == other.subId
      } else false
    }

    override fun hashCode(): Int {
      // Equal identifiers have equal sums, so this agrees with equals; distinct pairs such as 1_2
      // and 2_1 share a hash.
      return viewId + subId
    }

    override fun toString(): String {
      return "${viewId}_${subId}"
    }
  }

  interface AnimatedView {
    fun play()
  }

  val baseBinding: BaseInsightCardBinding
  val innerCard: CardView

  init {
    // Inflated unattached and then added, so the layout root becomes this card's child; the root
    // must be a LinearLayout for the cast below, and a missing adView or innerCard throws
    // NullPointerException naming the id. innerCard is set here, before any subclass initializer
    // runs.
    val view = LayoutInflater.from(context).inflate(R.layout.base_insight_card, this, false)

    addView(view)
    val adView = ViewBindings.findChildViewById<InsightV2AdCard>(view, R.id.adView)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.adView)
      )
    innerCard = ViewBindings.findChildViewById<CardView>(view, R.id.innerCard)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.innerCard)
      )
    baseBinding =
      BaseInsightCardBinding(
        view as LinearLayout,
        adView,
        innerCard
      )
  }

  abstract val cardType: InsightCardType

  abstract fun setData(data: BaseInsightCardData)

  abstract val healthTipView: View?

  abstract val loggingHealthTipId: ViewIdentifier?

  abstract val loggingFocusIds: List<ViewIdentifier>

  abstract val animatedViewIds: List<ViewIdentifier>

  fun loadAd(config: DFPAdUnitIdResponse, index: Int) {
    // E.g. SLEEP at index 2 gives the key "Sleep_2".
    val key = cardType.label + "_" + index
    baseBinding.adCard.setData(config.createAdRequestConfig(key, false))
  }

  /**
   * Shows the first insight as a health tip, or hides the tip when there is none.
   */
  open fun bindHealthTip(view: View, insights: List<Insight>) {
    val insight = insights.getOrNull(0)
    val tipBinding = CardInsightHealthTipBinding.bind(view)
    if (insight == null) {
      tipBinding.root.visibility = View.GONE
    } else {
      tipBinding.root.visibility = View.VISIBLE
      tipBinding.healthTipContent.text = insight.body
      val source =
        Html.fromHtml(
          context.getString(
            R.string.insight_source,
            insight.link,
            insight.source
          )
        )
      tipBinding.healthTipSource.text = source
      tipBinding.healthTipSource.movementMethod = HtmlUtil.linkMovementMethod
      val prefs = AppPrefs(context)
      // The stored value is in milliseconds and is cut to seconds by integer division before it is
      // compared with timeCreated; e.g. 1700000000500 becomes 1700000000, so a tip with
      // timeCreated 1700000001 shows as unread.
      tipBinding.healthTipUnread.visibility =
        if (prefs.getLong2("lastSeeInsightTimeMilliSec") / 1000 < insight.timeCreated) View.VISIBLE else View.GONE
    }
  }

  fun applyCornerStyle() {
    // 16dp rounded corners, with elevation removed.
    val radius = PixelUtils.dpToPixels(resources, 16)
    innerCard.radius = radius
    innerCard.cardElevation = PixelUtils.dpToPixels(resources, 0)
  }
}
