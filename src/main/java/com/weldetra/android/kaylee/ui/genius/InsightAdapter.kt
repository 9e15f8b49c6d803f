/*
 * Shows a RecyclerView list of insight cards, date headers and native ad cards, all taken from the
 * one items list that submitList replaces as a whole. getItemViewType reads each item's type
 * constant, onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item to
 * that holder's bind. Before bind, it gives ad holders a weak reference to the list and their
 * position. Premium status, the last-seen timestamp, the Picasso instance and pixel sizes are read
 * once at construction and shared by every bind. Tapping like updates the insight, saves it
 * through dbModel, sends a request and rebinds that card.
 */
package com.weldetra.android.kaylee.ui.genius

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.dailydata.resolveIconRes
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsData
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.RoundedCornersTransform
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.prime.utils.HtmlUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import javax.inject.Provider

/**
 * recyclerView is kept only as a WeakReference for ad holders. lockedInsightsEnabled decides
 * whether a locked insight shows a lock screen (false) or a free-for-today label (true) to
 * non-premium users.
 */
class InsightAdapter(
  private val context: Context,
  private val userApiProvider: Provider<UserApiInternal>,
  val dbModel: DbModel,
  recyclerView: RecyclerView,
  private val lockedInsightsEnabled: Boolean
) : RecyclerView.Adapter<InsightAdapter.InsightViewHolder>() {

  /**
   * Every adapter position indexes this list. In this file, only submitList changes it;
   * getItemCount, getItemViewType, onBindViewHolder and the like handler's lookup read it.
   */
  val items = ArrayList<BaseItem>()

  /** Replaces the shown items with [list] (the view model's latest page set). */
  fun submitList(list: List<BaseItem>) {
    items.clear()
    items.addAll(list)
    // No diffing is done, so every visible row is rebound even if most items are unchanged.
    notifyDataSetChanged()
  }
  /**
   * Read once, so a purchase made after the adapter is built does not change any card until a new
   * adapter is created.
   */
  private val isPremium = PremiumManager.isPremium()
  private val picasso = Picasso.with(context)
  /**
   * 16dp converted to whole pixels, used for the left and right margins of each insight card and
   * for the bottom margin of positions 2 and 3.
   */
  private val margin = PixelUtil.dpToPx(16, context).toInt()
  /**
   * Read once from prefs. An insight whose timeCreated is later gets the New label; for example,
   * with a last-seen value of 1000 and a timeCreated of 1500, the label shows.
   */
  private val lastSeenTimeMilliSec =
      AppPrefs(context).getLong(KEY_TS_LAST_SEE_INSIGHT)
  private val recyclerViewRef: WeakReference<RecyclerView?> = WeakReference(recyclerView)
  
  /**
   * Passed unrounded as all four corner radii of the icon transform.
   */
  private val cornerRadius = PixelUtil.dpToPx(27, context)
  
  override fun getItemViewType(position: Int): Int {
    return items[position].type
  }
  
  /**
   * type picks the view holder in onCreateViewHolder. getDay gives a day number that
   * PositionByDate subtracts from its own date.
   */
  interface BaseItem {
    val type: Int
    fun getDay(): Int
  }
  
  /**
   * position is the card's slot value; bind checks it against 0, 2 and 3 to choose margins and
   * background shapes.
   */
  class InsightItem(
    private val day: SimpleDate,
    val insight: Insight,
    val position: Int
  ) : BaseItem {
    override val type = TYPE_INSIGHT
    override fun getDay() = day.daysSinceBase()
    /**
     * Compares all three fields. hashCode folds the same fields with a 31 multiplier, so equal
     * items always hash equally.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InsightItem) return false
      
      if (day != other.day) return false
      if (insight != other.insight) return false
      if (position != other.position) return false
      
      return true
    }
    
    override fun hashCode(): Int {
      var result = day.hashCode()
      result = 31 * result + insight.hashCode()
      result = 31 * result + position
      return result
    }
    
    override fun toString(): String {
      return "InsightItem(day=$day, insight=$insight, position=$position)"
    }
  }
  
  /**
   * Header row that shows dateText and count as text.
   */
  class DateItem(
    private val day: SimpleDate,
    val dateText: String,
    val count: Int
  ) : BaseItem {
    override val type = TYPE_DATE
    override fun getDay() = day.daysSinceBase()
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DateItem) return false
      
      if (day != other.day) return false
      if (dateText != other.dateText) return false
      if (count != other.count) return false
      
      return true
    }
    
    override fun hashCode(): Int {
      var result = day.hashCode()
      result = 31 * result + dateText.hashCode()
      result = 31 * result + count
      return result
    }
    
    override fun toString(): String {
      return "DateItem(day=$day, dateText=$dateText, count=$count)"
    }
  }
  
  /**
   * Unlike the other items, this one keeps its day as a plain Int and returns it unchanged from
   * getDay.
   */
  class AdsItem(
    private val day: Int,
    val adsData: BaseDFPAdsData
  ) : BaseItem {
    override val type = TYPE_DFP_ADS_ITEM
    override fun getDay() = day
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AdsItem) return false
      
      if (day != other.day) return false
      if (adsData != other.adsData) return false
      
      return true
    }
    
    override fun hashCode(): Int {
      var result = day
      result = 31 * result + adsData.hashCode()
      return result
    }
    
    override fun toString(): String {
      return "AdsItem(day=$day, adsData=$adsData)"
    }
  }
  
  /**
   * Each subclass casts the BaseItem in bind to its own item class, so the view type from
   * getItemViewType must match the holder.
   */
  abstract class InsightViewHolder(
    context: Context,
    itemView: View
  ) : RecyclerView.ViewHolder(itemView) {
    protected val context = context
    abstract fun bind(item: BaseItem)

    // Error raised when a view required by the item layout is missing
    protected fun missingViewError(id: Int) = NullPointerException(
        "Missing required view with ID: " + itemView.resources.getResourceName(id)
    )
  }
  
  /**
   * The ad card itself is the item view. Because it implements NativoAdsInterface,
   * onBindViewHolder calls bindRecyclerView before bind.
   */
  class InsightAdViewHolder(context: Context, insightAdsCard: InsightAdsCard) :
      InsightViewHolder(context, insightAdsCard),
      NurtureNativoAdsManager.NativoAdsInterface {
    
    override fun bindRecyclerView(recyclerViewRef: WeakReference<RecyclerView?>?, pos: Int) {
      (itemView as InsightAdsCard).bindRecyclerView(recyclerViewRef, pos)
    }
    
    override fun bind(item: BaseItem) {
      run {
        // A non-AdsItem here throws ClassCastException. onCreateViewHolder's else branch sends
        // every type other than 6 and 7 to this holder.
        val adsItem = item as AdsItem
        (itemView as InsightAdsCard).setData(adsItem.adsData.adRequestConfig)
      }
    }
  }
  
  /**
   * An inner class, so bind can read the adapter's shared fields and call notifyItemChanged and
   * items.
   */
  inner class InsightContentViewHolder(context: Context, itemView: View) :
      InsightViewHolder(context, itemView) {
    
    override fun bind(item: BaseItem) {
      val context = context
      val item = item as InsightItem
      val isPremium = isPremium
      val lockedInsightsEnabled = lockedInsightsEnabled
      val insight = item.insight
      // Example: for a non-premium user, a locked insight with lockedInsightsEnabled true shows
      // the label, and so does an unlocked premium insight. For a premium user the label is never
      // shown.
      val freeForTodayLabelVisible = !isPremium && (
          (insight.isLocked() && lockedInsightsEnabled) ||
              (!insight.isLocked() && insight.isPremium)
          )
      // True only when the feature flag is off. A locked insight for a non-premium user therefore
      // gets either the lock screen or the free label, never both.
      val locked = !isPremium && insight.isLocked() && !lockedInsightsEnabled
      val isNewContent = insight.timeCreated > lastSeenTimeMilliSec
      
      val margin = margin
      // Positions 2 and 3 get a 16dp bottom margin; every other position gets 0.
      val bottomMargin = when (item.position) {
        3, 2 -> margin
        else -> 0
      }
      itemView.findViewById<View>(R.id.insightRoot).run {
        (layoutParams as ViewGroup.MarginLayoutParams).run {
          setMargins(margin, 0, margin, bottomMargin)
        }
      }
      
      val iconResId = resolveIconRes(insight.item, insight.category)
      
      // Each lookup throws a NullPointerException naming the resource if the layout lacks that
      // view, so a layout mismatch fails on the first bind.
      val buttonLike = ViewBindings.findChildViewById<Button>(itemView, R.id.buttonLike)
          ?: throw missingViewError(R.id.buttonLike)
      val buttonShare = ViewBindings.findChildViewById<Button>(itemView, R.id.buttonShare)
          ?: throw missingViewError(R.id.buttonShare)
      val containerInsightContent =
          ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.containerInsightContent)
              ?: throw missingViewError(R.id.containerInsightContent)
      val containerPremiumLock =
          ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.containerPremiumLock)
              ?: throw missingViewError(R.id.containerPremiumLock)
      val containerTitle =
          ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.containerTitle)
              ?: throw missingViewError(R.id.containerTitle)
      val divider = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
          ?: throw missingViewError(R.id.divider)
      val viewContent = ViewBindings.findChildViewById<TextView>(itemView, R.id.viewContent)
          ?: throw missingViewError(R.id.viewContent)
      val viewIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.viewIcon)
          ?: throw missingViewError(R.id.viewIcon)
      val viewIconBackground =
          ViewBindings.findChildViewById<View>(itemView, R.id.viewIconBackground)
              ?: throw missingViewError(R.id.viewIconBackground)
      val viewLabelFreeForToday =
          ViewBindings.findChildViewById<TextView>(itemView, R.id.viewLabelFreeForToday)
              ?: throw missingViewError(R.id.viewLabelFreeForToday)
      val viewLabelNew = ViewBindings.findChildViewById<TextView>(itemView, R.id.viewLabelNew)
          ?: throw missingViewError(R.id.viewLabelNew)
      val viewLabelPremium =
          ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.viewLabelPremium)
              ?: throw missingViewError(R.id.viewLabelPremium)
      val viewSample = ViewBindings.findChildViewById<ImageView>(itemView, R.id.viewSample)
          ?: throw missingViewError(R.id.viewSample)
      val viewSource = ViewBindings.findChildViewById<TextView>(itemView, R.id.viewSource)
          ?: throw missingViewError(R.id.viewSource)
      val viewTitle = ViewBindings.findChildViewById<TextView>(itemView, R.id.viewTitle)
          ?: throw missingViewError(R.id.viewTitle)
      val webView = ViewBindings.findChildViewById<WebView>(itemView, R.id.webView)
          ?: throw missingViewError(R.id.webView)
      
      viewIcon.run {
        // A resource id of 0 means there is no icon, so both the icon and its background are
        // hidden.
        if (iconResId == 0) {
          visibility = View.GONE
          viewIconBackground.visibility = View.GONE
        } else {
          visibility = View.VISIBLE
          viewIconBackground.visibility = View.VISIBLE
          // Shows the placeholder while loading, crops the image to fit the view's size and rounds
          // all corners by cornerRadius.
          val creator = Picasso.with(context).load(iconResId)
          creator.placeholder(R.drawable.insight_icon_bg)
          creator.centerCrop()
          creator.fit()
          creator.transform(
              RoundedCornersTransform(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
          )
          creator.into(this, null)
        }
      }
      viewTitle.run {
        text = insight.title
      }
      containerTitle.run {
        // Positions 0 and 3 use the top-rounded variant, and premium insights use the premium
        // variant. Example: position 3 with a premium insight gives
        // insight_item_title_bg_top_premium.
        setBackgroundResource(
            if (item.position == 0 || item.position == 3) {
              if (insight.isPremium.not()) {
                R.drawable.insight_item_title_bg_top
              } else {
                R.drawable.insight_item_title_bg_top_premium
              }
            } else {
              if (insight.isPremium.not()) {
                R.drawable.insight_item_title_bg
              } else {
                R.drawable.insight_item_title_bg_premium
              }
            }
        )
      }
      viewLabelNew.run {
        // The free-for-today label wins over New, so at most one of the two labels is visible.
        if (freeForTodayLabelVisible) {
          visibility = View.GONE
          viewLabelFreeForToday.visibility = View.VISIBLE
        } else {
          if (isNewContent) {
            visibility = View.VISIBLE
            viewLabelFreeForToday.visibility = View.GONE
          } else {
            visibility = View.GONE
            viewLabelFreeForToday.visibility = View.GONE
          }
        }
      }
      // A locked card hides the content, shows the lock container with an optional sample image,
      // and opens the premium screen on tap. The early return skips the body, like and share
      // setup.
      if (locked) {
        containerInsightContent.run {
          visibility = View.GONE
        }
        containerPremiumLock.run {
          visibility = View.VISIBLE
          if (!TextUtils.isEmpty(insight.lockImageUrl)) {
            picasso.load(insight.lockImageUrl)
                .into(viewSample, null)
          } else {
            // The holder is recycled, so the pending load from an earlier bind is cancelled first;
            // otherwise it could still fill the image after it is cleared.
            picasso.cancelRequest(viewSample)
            viewSample.setImageDrawable(null)
          }
          setOnClickListener(View.OnClickListener {
            PremiumManager.launchPremium(context, null, "nurture_insights")
          })
          // Background shape follows the same 2 and 3 rule as the bottom margin.
          when (item.position) {
            2, 3 -> setBackgroundResource(R.drawable.insight_item_content_bg_bottom)
            else -> setBackgroundResource(R.drawable.insight_item_content_bg)
          }
        }
        return
      }
      
      // Visibility is reset here because a recycled holder may last have shown a locked card.
      containerInsightContent.run {
        visibility = View.VISIBLE
      }
      containerPremiumLock.run {
        visibility = View.GONE
      }
      
      divider.run {
        // An empty or null htmlBody hides the web view, the premium label and the divider
        // together.
        if (TextUtils.isEmpty(insight.htmlBody)) {
          webView.visibility = View.GONE
          viewLabelPremium.visibility = View.GONE
          visibility = View.GONE
        } else {
          webView.visibility = View.VISIBLE
          viewLabelPremium.visibility = View.VISIBLE
          visibility = View.VISIBLE
          // The HTML body is passed base64-encoded with an explicit UTF-8 charset
          val base64HtmlBody = Base64.encodeToString(
              insight.htmlBody.toByteArray(Charsets.UTF_8), Base64.DEFAULT
          )
          webView.loadData(
              base64HtmlBody,
              "text/html; charset=UTF-8",
              "base64"
          )
        }
      }
      viewContent.run {
        text = insight.body
      }
      buttonLike.run {
        // Shows the word Liked in place of the count once the user has liked the insight.
        text = if (insight.isLiked) "Liked" else insight.likeCnt.toString()
      }
      val source = context.getString(
          R.string.insight_source, insight.link, insight.source
      )
      viewSource.run {
        // The formatted source string, built from link and source, is rendered as HTML, and the
        // link movement method makes its links clickable.
        text = Html.fromHtml(source)
        movementMethod = HtmlUtil.linkMovementMethod
        setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(view: View?) {
            // No action on click
          }
        })
      }
      buttonLike.run {
        setCompoundDrawablesWithIntrinsicBounds(
            if (insight.isLiked) R.drawable.ic_upvoted_20dp else R.drawable.ic_upvote_20dp,
            0,
            0,
            0
        )
        // Saves the toggled state locally before sending the request. Then it rebinds the first
        // item with the same id.
        setOnClickListener {
          val save = !insight.isLiked
          if (save) insight.like() else insight.disLike()
          // The local change stays even if the request fails, since LikeInsightCallback ignores
          // failures.
          dbModel.saveInsights(arrayOf(insight))
          userApiProvider.get().likeInsight(insight.id, save)
              .enqueue(LikeInsightCallback())
          // Only the first item with the same insight id is rebound, which redraws the icon and
          // text from the updated insight.
          notifyItemChanged(
              items.indexOfFirst {
                it is InsightItem && it.insight.id == insight.id
              }
          )
        }
      }
      buttonShare.run {
        setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(view: View?) {
            val context = context
            // Records the share tap together with the insight's type before building the intent.
            Blaster.dispatch(
                "button_click_insight_share", hashMapOf(
                "share_type" to "genius",
                "insight_type" to "${insight.type}"
            )
            )
            
            val res = context.resources
            val shareIntent = Intent(Intent.ACTION_SEND)
            // pageUrl is used inside the text, and as the originating URI and
            // referrer.
            shareIntent.type = "text/plain"
            val shareBodyText = res.getString(
                R.string.insight_share_content, insight.body, insight.pageUrl
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, res.getString(R.string.insight_share_title)
            )
            shareIntent.putExtra(Intent.EXTRA_ORIGINATING_URI, insight.pageUrl)
            shareIntent.putExtra(Intent.EXTRA_REFERRER, insight.pageUrl)
            
            // Always shows a chooser, titled from resources, rather than a default share target.
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    res.getString(R.string.share_to_friends_chooser_title)
                )
            )
          }
        })
      }
      
      // Matches the bottom-rounded lock background used for positions 2 and 3.
      containerInsightContent.run {
        when (item.position) {
          2, 3 -> {
            setBackgroundResource(R.drawable.insight_item_content_bg_bottom)
          }
          
          else -> {
            setBackgroundResource(R.drawable.insight_item_content_bg)
          }
        }
      }
    }
  }
  
  inner class InsightDateViewHolder(context: Context, itemView: View) :
      InsightViewHolder(context, itemView) {
    override fun bind(item: BaseItem) {
      // The cast also works as a smart cast, so item is read as a DateItem below.
      item as DateItem
      val countView = ViewBindings.findChildViewById<TextView>(itemView, R.id.count)
          ?: throw missingViewError(R.id.count)
      val dateView = ViewBindings.findChildViewById<TextView>(itemView, R.id.date)
          ?: throw missingViewError(R.id.date)
      dateView.run {
        text = item.dateText
      }
      countView.run {
        text = "${item.count}"
      }
    }
  }
  
  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InsightViewHolder {
    val context = context
    // Types 7 and 6 inflate XML layouts against the parent without attaching them. Any other type,
    // including 8, gets an ad card built in code.
    return when (viewType) {
      TYPE_INSIGHT -> {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_insight, viewGroup, false)
        InsightContentViewHolder(
            context,
            itemView
        )
      }
      
      TYPE_DATE -> {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_insight_date, viewGroup, false)
        
        InsightDateViewHolder(
            context,
            itemView
        )
      }
      
      else -> {
        val insightAdsCard = InsightAdsCard(context)
        InsightAdViewHolder(context, insightAdsCard)
        
      }
    }
  }
  
  override fun getItemCount(): Int {
    return items.size
  }
  
  /**
   * Ad holders receive the weak list reference and their position before bind, so the card knows
   * where it sits.
   */
  override fun onBindViewHolder(viewHolder: InsightViewHolder, position: Int) {
    val item = items[position]
    if (viewHolder is NurtureNativoAdsManager.NativoAdsInterface) {
      viewHolder.bindRecyclerView(recyclerViewRef, position)
    }
    viewHolder.bind(item)
  }
  
  override fun onViewDetachedFromWindow(holder: InsightViewHolder) {
    super.onViewDetachedFromWindow(holder)
    when (holder) {
      is InsightAdViewHolder -> {
        val insightAdsCard = holder.itemView as InsightAdsCard
        // Puts the ad card's animation back to its start state when it leaves the window, so
        // reattaching does not resume a half-finished animation.
        insightAdsCard.adsActionAnimationController?.resetToInitial()
      }
      
      else -> {}
    }
  }
  
  companion object {
    // Item view types
    const val TYPE_DATE = 6
    const val TYPE_INSIGHT = 7
    const val TYPE_DFP_ADS_ITEM = 8

    /**
     * Prefs key whose long value is read into lastSeenTimeMilliSec.
     */
    const val KEY_TS_LAST_SEE_INSIGHT = "lastSeeInsightTimeMilliSec"
  }
}
