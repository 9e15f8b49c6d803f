/*
 * Feeds a RecyclerView of in-app notifications that can be interleaved with ad cards. The items
 * list holds both kinds of BaseItem, and each item's type selects the holder in onCreateViewHolder
 * and the branch in onBindViewHolder. For non-premium users the constructor subscribes to an ad
 * unit lookup. When the lookup returns, the response is kept in adUnitResponse and ads are spliced
 * into the current items, and later setNotifications calls reuse it. Each notification row shows a
 * title with an unread dot, an HTML body, an optional thumbnail, a relative time with a hide link,
 * and at most one action button.
 */
package com.weldetra.android.kaylee.ui.alert

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.databinding.GeniusNotificationItemBinding
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.link.NotificationButtonActionDispatcher
import com.weldetra.android.kaylee.model.Notification
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsData
import com.weldetra.android.kaylee.ui.newhome.CommonAdsViewHolder
import com.weldetra.android.kaylee.ui.newhome.cards.ad.NotificationDFPAdsCard
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.HtmlUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import timber.log.Timber

class NotificationAdapter(
    val dbModel: DbModel,
    dfpAdsManager: DFPAdsManager,
    val notificationButtonActionDispatcher: NotificationButtonActionDispatcher,
    recyclerView: RecyclerView,
    val activity: BaseActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Single source for item count, view types and binding. insertAds and setNotifications replace
     * its contents wholesale, and the hide link removes single entries.
     */
    val items: ArrayList<BaseItem> = ArrayList<BaseItem>()
    /**
     * Unread marker shared by every row. Its bounds are set once to 10dp square because
     * setCompoundDrawables draws nothing without bounds.
     */
    val dotDrawable: Drawable
    /**
     * Held weakly so the adapter does not keep the RecyclerView reachable; it is handed to ad
     * holders when they bind.
     */
    val recyclerRef: WeakReference<RecyclerView?>
    /**
     * Stays null for premium users, until the lookup succeeds, or when it fails.
     */
    var adUnitResponse: DFPAdUnitIdResponse? = null

    init {
        recyclerRef = WeakReference<RecyclerView?>(recyclerView)
        dotDrawable= activity.resources.getDrawable(R.drawable.purple_dot)
        dotDrawable.setBounds(
            0,
            0,
            PixelUtil.dpToPx(10, activity).toInt(),
            PixelUtil.dpToPx(10, activity).toInt()
        )

        // If the lookup answers before any notifications are set, insertAds runs on an empty list.
        // startPosition < 0 then fails, so no ads are added and items stays empty.
        if (!PremiumManager.isPremium()) {
            val dfpAdsObservable = dfpAdsManager.getUnitId("/nurture/notification-page")
            dfpAdsObservable.subscribe({
                Timber.d("DFP DEBUG: setAdUnitId: $it")
                adUnitResponse = it
                insertAds(it, items)
            }, { error: Throwable ->
                Timber.e(error, error.message)
            })
        }
    }

    /**
     * Copies the notifications and returns without touching items when adUnitId is null. Ads go in
     * only when frequency > 0 and 0 < startPosition < size. Insertion starts at index 0 and steps
     * by frequency + 1 against the original size. Example: 5 notifications, frequency 2,
     * startPosition 1: an ad at 0 gives [A,n0..n4]; i=3 inserts at 3, giving [A,n0,n1,A,n2,n3,n4];
     * i=6 stops the loop.
     */
    fun insertAds(
        adUnitResponse: DFPAdUnitIdResponse,
        notifications: List<BaseItem>
    ) {
        val listWithAds =
            ArrayList<BaseItem>(
                notifications
            )
        val size = listWithAds.size
        val adUnitId: String = adUnitResponse.adUnitId ?: return
        Timber.d("DFP DEBUG: insertDfpAds: $adUnitId")
        val startPosition: Int = adUnitResponse.startPosition
        val frequency: Int = adUnitResponse.frequency
        if (frequency > 0 && startPosition < size && startPosition > 0) {
            var i = 0
            while (i < size) {
                // Each ad's key is its index followed by the unit id, for example "3" plus the id,
                // so every ad slot gets a distinct key.
                val adRequestConfig = adUnitResponse.createAdRequestConfig(i.toString() + adUnitId, false)
                listWithAds.add(i, AdsItem(BaseDFPAdsData(adRequestConfig)))
                i += frequency + 1
            }
        }

        // swap the list with ads
        items.clear()
        items.addAll(listWithAds)
        // A full refresh, because the whole list was swapped.
        notifyDataSetChanged()
    }

    /**
     * Wraps each Notification in a NotificationItem. The result goes through insertAds only when a
     * response with a non-empty unit id is known; otherwise it replaces items directly. The local
     * items shadows the field, hence the this@NotificationAdapter qualifier.
     */
    fun setNotifications(list: java.util.ArrayList<Notification>) {
        Timber.d("DFP DEBUG: setNotifications")
        val items: MutableList<BaseItem> =
            java.util.ArrayList(list.size)
        for (notification in list) {
            val item: BaseItem = NotificationItem(notification)
            items.add(item)
        }

        adUnitResponse?.apply {
            if (!this.adUnitId.isNullOrEmpty()) {
                insertAds(this, items)
            } else {
                this@NotificationAdapter.items.clear()
                this@NotificationAdapter.items.addAll(items)
                notifyDataSetChanged()
            }
        } ?: run {
            this@NotificationAdapter.items.clear()
            this@NotificationAdapter.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * The type value also serves as the RecyclerView view type.
     */
    public interface BaseItem {
        val type: Int
    }

    class AdsItem(val adsData: BaseDFPAdsData) : BaseItem {
        override val type: Int
            get() = TYPE_AD
    }

    class NotificationItem(notification: Notification) : BaseItem {
        override val type: Int
            get() = TYPE_NOTIFICATION

        val notification: Notification
        init {
            this.notification = notification
        }
    }

    inner class NotificationViewHolder( val binding: GeniusNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val baseItem: BaseItem = items[position]
        return baseItem.type
    }

    /**
     * The casts below rely on onCreateViewHolder having built the matching holder for the same
     * type. Every field is set or cleared on each bind because holders are recycled and would
     * otherwise show the previous row's data.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val baseItem: BaseItem = items[position]
        if (baseItem.type == TYPE_AD) {
            val adsViewHolder = viewHolder as CommonAdsViewHolder
            adsViewHolder.bindRecyclerView(recyclerRef, position)

            // bind ads data
            val adsItem = baseItem as AdsItem
            val adsData = adsItem.adsData
            adsViewHolder.card.setData(adsData.adRequestConfig)
            return
        }
        if (baseItem.type == TYPE_NOTIFICATION) {
            val notificationViewHolder = viewHolder as NotificationViewHolder
            val item = baseItem as NotificationItem
            val binding: GeniusNotificationItemBinding = notificationViewHolder.binding
            val context = binding.titleText.getContext()
            val notification: Notification = item.notification
            val title: String? = notification.getTitle()
            val hasRead: Boolean = notification.isRead
            // From here, badgeText refers to binding.titleText and actionButton to
            // binding.badgeText.
            val badgeText = binding.titleText
            val actionButton = binding.badgeText
            if (!hasRead) {
                badgeText.setCompoundDrawables(dotDrawable, null, null, null)
            } else {
                badgeText.setCompoundDrawables(null, null, null, null)
            }
            if (TextUtils.isEmpty(title)) {
                badgeText.setText("")
            } else {
                badgeText.setText(title)
            }
            val link: String? = notification.getLink()
            // An empty link clears the listener, so a recycled row does not open another
            // notification's link. A non-empty link opens with ACTION_VIEW.
            if (TextUtils.isEmpty(link)) {
                badgeText.setOnClickListener(null)
            } else {
                badgeText.setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
            val text: String? = notification.getText()
            if (!TextUtils.isEmpty(text)) {
                // The body text is treated as HTML, so markup in it is rendered rather than shown.
                binding.messageText.setText(Html.fromHtml(text))
            } else {
                binding.messageText.setText("")
            }
            val imageView = binding.iconImage
            if (!TextUtils.isEmpty(notification.getThumbnail())) {
                imageView.setVisibility(View.VISIBLE)
                // Cancels any pending load aimed at this recycled view so an older image cannot
                // land after the new one.
                Picasso.with(context).cancelRequest(imageView)
                val requestCreator = Picasso.with(context)
                    .load(notification.getThumbnail())
                requestCreator.fit()
                requestCreator.centerInside()
                requestCreator.into(imageView, null)
            } else {
                imageView.setVisibility(View.GONE)
            }
            // The time line is relative created time. For non-welcome notifications it also gets
            // ", " and an underlined, clickable hide label, spanned from after the comma to the
            // end.
            val heading = notification.getRelativeCreatedTime()
            val messageBuilder = SpannableStringBuilder(heading)
            if (!notification.isWelcome()) {
                messageBuilder.append(", ")
                val start = messageBuilder.length
                messageBuilder.append(context.getString(R.string.genius_notification_hide))
                messageBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Looks the item up at click time instead of using the bound position,
                        // because earlier removals shift positions. indexOf returns -1 once the
                        // item is gone, which the range check skips.
                        var closeIndex = items.indexOf(item)
                        if (closeIndex >= 0 && closeIndex < items.size) {
                            items.removeAt(closeIndex)
                            notifyItemRemoved(closeIndex)
                            // persist the hidden notification off the main thread
                            Thread { dbModel.hideNotification(item.notification) }.start()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.setUnderlineText(true)
                    }
                }, start, messageBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val messageView: TextView = binding.timeText
            messageView.setText(messageBuilder)
            messageView.setMovementMethod(HtmlUtil.linkMovementMethod)
            messageView.setEnabled(true)
            // Only the "android_links" array is read. Malformed JSON is logged and treated as
            // having no links, which sends control to the server-button branch.
            val buttonJson: String? = notification.getActionContext()
            var links: JSONArray? = null
            if (buttonJson != null) try {
                val jsonObject = JSONObject(buttonJson)
                links = jsonObject.optJSONArray("android_links")
            } catch (e: JSONException) {
                Timber.e(e, e.message)
            }
            val dividerView = binding.separatorView
            if (links != null && links.length() > 0) {
                // Only the first link is used. A missing text or url hides the button and leaves
                // the divider invisible, so it still takes up space.
                val actionsJson = links.optJSONObject(0)
                val actionText = actionsJson.optString("text")
                val actionUrl = actionsJson.optString("url")
                if (TextUtils.isEmpty(actionText) || TextUtils.isEmpty(actionUrl)) {
                    actionButton.setVisibility(View.GONE)
                    dividerView.setVisibility(View.INVISIBLE)
                } else {
                    actionButton.setText(actionText)
                    actionButton.setVisibility(View.VISIBLE)
                    dividerView.setVisibility(View.VISIBLE)
                    actionButton.setOnClickListener(object : OnSingleClickListener() {
                        // Logs the click with the notification type and url, then opens the url
                        // through the intent from LinkDispatcher.createIntent.
                        override fun onSingleClick(v: View) {
                            val params: MutableMap<String, String> = HashMap()
                            params["ntf_type"] = "" + notification.getType()
                            params["url"] = actionUrl
                            Blaster.dispatch(
                                "button_click_in_app_notification",
                                params
                            )
                            val outlink: Uri = Uri.parse(actionUrl)
                            context.startActivity(
                                LinkDispatcher.createIntent(
                                    context, outlink, true, notification.getType()
                                )
                            )
                        }
                    })
                }
            } else {
                // Without JSON links, the server button type is mapped to an Action, and the
                // dispatcher decides whether that action is allowed for this notification. An
                // allowed action must have labelRes set, since !! throws otherwise.
                val type: Int = notification.getServerButtonType().toInt()
                val action = NotificationButtonActionDispatcher.Action.fromCode(type)
                if (!notificationButtonActionDispatcher.isActionAllowed(action, notification)) {
                    actionButton.setVisibility(View.GONE)
                    dividerView.setVisibility(View.INVISIBLE)
                } else {
                    actionButton.setText(action.labelRes!!)
                    actionButton.setVisibility(View.VISIBLE)
                    dividerView.setVisibility(View.VISIBLE)
                    actionButton.setOnClickListener(object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            // Logs the click with the notification type and the server button
                            // type, then hands the action to the dispatcher together with the
                            // activity.
                            val params: MutableMap<String, String> = HashMap()
                            params["ntf_type"] = "" + notification.getType()
                            params["button_type"] = "" + notification.getServerButtonType()
                            Blaster.dispatch(
                                "button_click_in_app_notification",
                                params
                            )
                            notificationButtonActionDispatcher.performAction(action, notification, activity)
                        }
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        // Only TYPE_AD gets an ad card holder; every other view type falls through to a
        // notification row.
        if (i == TYPE_AD) {
            val context = viewGroup.context
            return CommonAdsViewHolder(  NotificationDFPAdsCard(context))
        }
        val layoutInflater =
            LayoutInflater.from(viewGroup.context)
        val binding: GeniusNotificationItemBinding = GeniusNotificationItemBinding.inflate(layoutInflater, viewGroup, false)
        return NotificationViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // For ad holders leaving the window, the card's animation controller, if present, is reset
        // to its initial state.
        if (holder is CommonAdsViewHolder) {
            holder.card.adsActionAnimationController?.resetToInitial()
        }
    }

    /**
     * The two values only need to differ, because they are returned directly as RecyclerView view
     * types.
     */
    companion object {
        private const val TYPE_NOTIFICATION = 2
        private const val TYPE_AD = 1
    }
}
