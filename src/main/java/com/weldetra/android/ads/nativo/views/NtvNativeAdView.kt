package com.weldetra.android.ads.nativo.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An abstract class for native ads(In feed) for Native SDK.
 */
abstract class NtvNativeAdView : NtvNativeAdInterface, GlowNtvBaseInterface {
    /**
     * All views are nullable: a lookup that finds nothing stores null, and the getters pass that
     * null on.
     */
    private var titleLabel: TextView? = null
    private var dateLabel: TextView? = null
    private var authorLabel: TextView? = null
    private var bodyLabel: TextView? = null
    private var authorImage: ImageView? = null
    private var mainImage: ImageView? = null
    private var adContainerView: View? = null
    private var adBadge: ImageView? = null
    private var adBadgeLabel: TextView? = null
    private var iconImage: ImageView? = null

    /**
     * Binds the ad views found in [v].
     */
    override fun bindViews(v: View) {
        adContainerView = v
        titleLabel = v.findViewById(getTitleViewId())
        dateLabel = v.findViewById(getDateViewId())
        mainImage = v.findViewById(getMainImageViewId())
        bodyLabel = v.findViewById(getBodyViewId())
        authorLabel = v.findViewById(getAuthorLabelViewId())
        authorImage = v.findViewById(getAuthorImageViewId())
        // Runs after the six main views are bound; inside it, the badge label and icon still hold
        // the previous bind's values (null on the first bind).
        prepareViews()

        // -1 is no view id, so the lookup gives null
        adBadge = v.findViewById(-1)

        adBadgeLabel = v.findViewById(getAdBadgeLabelViewId())

        iconImage = v.findViewById(-1)
    }

    /**
     * Formats the date shown on the ad.
     * @return formatted String
     */
    override fun formatDate(date: Date): String {
        // Day first with numeric month, unlike the landing page's month-name format; Locale.US
        // keeps the digits ASCII.
        @SuppressLint("SimpleDateFormat") val sdf =  SimpleDateFormat("dd/MM/yyyy", Locale.US)
        return sdf.format(date)
    }

    /**
     * Makes the ad badge and its label visible.
     */
    override fun setAdShown(adShown: Boolean) {
        // Safe calls skip any view the layout did not provide.
        adBadge?. let {
            it.visibility = View.VISIBLE
        }
        adBadgeLabel?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Null before bindViews or when the layout has no such view.
     */
    override fun getMainImage(): ImageView? {
        return mainImage
    }

    override fun getIcon(): ImageView? {
        return authorImage
    }

    override fun getAdContainerView(): View? {
        return adContainerView
    }

    override fun getTitle(): TextView? {
        return titleLabel
    }

    override fun getSponsor(): TextView? {
        return authorLabel
    }

    override fun getBody(): TextView? {
        return bodyLabel
    }

    override fun getDate(): TextView? {
        return dateLabel
    }

    override fun getAdChoicesIcon(): ImageView? {
        return iconImage
    }

    /**
     * Id of the date field view.
     */
    @IdRes
    abstract fun getDateViewId(): Int

    /**
     * Id of the main image
     */
    @IdRes
    abstract fun getMainImageViewId(): Int

    /**
     * Id of the icon image view.
     */
    @IdRes
    abstract fun getIconViewId(): Int

    /**
     * Called after the main views are looked up, to set up further views.
     */
     abstract fun prepareViews()

    /**
     * Id of AdBadgeView.
     */
    @IdRes
    open fun getAdBadgeViewId(): Int = -1

    /**
     * Id of AdBadgeLabelView.
     */
    @IdRes
    abstract fun getAdBadgeLabelViewId(): Int

    /**
     * Id of AuthorLabelView.
     */
    @IdRes
    abstract fun getAuthorLabelViewId(): Int

    /**
     * Id of AuthorImageView.
     */
    @IdRes
    abstract fun getAuthorImageViewId(): Int

    /**
     * Id of Title TextView.
     */
    @IdRes
    abstract fun getTitleViewId(): Int

    /**
     * Id of Body TextView.
     */
    @IdRes
    abstract fun getBodyViewId(): Int


    /**
     * The templates return their layout from getIconViewId; it is the layout handed to the SDK.
     */
    override fun getLayoutResId(context: Context): Int = getIconViewId()

    /**
     * Ids of the optional "more" button; -1 when the template has none.
     */
    @IdRes
    open fun getAdsMoreViewId(): Int = -1

    @IdRes
    open fun getButtonMoreViewId(): Int = -1
}
