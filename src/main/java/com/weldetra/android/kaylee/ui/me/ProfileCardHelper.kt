/*
 * Fills two stacked profile cards (a normal and a premium variant) and a separate premium-only
 * layout from the stored user profile, and sets up the animation that switches between the cards.
 * The constructor finds the card views and gives them their starting elevation, offset and scale.
 * It wraps each view in a holder, wires both cards to one shared 0-to-1 ValueAnimator, then calls
 * refreshCards. refreshCards joins the name, image URL, bio and location into a summary and
 * rebinds all three holders only when that summary differs from the last one bound. Every avatar
 * is loaded with the same Picasso chain: cancel, load URL or fallback drawable, fit, round white
 * border, center-crop.
 */
package com.weldetra.android.kaylee.ui.me

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.settings.CardAnimatorUpdateListener
import app.settings.CardClickListener
import app.settings.ProfileCardEditClickListener
import com.facebook.react.uimanager.PixelUtil
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.ImageHelper
import com.squareup.picasso.Picasso

class ProfileCardHelper(
    normalCardLayout: FrameLayout,
    premiumCardLayout: ConstraintLayout,
    val context: FragmentActivity,
    userManager: UserManager
) {

    /**
     * Holds the views shared by both stacked cards and the premium-only layout; each is looked up
     * once, when the holder is built, so the root must contain every listed id.
     */
    open inner class PremiumOnlyCardViewHolder(val rootView: ViewGroup) {
        val avatarView: ImageView = rootView.findViewById(R.id.avatarImageView)
        val nameView: TextView = rootView.findViewById(R.id.nameTextView)
        val bioView: TextView = rootView.findViewById(R.id.bioTextView)
        val locationView: TextView = rootView.findViewById(R.id.locationTextView)
        val memberSinceView: TextView = rootView.findViewById(R.id.memberSinceTextView)
        val premiumAvatarView: ImageView = rootView.findViewById(R.id.premiumAvatarIcon)
        val tagView: ImageView = rootView.findViewById(R.id.tagImageView)
    }

    /**
     * Adds the status label and background image, which only the stacked cards have; bindHolder
     * swaps their drawables per variant.
     */
    inner class ProfileCardViewHolder(cardView: CardView) :
            PremiumOnlyCardViewHolder(cardView) {
        val activeStatusView: ImageView = cardView.findViewById(R.id.activeStatusLabel)
        val backgroundView: ImageView = cardView.findViewById(R.id.backgroundImageView)
    }

    /**
     * Pixels per dp; multiplying a dp count by it gives pixels, e.g. at density 2, 100 * density
     * is 200 px.
     */
    private val density = PixelUtil.toPixelFromDIP(1f)
    private val resources = context.resources
    private val userPref = UserPref(context.applicationContext)
    private val picasso = Picasso.with(context)
    val translationRange = 100 * density

    /**
     * The summary of the last bound data. A built summary always contains three commas, so it
     * never equals this empty start value, and the first refreshCards call always binds.
     */
    private var lastSummary = ""

    /**
     * The containerDetail view of each layout, with the normal layout first and the premium layout
     * second.
     */
    val detailContainers = arrayOf<View>(
        normalCardLayout.findViewById(R.id.containerDetail),
        premiumCardLayout.findViewById(R.id.containerDetail)
    )

    private val normalHolder: ProfileCardViewHolder
    private val premiumHolder: ProfileCardViewHolder
    private val premiumOnlyHolder: PremiumOnlyCardViewHolder

    init {
        val normalCard = normalCardLayout.findViewById<CardView>(R.id.cardNormal)
        val premiumCard = normalCardLayout.findViewById<CardView>(R.id.cardPremium)

        // The normal card starts on top at 10 dp elevation and full size; its pivot at x 140 dp on
        // the top edge makes any scaling shrink it toward the top.
        normalCard.translationZ = PixelUtils.dpToPixels(context.resources, 10)
        normalCard.pivotX = PixelUtils.dpToPixels(context.resources, 140)
        normalCard.pivotY = 0f
        val margin = PixelUtils.dpToPixels(context.resources, 16).toInt()
        val normalParams = normalCard.layoutParams as RelativeLayout.LayoutParams
        normalParams.setMargins(margin, margin, margin, margin)
        normalParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        normalCard.layoutParams = normalParams

        val premiumParams = premiumCard.layoutParams as RelativeLayout.LayoutParams
        premiumParams.setMargins(0, 0, 0, margin)
        premiumParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        premiumCard.layoutParams = premiumParams
        premiumCard.translationZ = 0f
        // The premium card starts behind, 100 dp lower and scaled to 0.8 about the same pivot,
        // which is the stacked state the animator moves from.
        premiumCard.translationY = PixelUtils.dpToPixels(context.resources, 100)
        premiumCard.pivotX = PixelUtils.dpToPixels(context.resources, 140)
        premiumCard.pivotY = 0f
        premiumCard.scaleX = 0.8f
        premiumCard.scaleY = 0.8f

        normalHolder = ProfileCardViewHolder(normalCard)
        premiumHolder = ProfileCardViewHolder(premiumCard)
        premiumOnlyHolder = PremiumOnlyCardViewHolder(premiumCardLayout)

        val detailPaddingTop = 0 * density
        // Worked example at density 2: (488 - 0) / 2 = 244 px, half of 244 dp.
        val detailDeltaY = (244 * density - detailPaddingTop) / 2
        val normalPaddingTop = density * 60

        val outSet = ValueAnimator.ofFloat(0f, 1f)
        // At density 2 the computed arguments are 360 - 244 = 116, 200 - 244 - 0 = -44, 120, and
        // 120 - 244 - 0 = -124.
        val listener = CardAnimatorUpdateListener(
                normalCard, 180 * density - detailDeltaY, premiumCard,
                this, translationRange - detailDeltaY - detailPaddingTop,
                normalPaddingTop, normalPaddingTop - detailDeltaY - detailPaddingTop
        )
        outSet.addUpdateListener(listener)

        // Both listeners get the same outSet, so a single animation drives both cards; the last
        // argument tells the listener which card was tapped.
        premiumCard.setOnClickListener(CardClickListener(premiumCard, normalCard, outSet, this, 0))
        normalCard.setOnClickListener(CardClickListener(normalCard, premiumCard, outSet, this, 1))

        // Must run after all three holders are assigned, since it binds through them.
        refreshCards()
    }

    /**
     * Fills one stacked card from the static UserPref values. A missing bio is made INVISIBLE,
     * keeping its space, while a missing location is GONE and collapses. Only the normal variant's
     * avatar gets an edit listener here, with flag 0.
     */
    fun bindHolder(
        holder: ProfileCardViewHolder,
        premium: Boolean,
        userPref: UserPref
    ) {
        holder.nameView.text = UserPref.getFirstName()

        val bio = UserPref.preferences.get().getString("bio", null)
        if (!TextUtils.isEmpty(bio)) {
            holder.bioView.visibility = View.VISIBLE
            holder.bioView.text = bio
        } else {
            holder.bioView.visibility = View.INVISIBLE
        }

        val location = UserPref.preferences.get().getString("location", null)
        if (!TextUtils.isEmpty(location)) {
            holder.locationView.visibility = View.VISIBLE
            holder.locationView.text = location
        } else {
            holder.locationView.visibility = View.GONE
        }

        // The stored creation time is read as Unix seconds and formatted into the member-since
        // string.
        val memberSince = SimpleDate.fromUnixSeconds(UserPref.getTimeCreated())
        holder.memberSinceView.text = resources.getString(
                R.string.user_profile_member_since, memberSince.formatDefault(context)
        )

        // The border width is density truncated to an int, about 1 dp, e.g. 2 px at density 2.625.
        loadAvatar(holder.avatarView, picasso, UserPref.getProfileImageUrl(), density.toInt())

        if (!premium) {
            holder.backgroundView.setImageResource(2131230963)
            holder.tagView.setImageResource(2131233735)
            holder.activeStatusView.setImageResource(2131232947)
            holder.premiumAvatarView.visibility = View.GONE
            holder.avatarView.setOnClickListener(ProfileCardEditClickListener(this, 0))
        } else {
            holder.backgroundView.setImageResource(2131230965)
            holder.tagView.setImageResource(2131233736)
            holder.activeStatusView.setImageResource(2131232946)
            holder.premiumAvatarView.visibility = View.VISIBLE
        }
    }

    /**
     * Only the name, image URL, bio and location feed the summary. A change in creation time alone
     * does not rebind, and a null field is appended as the text "null".
     */
    fun refreshCards() {
        val updateSummary = StringBuilder(
                UserPref.getFirstName()
        ).append(",").append(
                UserPref.getProfileImageUrl()
        ).append(",").append(
                UserPref.preferences.get().getString("bio", null)
        ).append(",").append(
                UserPref.preferences.get().getString("location", null)
        ).toString()
        // Skip rebinding when the shown profile data is unchanged
        if (lastSummary == updateSummary) {
            return
        }

        bindHolder(normalHolder, false, userPref)
        bindHolder(premiumHolder, true, userPref)

        premiumOnlyHolder.nameView.text = UserPref.getFirstName()

        val paint = PixelUtils.dpToPixels(resources, 20)
        val colors = intArrayOf(-133142, -2438491)
        val position = floatArrayOf(0.0f, 1.0f)
        // A vertical gradient from y 0 to 20 dp. CLAMP makes text drawn below 20 dp take the
        // second color.
        val gradient = LinearGradient(0f, 0f, 0f, paint, colors, position, Shader.TileMode.CLAMP)

        // Setting the shader on the TextView's paint colors the glyphs with the gradient instead
        // of the text color.
        premiumOnlyHolder.nameView.paint.shader = gradient
        premiumOnlyHolder.bioView.paint.shader = gradient

        val bio = UserPref.preferences.get().getString("bio", null)
        if (!TextUtils.isEmpty(bio)) {
            premiumOnlyHolder.bioView.visibility = View.VISIBLE
            premiumOnlyHolder.bioView.text = bio
        } else {
            // Unlike the stacked cards, a missing bio collapses here with GONE.
            premiumOnlyHolder.bioView.visibility = View.GONE
        }

        val location = UserPref.preferences.get().getString("location", null)
        if (!TextUtils.isEmpty(location)) {
            premiumOnlyHolder.locationView.visibility = View.VISIBLE
            premiumOnlyHolder.locationView.text = location
        } else {
            premiumOnlyHolder.locationView.visibility = View.GONE
        }

        val memberSince = SimpleDate.fromUnixSeconds(UserPref.getTimeCreated())
        premiumOnlyHolder.memberSinceView.text = resources.getString(
                R.string.user_profile_member_since, memberSince.formatDefault(context)
        )

        // Same chain as loadAvatar with a border of density.toInt(), targeting the premium-only
        // avatar.
        with(picasso) {
            cancelRequest(premiumOnlyHolder.avatarView)
            if (!TextUtils.isEmpty(UserPref.getProfileImageUrl())) {
                // The error drawable applies only to URL loads; an empty or null URL loads the
                // fallback drawable directly.
                load(UserPref.getProfileImageUrl()).apply { error(2131231196) }
            } else {
                load(2131231196)
            }.apply {
                fit()
                transform(ImageHelper.RoundWhiteBorderTransformation(
                        density.toInt(), -2039584
                ))
                centerCrop()
                into(premiumOnlyHolder.avatarView, null)
            }
        }
        // The premium-only avatar gets the edit listener with flag 1.
        premiumOnlyHolder.avatarView.setOnClickListener(ProfileCardEditClickListener(this, 1))

        // Stored only after every bind step, so if binding throws first, the next call tries
        // again.
        lastSummary = updateSummary
    }

    companion object {
        /**
         * The if/else is an expression that yields the RequestCreator configured by the trailing
         * apply. cancelRequest runs first so that an earlier, slower load for the same view cannot
         * overwrite this one.
         */
        fun loadAvatar(
            target: ImageView, picasso: Picasso, url: String?,
            borderWidth: Int
        ) {
            with(picasso) {
                cancelRequest(target)
                if (!TextUtils.isEmpty(url)) {
                    load(url).apply { error(2131231196) }
                } else {
                    load(2131231196)
                }.apply {
                    fit()
                    transform(ImageHelper.RoundWhiteBorderTransformation(
                            borderWidth, -2039584
                    ))
                    centerCrop()
                    into(target, null)
                }
            }
        }
    }
}
