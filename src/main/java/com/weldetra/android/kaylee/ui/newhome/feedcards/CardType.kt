/*
 * Maps each home-feed card kind to a key string, to a factory for its RecyclerView-style view
 * holder, and to a rule for whether it appears on a given date. Each constant overrides
 * createViewHolder, and most of them hand off to a card class that builds the holder. shouldShow
 * returns true unless a constant overrides it. The overrides read only the CardContext, which
 * supplies the date checks, user, subscription status and prefs. The two list kinds are containers
 * with no view of their own: asking them for a holder throws, and their contents are shown through
 * the item, header and footer kinds.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutCard
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.InvitingPartner
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard.BaseHomeFeedViewHolder
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard.CardContext
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleAdsCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleItemCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionFooterCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionHeaderCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.TopicItemCard
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.shouldShowPromo
import com.weldetra.android.kaylee.utils.isPregnant
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.newhome.CardData

/**
 * Each constant pairs its key with an override of createViewHolder, and some also override
 * shouldShow; the abstract and open members are declared after the last constant.
 */
enum class CardType(val key: String) {
    TYPE_SPACE("space") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            // A local class is enough because the spacer needs no card class: its holder wraps a
            // bare View and bind does nothing.
            class SpaceViewHolder(view: View) : BaseHomeFeedViewHolder(view) {
                override fun bind(feed: HomeFeed) {
                    // A spacer has nothing to bind
                }
            }
            //代码中设置高度
            return SpaceViewHolder(View(context).also {
                // Ten dp converted to pixels for the current screen density; for example, at a
                // density of 2 the spacer is 20 px tall.
                val height = PixelUtil.dpToPx(context, 10).toInt()
                // MATCH_PARENT width makes the spacer span the full row, while the height stays
                // fixed at the converted value.
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height
                )
                it.layoutParams = lp
            })
        }
    },
    TYPE_TOP_LOADING("top_loading") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return TopLoadingCard(context).createViewHolder()
        }

    },
    TYPE_BOTTOM_LOADING("bottom_loading") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BottomLoadingCard(context).createViewHolder()
        }

    },
    TYPE_DFP_ADS("dfp_ad") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DFPAdsCard(context).createViewHolder()
        }

    },
    TYPE_TOPIC("topic_list") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            // A topic list has no view of its own, so requesting a holder throws
            // IllegalStateException instead of returning one.
            throw IllegalStateException(
                "TYPE_ARTICLE cannot be used to show ui, using TYPE_ARTICLE_ITEM, TYPE_ARTICLE_HEADER, TYPE_ARTICLE_FOOTER instead"
            )
        }
    },
    TYPE_ARTICLE("article_list") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            // As with the topic list, the article list kind throws when asked for a holder.
            throw IllegalStateException(
                "TYPE_ARTICLE cannot be used to show ui, using TYPE_ARTICLE_ITEM, TYPE_ARTICLE_HEADER, TYPE_ARTICLE_FOOTER instead"
            )
        }
    },
    TYPE_ARTICLE_ADS("article_ads") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return ArticleAdsCard(context).createViewHolder()
        }
    },
    TYPE_TOPIC_ITEM("topic") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return TopicItemCard(context).createViewHolder()
        }
    },
    TYPE_ARTICLE_ITEM("article") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return ArticleItemCard(context).createViewHolder()
        }
    },
    TYPE_SECTION_HEADER("section_header") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return SectionHeaderCard(context).createViewHolder()
        }
    },
    TYPE_SECTION_FOOTER("section_footer") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return SectionFooterCard(context).createViewHolder()
        }
    },
    TYPE_DATE_LABEL("date_label") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DateLabelCard(context).createViewHolder()
        }
    },
    TYPE_DAILY_LOG("log") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return ShortcutCard(context).createViewHolder()
        }

        // Daily log and future card use opposite conditions: this returns !(future || afterDue),
        // and TYPE_FUTURE_CARD returns future || afterDue, so on any date exactly one of the two
        // passes.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            if (cardContext.isFutureDate() || cardContext.isAfterDueDate()) {
                return false
            }
            return true
        }
    },
    TYPE_VIDEO_CONTEST("video_contest") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return VideoContestCard(context).createViewHolder()
        }

        // Shown only when the context's date is today.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return cardContext.isToday()
        }
    },
    TYPE_TIMELAPSES_CARD("timelapse") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return TimelapsesCard(context).createViewHolder()
        }

        // Always false, so this card never passes the visibility check, even though it can still
        // build a holder.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean = false
    },
    TYPE_FUTURE_CARD("future") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return FutureCard(context).createViewHolder()
        }

        // True for a future date or a date after the due date, which are exactly the dates on
        // which the daily log is hidden.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return cardContext.isFutureDate() || cardContext.isAfterDueDate()
        }
    },
    TYPE_SWITCH_TO_POSTPARTUM_CARD("birth_confirmation") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return SwitchToPostpartumCard(context).createViewHolder()
        }

        // Always false, like the timelapse card.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean = false
    },
    TYPE_DOWNLOAD_BABY_CARD("download_baby") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DownloadBabyCard(context).createViewHolder()
        }

        // Always false, like the timelapse card.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean = false
    },
    /**
     * Poll, poll product, registry entry, promo 1, daily video, Dailymotion and quiz cards keep
     * the default shouldShow, so they pass on every date.
     */
    TYPE_POLL_CARD("daily_poll") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return PollCard(context).createViewHolder()
        }
    },
    TYPE_POLL_PRODUCT_CARD("poll_product") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return PollProductCard(context).createViewHolder()
        }
    },
    TYPE_INVITE_PARTNER("invite_partner") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return InvitePartnerCard(context).createViewHolder()
        }

        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            // The account's age counts from its creation time; a time of 0 counts as today.
            val timeCreated = cardContext.getUser().getTimeCreated()
            // If the creation time is 0, the account's age comes out as zero days.
            val createDate = if (timeCreated == 0L) SimpleDate.today()
            else SimpleDate.fromTimestamp(timeCreated)
            // The card needs all three: the date is today, there is no partner yet, and the
            // account is older than the default step. For example, with a step of 3, an account
            // created 3 days ago is hidden (3 <= 3) and one created 4 days ago passes.
            if (!cardContext.isToday() || cardContext.hasPartner() ||
                SimpleDate.today().daysSince(createDate) <= InvitingPartner.getDefaultDismissStep()
            ) return false

            // The card's record is its dismissals, as its negative button stores them.
            InvitingPartnerPrefs(cardContext.app)
            // The stored values default to 0 and 0L, so a user who has never dismissed the card
            // counts as zero dismissals with no last time.
            val inviteCount = InvitingPartnerPrefs.preferences.get().getInt("dismissCount", 0)
            val lastInviteTime = InvitingPartnerPrefs.preferences.get().getLong("lastDismissTime", 0L)

            // Once the dismiss count reaches the number of steps, the card stops showing for good.
            if (inviteCount >= InvitingPartner.getDismissStepCount()) return false

            // With no recorded dismissal, the wait is measured from the account creation date.
            var lastInviteDate =
                if (lastInviteTime != 0L)
                    SimpleDate.fromTimestamp(lastInviteTime) else createDate

            // Wait the step for the current count after the last dismissal (or account creation)
            val times = inviteCount
                .coerceAtLeast(0)
                .coerceAtMost(InvitingPartner.getDismissSteps().size)
            // Example: with steps [3, 30], a count of 1 and the last dismissal on day 10, the card
            // may show again from day 40.
            lastInviteDate = lastInviteDate.addDays(InvitingPartner.getDismissSteps()[times])
            // This uses the real current date, not the date parameter, and the wait before the
            // card returns is measured against it.
            val todayDate = SimpleDate.today()
            // The check is inclusive, since isBefore is false on the target day itself; in the
            // example above, the card shows on day 40.
            return !todayDate.isBefore(lastInviteDate)
        }
    },
    TYPE_RATING_CARD("rating_card") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return RatingCard(context).createViewHolder()
        }

        // Always false, so the rating card never passes this check.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return false
        }
    },
    TYPE_BABY_REGISTRY_CARD("baby_registry") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BabyRegistryCard(context).createViewHolder()
        }

        // The card needs today's date, and shouldShowPromo must also approve it for the current
        // pregnancy status and tutorial prefs.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return cardContext.isToday() && shouldShowPromo(
                cardContext.getStatus(),
                cardContext.tutorialPrefs
            )
        }
    },
    TYPE_BABY_REGISTRY_ENTRY("baby_registry_entry") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BabyRegistryEntryCard(context).createViewHolder()
        }
    },
    TYPE_BABY_REGISTRY_PROMO_CARD_2("baby_registry_promo_2") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BabyRegistryPromoCard2(context).createViewHolder()
        }

        // The date is not checked here: visibility depends only on isPregnant for the status and
        // tutorial prefs.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return isPregnant(
                cardContext.getStatus(),
                cardContext.tutorialPrefs
            )
        }
    },
    TYPE_BABY_REGISTRY_PROMO_CARD_1("baby_registry_promo_1") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BabyRegistryPromoCard1(context).createViewHolder()
        }
    },
    TYPE_ANNOUNCE_CARD("announcement") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return AnnouncementCard(context).createViewHolder()
        }

        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            val prefs: AppPrefs = cardContext.appPrefs
            // The stored closed date is compared as a string with today's SimpleDate.toString(). A
            // card closed today stays hidden until the date changes. Any other stored value,
            // including an earlier day, shows it again.
            return prefs.announceClosedDate() != SimpleDate.today().toString()
        }
    },
    TYPE_SWITCH_TO_GLOW("download_glow") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return SwitchToGlowCard(context).createViewHolder()
        }

        // The checks run in order, and the first one that fails hides the card.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            if (!cardContext.isToday()) return false
            // The dismissal is read from a flag on the SwitchToGlowCard class, not from the prefs.
            if (SwitchToGlowCard.userDismissed) return false
            if (cardContext.getStatus() == Pregnancy.Status.PREGNANCY) return false

            // The free version always shows the card. Otherwise it shows only when the user is
            // neither premium nor migrated: for example, a paid user who is not premium but is
            // migrated does not see it.
            return if (cardContext.isFreeVersion()) true
            else !cardContext.isPremium() && !cardContext.isMigrated()
        }
    },
    TYPE_HOME_AD("house_ad") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return HomeAdCard(context).createViewHolder()
        }

        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            // Like the video contest, shown only when the date is today.
            return cardContext.isToday()
        }
    },
    TYPE_BABY_WEEKLY("baby_weekly_card") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return BabyWeeklyCard(context).createViewHolder()
        }

        // Depends only on the context's inPregnancyRange flag.
        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            return cardContext.inPregnancyRange
        }
    },
    TYPE_TUTORIAL("tutorial") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return TutorialCard(context).createViewHolder()
        }

        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            // The card needs today's date and also a current pregnancy.
            return cardContext.isToday() && cardContext.hasCurrentPregnancy
        }
    },
    TYPE_DAILY_QUESTION("daily_question") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DailyQuestionCard(context).createViewHolder()
        }

        override fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
            // Shown only when the date is today.
            return cardContext.isToday()
        }
    },
    TYPE_DAILY_VIDEO("daily_video") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DailyVideoCard(context).createViewHolder()
        }
    },
    TYPE_DAILY_MOTION("dailymotion_video") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return DailyMotionCard(context).createViewHolder()
        }
    },
    TYPE_ARTICLE_QUIZ("article_quiz") {
        override fun createViewHolder(context: Context): BaseHomeFeedViewHolder {
            return ArticleQuizCard(context).createViewHolder()
        }
    };

    /**
     * Called with a Context to build a fresh holder for this kind. TYPE_TOPIC and TYPE_ARTICLE
     * throw here instead of returning one.
     */
    abstract fun createViewHolder(context: Context): BaseHomeFeedViewHolder

    /**
     * The default is true. No override in this enum reads the date parameter; all of them take
     * date-related answers from cardContext.
     */
    open fun shouldShow(date: SimpleDate, cardContext: CardContext): Boolean {
        return true
    }

    /**
     * Any two instances compare equal and all of them hash to 1, so every spacer's data is treated
     * as the same value wherever equality or hashing is used.
     */
    class SpaceCardData : CardData() {
        override fun equals(other: Any?): Boolean {
            return true
        }

        override fun hashCode(): Int {
            return 1
        }
    }
}
