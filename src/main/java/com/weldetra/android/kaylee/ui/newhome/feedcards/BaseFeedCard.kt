package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseFeedCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    abstract class BaseHomeFeedViewHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        abstract fun bind(feed: HomeFeed)
    }

    abstract fun createViewHolder(): BaseHomeFeedViewHolder

    /**
     * What CardType.shouldShow needs to know about the user and the page's date. The view model
     * fills the fields for each date it loads (HomeFeedListViewModel.buildCardContext).
     */
    class CardContext(val app: Application) {
        @JvmField var today = false
        @JvmField var future = false
        @JvmField var beforeDueDate = true
        @JvmField var major = false
        @JvmField var hasCurrentPregnancy = false
        @JvmField var status: Pregnancy.Status = Pregnancy.Status.PREGNANCY
        @JvmField var beforeWeek38 = false
        @JvmField var companionAppInstalled = false
        @JvmField var dueDate: SimpleDate? = null
        @JvmField var periodAgain = false
        @JvmField var newborn = false
        @JvmField var recentLoss = false
        @JvmField var inPregnancyRange = false

        val appPrefs: AppPrefs by lazy { AppPrefs(app) }
        val tutorialPrefs: TutorialPrefs by lazy { TutorialPrefs(app) }

        fun isToday(): Boolean = today

        fun isFutureDate(): Boolean = future

        fun isAfterDueDate(): Boolean = !beforeDueDate

        fun getStatus(): Pregnancy.Status = status

        fun isPremium(): Boolean = PremiumManager.isPremium()

        /** Filled by the feed's view model: whether a partner is linked, and the stored user. */
        @JvmField var partner = false
        @JvmField var user: User? = null

        fun hasPartner(): Boolean = partner

        fun getUser(): User = user!!

        // This build has no separate free version and no migrated-account state (the account
        // migration lives in the NurtureAccounts copy that is out of the build).
        fun isFreeVersion(): Boolean = false

        fun isMigrated(): Boolean = false

        /** Once-only flags of the feed's cards, kept in AppPrefs. */
        val prefs: CardPrefs by lazy { CardPrefs(appPrefs) }
    }

    class CardPrefs(private val appPrefs: AppPrefs) {
        /** Set the first time a registry promotion card is built for the feed. */
        var babyRegistryPromoShown: Boolean
            get() = appPrefs.getBoolean2("babyRegistryPromoShown", false)
            set(value) = appPrefs.putBoolean("babyRegistryPromoShown", value)
    }

    /**
     * Every card fills the parent's width and wraps its content's height, with an 8 dp elevation.
     */
    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        elevation = PixelUtil.dpToPx(8, context)
    }

    /**
     * This is recomputed on each access by walking the context chain.
     */
    val activity: Activity?
        get() = findActivity(context)

    /**
     * This unwraps ContextWrapper layers until it finds an Activity. It returns null for an
     * application context or any chain without one.
     */
    fun findActivity(context: Context): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
