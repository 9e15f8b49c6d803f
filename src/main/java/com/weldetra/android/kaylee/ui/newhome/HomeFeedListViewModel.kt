/*
 * Builds and maintains the home feed, a day-by-day list of cards. loadHistory and loadFuture fetch
 * one feed per day on a background dispatcher, and loadFeedFromServer turns each server item into
 * a HomeFeed card. postFeeds merges those cards by id into the feedMap map, and the public feeds
 * LiveData derives from that map. It keeps only cards inside the dayEnd..dayStart window plus the
 * two loading cards, newest day first. Handlers registered on Train react to votes, likes,
 * registry changes, dismissals and daily-question answers by rebuilding the affected card's data
 * and merging it the same way. A single isLoading flag, claimed through tryStartLoading, lets only
 * one paging or registry reload run at a time; a call made while another runs is dropped, not
 * queued.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.app.Application
import android.widget.Toast

import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.ads.rest.GlowAdSize
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.pubsub.event.BabyRegistryChangeEvent
import com.weldetra.android.kaylee.api.article.ArticleClient
import com.weldetra.android.kaylee.api.base.NurtureDataResponse
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.data.AeroflowInfo
import com.weldetra.android.kaylee.data.HomeFeedItemData
import com.weldetra.android.kaylee.data.HomeFeedResponse
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.AnswerDailyQuestionEvent
import com.weldetra.android.kaylee.event.BabyNameChanged
import com.weldetra.android.kaylee.event.CreateBRItemEvent
import com.weldetra.android.kaylee.event.GoodsUpvoteEvent
import com.weldetra.android.kaylee.event.HomeAdDismissEvent
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.event.LaterAnswerDailyQuestionEvent
import com.weldetra.android.kaylee.event.PollVoteEvent
import com.weldetra.android.kaylee.event.RatingDismissEvent
import com.weldetra.android.kaylee.event.RatingStageEvent
import com.weldetra.android.kaylee.event.TimelapseUpdateEvent
import com.weldetra.android.kaylee.event.TopicUpvoteEvent
import com.weldetra.android.kaylee.event.TutorialStepUpdateEvent
import com.weldetra.android.kaylee.model.Announce
import com.weldetra.android.kaylee.model.Article
import com.weldetra.android.kaylee.model.ArticleQuiz
import com.weldetra.android.kaylee.model.BabyRegistryPromo
import com.weldetra.android.kaylee.model.BrItem
import com.weldetra.android.kaylee.model.DailyQuestion
import com.weldetra.android.kaylee.model.DailyQuestionInfo
import com.weldetra.android.kaylee.model.Goods
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.DebugPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.dashboard.DashboardHelper
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.ArticleQuizCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistry
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryPromoCard1
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryPromoCard2
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyWeeklyCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseTopicCardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.BottomLoadingCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType.*
import com.weldetra.android.kaylee.ui.newhome.feedcards.DailyQuestionCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.DateLabelCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.InvitePartnerCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.RatingCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.SwitchToGlowCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.TimelapsesCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.TopLoadingCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleItemCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionFooterCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionHeaderCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutCardData
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.kaylee.utils.logBabyRegistryAction
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ad.AdManager
import com.weldetra.android.prime.ad.AdPrefs
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.prime.community.rest.JsonResponse
import com.weldetra.android.trion.data.UnStripable
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.squareup.pollexor.Thumbor

import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDateTime
import org.json.JSONObject

import timber.log.Timber

/**
 * Field injection happens in the second init block, so the lateinit services below are unset while
 * the earlier property initialisers run; appPrefs and userPref are built straight from the
 * application.
 */
class HomeFeedListViewModel(val app: Application) : AndroidViewModel(app) {
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var pregnancyStatusManager: PregnancyStatusManager
    @Inject
    lateinit var dbModel: DbModel
    @Inject
    lateinit var dashboardHelper: DashboardHelper
    @Inject
    lateinit var groupService: GroupService
    @Inject
    lateinit var userClient: UserClient
    @Inject
    lateinit var articleClient: ArticleClient
    @Inject
    lateinit var thumbor: Thumbor
    @Inject
    lateinit var adManager: AdManager
    @Inject
    lateinit var babyInfoManager: BabyInfoManager
    @Inject
    lateinit var rnPubSub: RNPubSub
    @Inject
    lateinit var rnUserPlanManager: RNUserPlanManager

    private val appPrefs: AppPrefs = AppPrefs.create(app)
    private val userPref = UserPref(app)

    init {
        AdPrefs(app)
        TutorialPrefs(app)
    }

    /**
     * Gson handles most payloads and the daily-question prefs map; Moshi is used only for the
     * registry entry payload.
     */
    private val gson = Gson()
    private val moshi: Moshi = Moshi.Builder().build()

    /**
     * Card types without a real date: the window filter always keeps them, and the comparator
     * orders them by their order field alone.
     */
    private val noDateSpecialCardType = arrayOf(TYPE_BOTTOM_LOADING, TYPE_TOP_LOADING)
    /** Whether a feed load is in progress */
    var isLoading = false
        private set
    // *** backing live data ***
    private val feedMap: MutableLiveData<MutableMap<String, HomeFeed>> = MutableLiveData()

    /* view models and live data */
    val feeds: LiveData<List<HomeFeed>> = feedMap.map { map ->
        synchronized(feedMap) { map.values.toList() }
                .filter {
                    // Keeps a card when its date lies within dayEnd..dayStart, both ends included.
                    // With the starting values dayStart = today and dayEnd = today + 1, no date
                    // passes, so only the loading cards show until loadHistory moves dayEnd back.
                    // A client error event is logged whenever the window end is null or has no
                    // local date.
                    if (dayEnd == null || dayEnd.localDate == null) {
                        Blaster.logEvent(
                                "android_client_error",
                                "name", "AbstractPartial.java",
                                "text", "dayEnd ${dayEnd?.toString() ?: "null"}")
                    }
                    // preserve loading cards
                    it.cardType in noDateSpecialCardType || !it.date.isAfter(dayStart) && !it.date.isBefore(dayEnd)
                }
                .sortedWith(Comparator { feed1, feed2 ->
                    // newest date first
                    var order = feed2.date.compareTo(feed1.date)
                    // When either card is a loading card the dates are ignored and the order
                    // fields decide. Top loading has Int.MIN_VALUE and bottom loading
                    // Int.MAX_VALUE, so they sort first and last against any card with an order in
                    // between. Within one day the date label's -1 puts it ahead of the cards
                    // numbered from 0.
                    if (feed1.cardType in noDateSpecialCardType || feed2.cardType in noDateSpecialCardType) {
                        order = 0
                    }
                    // same date: order by priority
                    if (order == 0) feed1.order.compareTo(feed2.order) else order
                })
    }

    /**
     * Dates of every card currently in feedMap, loading cards included, rebuilt on each postFeeds;
     * paging skips any day found here.
     */
    private var loadedDates: Set<SimpleDate> = LinkedHashSet()
    /**
     * Newest day in the window. The feeds filter reads it only when feedMap emits, so moving it
     * becomes visible only with the next post.
     */
    private var dayStart = SimpleDate.getToday()
    /**
     * Oldest day in the window; each loadHistory call moves it back by historyPageDays.
     */
    private var dayEnd = SimpleDate.getToday().addDays(1)
    /**
     * Days fetched per loadHistory call, with one blocking request per day.
     */
    private val historyPageDays = 5
    /**
     * Receives the announcement of a loaded feed, or the debug one built in loadFeedFromServer; it
     * is posted from the loading thread.
     */
    val announce = MutableLiveData<Announce>()

    init {
        // Injection must run before any lateinit service is used. Registering with Train routes
        // events to the onEvent handlers below, and onCleared unregisters. Seeding feedMap right
        // after makes feeds emit the two loading cards before any day is loaded.
        Injection.inject(app, this)
        Train.getInstance().register(this)

        // init the live data
        feedMap.value = createLoadingFeeds()
    }

    /**
     * Uuids of sponsored goods whose impression has been sent or is being sent. It has its own
     * lock because logBREntryCardImpression runs on the IO dispatcher.
     */
    private val loggedGoodsIds = mutableListOf<String>()

    /**
     * Fetches the read flag of one article and applies it to the card with cardId once the
     * response arrives; errors are only logged.
     */
    fun fetchArticleReadState(articleId: Long, cardId: String) {
        articleClient.getArticleReadState(articleId)
                .compose(RXUtils.applySchedulers())
                .subscribe({ response -> applyArticleReadResponse(cardId, response) }) { e -> logThrowable(e) }
    }

    /**
     * Stores the read flag on the article, rewraps it, and recomputes the daily_scoop header of
     * the same day. The header text counts read articles: with three articles that day, this one
     * now read and one other already read, it becomes "2/3 Unread". Both changes are merged in one
     * postFeeds call, and nothing is posted when the card is gone.
     */
    private fun applyArticleReadResponse(cardId: String, response: NurtureDictionaryResponse) {
        val hasReadBefore: Boolean = response.dict["is_read"] as Boolean
        val isRead = if (hasReadBefore) 1 else 0
        val map = feedMap.value ?: return
        val changes: MutableList<HomeFeed> = ArrayList()
        val articleCard = map[cardId] ?: return

        // The card at cardId must carry ArticleItemCardData.
        val article: Article = (articleCard.data as ArticleItemCard.ArticleItemCardData).article
        article.isRead = hasReadBefore

        // update the card's model
        changes += articleCard.withData(ArticleItemCard.ArticleItemCardData(article))

        // other article cards of the same day
        val i = map.values.filter {
            it.data is ArticleItemCard.ArticleItemCardData && it.date == articleCard.date && it.id != cardId
        }.map {
            (it.data as ArticleItemCard.ArticleItemCardData).article
        }
        // isRead is 1 or 0 for this article, and the rest are the other same-day articles already
        // read; i.size + 1 below is the day's article total.
        val unreadCount = isRead + i.filter { it.isRead }
                .size

        // update the count in section header
        map.values.firstOrNull { it.date == articleCard.date
                && it.cardType == TYPE_SECTION_HEADER
                && (it.data as SectionHeaderCard.SectionHeaderCardData).type == "daily_scoop"}?.let {
            // A new header data object copies title, icon and type, and only the description
            // changes.
            val item = SectionHeaderCard.SectionHeaderCardData()
            item.title = (it.data as SectionHeaderCard.SectionHeaderCardData).title
            item.iconUrl = (it.data as SectionHeaderCard.SectionHeaderCardData).iconUrl
            item.type = (it.data as SectionHeaderCard.SectionHeaderCardData).type
            item.description = "$unreadCount/${i.size + 1} Unread"
            changes += it.withData(item)
        }
        Timber.v("changes " + changes.size)
        // post value
        postFeeds(changes, false)
    }

    private fun logThrowable(e: Throwable) {
        Timber.d(e)
    }

    /**
     * Uses the ad's identifier, or a random UUID when it is absent. A nested ad_unit_config object
     * is parsed with Gson and builds the config itself. Otherwise the config is filled from the
     * flat ad_unit_id, aps_slot_uuid and nativo_section_url fields, with no ad sizes.
     */
    private fun buildAdRequestConfig(json: JSONObject, isOnScreenImpression: Boolean): AdRequestConfig {
        val identifier = json.optString("identifier", UUID.randomUUID().toString())
        val adUnitIdJson = json.optJSONObject("ad_unit_config")?.toString()

        return if (adUnitIdJson != null) {
            gson.fromJson(adUnitIdJson, DFPAdUnitIdResponse::class.java).createAdRequestConfig(identifier, isOnScreenImpression)
        } else {
            AdRequestConfig(
                    identifier,
                    json.optString("ad_unit_id", ""),
                    emptyList<GlowAdSize>(),
                    null,
                    json.optString("aps_slot_uuid", ""),
                    0,
                    json.optString("nativo_section_url"),
                    isOnScreenImpression
            )
        }
    }

    /**
     * Week number sent with the feed request for the date. Pregnancy uses the pregnancy week, and
     * born adds 1 to the elapsed week. A loss divides the remaining days minus one by 7 with
     * integer division, so 15 days gives 2. Other statuses send 1.
     */
    private fun calculateWeekCount(date: SimpleDate, status: Pregnancy.Status): Int {
        return when (status) {
            Pregnancy.Status.PREGNANCY -> pregnancyStatusManager.getPregnancyWeekDay(date).weeks
            Pregnancy.Status.BORN -> 1 + pregnancyStatusManager.getWeekDay(date).weeks
            Pregnancy.Status.MISCARRIAGE -> (pregnancyStatusManager.getDaysRemaining(date) - 1) / 7
            else -> 1
        }
    }

    /**
     * Splits a size comparison at its article: "size of a lime" gives ("a", "lime"). "of a " is
     * checked first with its trailing space, so a text containing "of an " falls to the second
     * branch. Null, or text with neither phrase, gives two empty strings.
     */
    private fun splitOfPrefix(s: String?): Pair<String, String> {
        if (s == null) {
            return Pair("", "")
        }
        return when {
            s.contains("of a ") -> Pair("a", s.substring(s.indexOf("of a ") + 5))
            s.contains("of an") -> Pair("an", s.substring(s.indexOf("of an ") + 6))
            else -> Pair("", "")
        }
    }

    /**
     * The loading cards carry fixed ids, so every later merge keeps exactly one of each. Their
     * dates are placeholders that the filter and comparator ignore for these types.
     */
    private fun createLoadingFeeds(): MutableMap<String, HomeFeed> {
        val map = LinkedHashMap<String, HomeFeed>()
        TOP_LOADING_ID.let {
            val topFeed = HomeFeed(it,
                    SimpleDate.getToday().addDays(900),
                    TYPE_TOP_LOADING, TopLoadingCard.TopLoadingCardData(), Int.MIN_VALUE)
            map[it] = topFeed
        }

        BOTTOM_LOADING_ID.let {
            val bottomFeed = HomeFeed(it,
                    SimpleDate.BASE_DATE,
                    TYPE_BOTTOM_LOADING, BottomLoadingCard.BottomLoadingCardData(), Int.MAX_VALUE)
            map[it] = bottomFeed
        }
        return map
    }

    /**
     * Blocking fetch and conversion of one day's feed, called only from the Default dispatcher by
     * the paging and reload methods. A request failure, a non-zero rc or missing data each yield
     * an empty list, which callers treat as a day with nothing to add.
     */
    @WorkerThread
    private fun loadFeedFromServer(date: SimpleDate): List<HomeFeed> {
        val result: MutableList<HomeFeed> = ArrayList()
        val status = userManager.getPregnancyStatusOn(date)
        val weekCount = calculateWeekCount(date, status)
        val showWeeklyArticle = status == Pregnancy.Status.BORN || status == Pregnancy.Status.MISCARRIAGE
        var response: NurtureDataResponse<HomeFeedResponse>?
        try {
            // The open-app count from TutorialPrefs is sent along with the week count and the
            // weekly-article flag, which is set only for born and loss statuses.
            response = userClient.getHomeFeed(date, weekCount, showWeeklyArticle, TutorialPrefs(app)
                    .openAppTimes)
                    .toBlocking()
                    .first()
        } catch (e: Exception) {
            Timber.e(e.toString())
            response = null
        }

        if (response == null) return emptyList()
        if (response.rc != 0) return emptyList()
        val homeFeedResponse = response.data ?: return emptyList()
        val cardContext: BaseFeedCard.CardContext = buildCardContext(date)

        // push announce
        val announcement = homeFeedResponse.announcement
        // postValue hands the announcement to observers on the main thread.
        if (announcement != null) {
            announce.postValue(announcement)
        }

        // get the announcement from debug pref
        val debugPref = DebugPref(app)
        val debugPrefs = DebugPref.preferences.get()
        // A debug preference switch posts an extra announcement built from the debug preference
        // values and fixed defaults.
        if (debugPrefs.getBoolean("_debugAnnouncementShow", false)) {
            val jsonObject = JSONObject("{\"announce_id\":\"78932\",\"should_show\":true}")
            jsonObject.put("icon", debugPrefs.getString("_debugAnnouncementIcon", "https://assets.example/icon/promo.png"))
            jsonObject.put("text", debugPrefs.getString("_debugAnnouncementText", "Finish the steps now and get your FREE Breast Pump today! "))
            jsonObject.put("bg_color", debugPrefs.getString("_debugAnnouncementBgColor", "#e4f6df"))
            jsonObject.put("dark_mode", debugPrefs.getBoolean("_debugAnnouncementDarkMode", false))
            jsonObject.put("right_arrow", debugPrefs.getBoolean("_debugAnnouncementRightArrow", false))
            jsonObject.put("android_link", "https://period-app.example/forecast")

            announce.postValue(Gson().fromJson(jsonObject.toString(), Announce::class.java))
        }

        // An extra blocking fetch made only for today, while the status is pregnancy and the user
        // pref state equals 1; its data is stored in app prefs.
        if (userPref.aeroflowState == 1 && userManager.getPregnancyStatusOn(date) == Pregnancy.Status.PREGNANCY && date == SimpleDate.today()) {
            fetchAeroflowInfo()
        }

        val remoteItems: List<HomeFeedItemData> = homeFeedResponse.items ?: emptyList()
        // newDataIndex becomes each card's order within the day. articleCount and readArticleCount
        // feed the daily_scoop header text. lastCanGrouped tracks whether the previous kept card
        // could share a block.
        var newDataIndex = 0
        var articleCount = 0
        var readArticleCount = 0
        var lastCanGrouped = true
        for (itemData in remoteItems) {
            var type: CardType? = null
            var cardData: UnStripable? = null
            // This first pass resolves the card type. For promo and poll items it also parses the
            // payload into cardData, because the type depends on a field inside it.
            when (itemData.type) {
                "log_card" -> {
                    // A log card is kept only for today or past days; a future date leaves type
                    // null, and the item is skipped.
                    if (!date.isAfter(SimpleDate.today())) {
                        type = TYPE_DAILY_LOG
                    }
                }
                "baby_registry_card" -> {
                    itemData.data?.let { json ->
                        gson.fromJson(json, BabyRegistryPromo::class.java)?.let { babyRegistryPromo ->
                            cardData = babyRegistryPromo
                            // Promo content type 1 selects the first promo layout, and any other
                            // value selects the second.
                            type = if (babyRegistryPromo.content.type == 1) {
                                TYPE_BABY_REGISTRY_PROMO_CARD_1
                            } else {
                                TYPE_BABY_REGISTRY_PROMO_CARD_2
                            }
                        }
                    }
                }
                // An ad that can join a group becomes an article-style ad card.
                TYPE_DFP_ADS.key -> type = if (itemData.canBeGrouped == true) TYPE_ARTICLE_ADS else TYPE_DFP_ADS
                TYPE_POLL_CARD.key, TYPE_POLL_PRODUCT_CARD.key -> {
                    itemData.data?.let { json ->
                        gson.fromJson(json.get("topic").toString(), Topic::class.java)?.let { topic ->
                            cardData = topic
                            type = if (topic.isProductPoll) TYPE_POLL_PRODUCT_CARD else TYPE_POLL_CARD
                        }
                    }
                }
                else -> {
                    // iterate the enum
                    for (cardType in CardType.values()) {
                        // Any other item type string is matched against the CardType keys; an
                        // unknown one leaves type null, and the item is skipped.
                        if (cardType.key == itemData.type) {
                            type = cardType
                            break
                        }
                    }
                }
            }

            val cardType = type ?: continue
            // Each type's shouldShow decides against the date's context. Every kept card gets a
            // new random id, which later events use to find it in feedMap.
            if (!cardType.shouldShow(date, cardContext)) continue
            val cardId = UUID.randomUUID().toString()
            var data: CardData? = null

            when (cardType) {
                TYPE_SECTION_HEADER -> data = itemData.data?.run {
                    gson.fromJson(this, SectionHeaderCard.SectionHeaderCardData::class.java)
                            ?.apply {
                                // The item subtype becomes the header type. daily_scoop headers
                                // are the ones whose description gets the read count, and
                                // latest_news gets a local icon.
                                this.type = itemData.subtype
                                if (this.type == "latest_news") {
                                    iconRes = R.drawable.img_pregnancy_week
                                }
                            }
                }
                TYPE_SECTION_FOOTER -> {
                    data = itemData.data?.run {
                        gson.fromJson(this, SectionFooterCard.SectionFooterCardData::class.java)
                    }
                }
                // Promo and poll cards reuse the payload parsed in the first pass; a failed parse
                // leaves data null and drops the card.
                TYPE_BABY_REGISTRY_PROMO_CARD_1 -> data = (cardData as? BabyRegistryPromo)?.run {
                    BabyRegistryPromoCard1.BabyRegistryPromoCardData(this)
                }
                TYPE_BABY_REGISTRY_PROMO_CARD_2 -> data = (cardData as? BabyRegistryPromo)?.run {
                    BabyRegistryPromoCard2.BabyRegistryPromoCardData(this)
                }
                TYPE_DAILY_LOG -> data = ShortcutCardData(date)
                TYPE_ARTICLE_ITEM -> itemData.data?.run {
                    gson.fromJson(this, Article::class.java)?.let {
                        // Counted only when the article parses, so the header total matches the
                        // article cards actually added.
                        articleCount += 1
                        readArticleCount += if (it.isRead) 1 else 0
                        data = ArticleItemCard.ArticleItemCardData(it)
                    }
                }
                TYPE_ARTICLE_QUIZ -> itemData.data?.run {
                    gson.fromJson(this, ArticleQuiz::class.java)?.let {
                        data = ArticleQuizCard.ArticleQuizCardData(it)
                    }
                }
                TYPE_TOPIC_ITEM -> itemData.data?.run {
                    gson.fromJson(this, Topic::class.java)?.let {
                        data = BaseTopicCardData(it)
                    }
                }
                TYPE_DAILY_VIDEO -> itemData.data?.run {
                    data = gson.fromJson(this.toString(), DailyVideoCard.DailyVideoData::class.java)
                }
                TYPE_DAILY_MOTION -> itemData.data?.run {
                    data = gson.fromJson(this.toString(), DailyMotionCard.DailyMotionCardData::class.java)
                }
                // The ad payload is reparsed as org.json to build the request config, with the
                // impression marked as not on screen.
                TYPE_DFP_ADS, TYPE_ARTICLE_ADS -> itemData.data?.run {
                    val adJson = this.asJsonObject.toString()
                    val adConfig = buildAdRequestConfig(JSONObject(adJson), isOnScreenImpression = false)
                    data = BaseDFPAdsData(adConfig)
                }
                TYPE_POLL_CARD, TYPE_POLL_PRODUCT_CARD -> (cardData as? Topic)?.let {
                    data = BaseTopicCardData(it)
                }
                TYPE_BABY_REGISTRY_ENTRY -> itemData.data?.run {
                    moshi.adapter(BabyRegistry::class.java)
                            .fromJson(this.toString())
                            ?.let {
                                // Starts with no goods being added; CreateBRItemEvent fills this
                                // set.
                                val set = LinkedHashSet<String>()
                                data = BabyRegistryEntryCardData(it, set, false)
                            }
                }
                TYPE_DAILY_QUESTION -> itemData.data?.run {
                    // Question state lives in app prefs as a JSON map keyed by question id. A
                    // question seen for the first time gets an entry that is saved at once, so
                    // later answer and answer-later events find it.
                    gson.fromJson(this.get("question").toString(), DailyQuestion::class.java)?.let { question ->
                        // skip the question if the user has answered it already
                        val json = appPrefs.dailyQuestionInfoMap
                        val type = object : TypeToken<MutableMap<String, DailyQuestionInfo>>() {}.type
                        val dailyQuestionInfoMap: MutableMap<String, DailyQuestionInfo> = gson.fromJson(json, type)
                        val key = question.id.toString()
                        val questionInfo = dailyQuestionInfoMap[key] ?: DailyQuestionInfo().also {
                            it.id = question.id
                            dailyQuestionInfoMap[key] = it
                            appPrefs.dailyQuestionInfoMap = gson.toJson(dailyQuestionInfoMap, type)
                        }

                        // Shown only while the question is unanswered and has been answered later
                        // fewer times than question.repeat.
                        if (!questionInfo.answered && questionInfo.repeatCount < question.repeat) {

                            // skip if the interval since "answer later" has not passed yet
                            if (questionInfo.lastLaterAnswerAt != 0L) {
                                // lastLaterAnswerAt holds seconds since the epoch, written by the
                                // LaterAnswerDailyQuestionEvent handler. While today is within
                                // question.interval days of it, return@let leaves data null and
                                // the card is dropped for this load.
                                val aDate = SimpleDate.fromTimestamp(questionInfo.lastLaterAnswerAt)
                                if (SimpleDate.getToday().daysBetween(aDate) <= question.interval) {
                                    return@let
                                }
                            }

                            // show the question
                            data = DailyQuestionCard.DailyQuestionCardData(date, question)
                        }
                    }
                }
                TYPE_BABY_WEEKLY -> itemData.data?.run {
                    // Builds the weekly size card. The baby name falls back to "your baby", and
                    // length and weight follow the metric setting. Missing values are dropped, the
                    // rest are joined one per line, and the comparison is split into article and
                    // noun.
                    val week = this.asJsonObject.get("week").getAsInt()
                    val babyName = HealthProfile.getInstance(app).getFirstNonEmptyBabyName("your baby")
                    val metric = appPrefs.isUnitMetric
                    val babyInfo = BabyInfoManager.getBabySizeInfo(week)
                    val sizeString = (if (metric) listOf(babyInfo.lengthInCm, babyInfo.weightInKg) else listOf(babyInfo.lengthInInch, babyInfo.weightInLb))
                            .filterNotNull()
                            .joinToString("\n") { it }
                    val (prefix, comparison) = splitOfPrefix(babyInfo.comparison)
                    data = BabyWeeklyCard.BabyWeeklyCardData(week, babyName, sizeString, comparison, prefix)
                }
                TYPE_SWITCH_TO_GLOW -> data = SwitchToGlowCard.SwitchToGlowData(date, status)
                TYPE_INVITE_PARTNER -> data = InvitePartnerCard.InvitePartnerCardData(date)
                else -> {
                    // do nothing
                }
            }

            data?.let {
                // A space card precedes every kept card except the daily log when the card cannot
                // be grouped, the previous kept card could not, or it is a section header. So a
                // groupable header followed by two groupable articles yields space, header,
                // article, article. Dropped items do not change lastCanGrouped.
                if (cardType != TYPE_DAILY_LOG && (itemData.canBeGrouped != true || !lastCanGrouped || cardType == TYPE_SECTION_HEADER)) {
                    val spaceFeed = HomeFeed(UUID.randomUUID().toString(), date, TYPE_SPACE, CardType.SpaceCardData(), newDataIndex)
                    result.add(spaceFeed)
                    newDataIndex += 1
                }

                lastCanGrouped = itemData.canBeGrouped == true
                // Space and content cards share the running counter, so order values within a day
                // run 0, 1, 2 and so on in server order.
                result.add(HomeFeed(cardId, date, cardType, it, newDataIndex))
                newDataIndex += 1

                // report baby registry promo impressions
                when (cardType) {
                    // Each promo card built reports an impression with action 1 and a Blaster page
                    // event. For a registry promo, the shown flag in the card context prefs is set
                    // once.
                    TYPE_BABY_REGISTRY_PROMO_CARD_1, TYPE_BABY_REGISTRY_PROMO_CARD_2 -> {
                        (cardData as BabyRegistryPromo).run {
                            logBabyRegistryAction(userClient, id, 1)
                            if (isBabyRegistry && !cardContext.prefs.babyRegistryPromoShown) {
                                cardContext.prefs.babyRegistryPromoShown = true
                            }
                            Blaster.logWithParam("page_imp_baby_registry_promo_card", "item_id", id.toString())
                        }
                    }
                    else -> {}
                }
            }
        }

        // The daily_scoop header built above gets its text after the loop, once all of the day's
        // articles are counted; the header data is changed in place.
        if (articleCount > 0) {
            result.firstOrNull { it.cardType == TYPE_SECTION_HEADER && (it.data as SectionHeaderCard.SectionHeaderCardData).type == "daily_scoop" }?.let {
                (it.data as SectionHeaderCard.SectionHeaderCardData).description = "$readArticleCount/$articleCount Unread"
            }
        }

        // date card
        if (result.isNotEmpty() && TYPE_DATE_LABEL.shouldShow(date, cardContext)) {
            // A date label goes first, with order -1, only when the day has at least one card and
            // its shouldShow allows it.
            result.add(0, HomeFeed(UUID.randomUUID().toString(), date,
                    TYPE_DATE_LABEL, DateLabelCard.DateLabelCardData(date), -1))
        }
        return result
    }

    /**
     * Blocking request. On rc 0 the data is stored in app prefs and returned; on failure or any
     * other rc the result is null and prefs are unchanged.
     */
    private fun fetchAeroflowInfo(): AeroflowInfo? {
        var aeroflowInfoResponse: NurtureDataResponse<AeroflowInfo>?
        try {
            aeroflowInfoResponse = userClient.getAeroflowInfo().toBlocking().first()
        } catch (e: Exception) {
            Timber.e(e.toString())
            aeroflowInfoResponse = null
        }

        return aeroflowInfoResponse?.takeIf { it.rc == 0 }
                ?.let {
                    appPrefs.setAeroflowInfo(it.data)
                    it.data
                }
    }

    /**
     * The topic is updated in place, then every card showing it is rebuilt.
     */
    private fun onTopicLiked(e: TopicUpvoteEvent, liked: Boolean) {
        val topic = e.topic
        e.topic.updateLikeData(liked, false)
        updateTopicLikeState(topic)
    }

    private fun logTopicLikeError(e: Throwable) {
        Timber.e(e, "like topic failed: " + e.message)
    }

    /**
     * Success path of CreateBRItemEvent. It reloads today's registry card, logs the added product
     * with Blaster, sends BR_ITEM_ADDED through rnPubSub and shows a toast. The reload is launched
     * first but runs asynchronously, and a null object skips everything after the launch.
     */
    private fun onBabyRegistryItemCreated(response: NurtureSingleObjectResponse<BrItem>) {
        viewModelScope.launch {
            // refreshed true takes the server's entry as is, so the created item is no longer
            // marked as being added.
            reloadBabyRegistry(refreshed = true)
        }

        val br = response.getObject() ?: return
        val map: MutableMap<String, String> = LinkedHashMap()
        map["tgt_uuid"] = br.uuid
        map["number_value"] = "1"
        map["page_source"] = BabyRegistryEntryCard.pageSource
        map["category"] = br.categoryUuid
        map["target_type"] = br.itemType.toString()
        Blaster.logEvent("glow_registry_product_added", map)
        rnPubSub.sendEvent("BR_ITEM_ADDED", false, null)

        Toast.makeText(app, app.resources.getString(R.string.baby_registry_entry_toast_added), Toast.LENGTH_SHORT).show()
    }

    private fun ignoreError(e: Throwable) {}

    /**
     * Adjusts the matching goods' like count by one in every registry entry card and sets its
     * liked flag. Each card is rebuilt with a copy of its data, even when the goods is not in it.
     */
    private fun onGoodsUpvoted(liked: Boolean, e: GoodsUpvoteEvent, response: JsonResponse) {
        updateBabyRegistryEntries { item ->
            val a = item.registry.goodsList
                    .find { it.uuid == e.goods?.uuid }
            if (a != null) {
                if (liked) {
                    a.countLikes = a.countLikes + 1
                } else {
                    a.countLikes = a.countLikes - 1
                }
                a.liked = liked
            }
            item.copy()
        }
    }

    private fun logGoodsUpvoteError(e: Throwable) {
        Timber.e(e, "like topic failed: " + e.message)
    }

    /**
     * Removes one card by id under the feedMap lock and posts only when something was removed; the
     * removed card's date leaves loadedDates only at the next postFeeds.
     */
    private fun removeFeed(id: String) {
        synchronized(feedMap) {
            val map = feedMap.value ?: LinkedHashMap()
            if (map.remove(id) != null) {
                feedMap.postValue(map)
            }
        }
    }

    /**
     * Applies mapped to the data of every baby registry entry card and merges the results; with no
     * such card nothing is posted.
     */
    private fun updateBabyRegistryEntries(mapped: (BabyRegistryEntryCardData) -> BabyRegistryEntryCardData) {
        val updatedCards = mutableListOf<HomeFeed>()
        feedMap.value?.let {
            for ((_, homeFeed) in it) {
                val data = homeFeed.data
                if (data is BabyRegistryEntryCardData) {
                    updatedCards.add(homeFeed.withData(mapped(data)))
                }
            }
        }
        postFeeds(updatedCards, false)
    }

    /**
     * Merges cards into the current map by id: a card with a known id replaces the old one, and
     * new ids are added. The map object is changed in place and then posted, so merges made before
     * the post reaches observers are kept. force posts even an empty list, which makes feeds
     * refilter after the window moves.
     */
    private fun postFeeds(list: List<HomeFeed>, force: Boolean) {
        Timber.v("update feeds size: " + list.size)
        if (!force && list.isEmpty()) {
            return
        }
        synchronized(feedMap) {
            val value = feedMap.value ?: LinkedHashMap()
            list.forEach { value[it.id] = it }
            feedMap.postValue(value)
            Timber.v("updated map size: " + value.values.size)
            loadedDates = value.values.map { it.date }.toSet()
        }
    }

    /**
     * Writes a pregnancy daily-question answer into local data. Gender and name go to the first
     * baby of the health profile, period_again is stored as an int and the pregnancy saved, and a
     * name change is announced on Train. apgar and unknown fields are ignored.
     */
    private fun applyDailyQuestionField(field: String, value: String) {
        val pregnancyCache = PregnancyCache(app)
        when (field) {
            "baby_gender" -> {
                val profile = HealthProfile.getInstance(app)
                profile.babiesInfo[0].babyInfoGender = value
                profile.saveWithTimeModifiedSet(app)
            }
            "apgar" -> {
            }
            "period_again" -> {
                pregnancyCache.periodAgain = value.toInt()
                dbModel.savePregnancyFromStore()
            }
            "baby_name" -> {
                val profile = HealthProfile.getInstance(app)
                profile.babiesInfo[0].babyInfoName = value
                profile.saveWithTimeModifiedSet(app)
                Train.getInstance().post(BabyNameChanged())
            }
            else -> {
            }
        }
    }

    /**
     * Snapshot of user and pregnancy state that each CardType.shouldShow reads. Only today, future
     * and beforeDueDate depend on the date; the rest comes from today. newborn means born within
     * 85 days, recentLoss means a loss with remaining days minus one under 40, and
     * inPregnancyRange means an elapsed week from 0 to 42 inclusive.
     */
    private fun buildCardContext(date: SimpleDate): BaseFeedCard.CardContext {
        val context = BaseFeedCard.CardContext(app)
        context.today = SimpleDate.getToday() == date
        context.future = date.isAfter(SimpleDate.today())
        context.beforeDueDate = !date.isAfter(userManager.getDueDate())
        context.major = userManager.getUserOrDefault().isMajor()
        context.hasCurrentPregnancy = !userManager.hasNoPregnancy()
        context.status = userManager.pregnancyStatus
        context.beforeWeek38 = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.getToday()).weeks < 38
        context.companionAppInstalled = IntentUtils.isBabyAppInstalled(app)
        context.dueDate = userManager.getDueDate()
        context.periodAgain = PregnancyCache(app).periodAgain == 1
        context.newborn = userManager.pregnancyStatus == Pregnancy.Status.BORN &&
                pregnancyStatusManager.getDaysElapsed(SimpleDate.getToday()) < 85
        context.recentLoss = userManager.pregnancyStatus == Pregnancy.Status.MISCARRIAGE &&
                pregnancyStatusManager.getDaysRemaining(SimpleDate.getToday()) - 1 < 40
        val week = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.getToday()).weeks
        context.inPregnancyRange = week in 0..42
        context.partner = userManager.getPartner() != null
        context.user = userManager.getUserOrDefault()
        return context
    }

    /**
     * Claims the single loading slot under the view model lock. false means another load holds it,
     * and the caller returns without doing anything.
     */
    private fun tryStartLoading(): Boolean = synchronized(this) {
        if (isLoading) {
            false
        } else {
            isLoading = true
            true
        }
    }

    /**
     * Extends the window one day into the future. dayStart moves first, so with dayStart at today
     * this loads today + 1. An already loaded day is only forced through postFeeds, so the wider
     * window is applied.
     */
    suspend fun loadFuture() {
        withContext(Dispatchers.Default) {
            if (tryStartLoading()) {
                val start = dayStart
                dayStart = dayStart.addDays(1)
                val day = start.addDays(1)
                if (!loadedDates.contains(day)) {
                    Timber.v("loading future date: $day")
                    val list = loadFeedFromServer(day)
                    if (list.isEmpty()) {
                        Timber.e("empty feed list got, some error may occur, data: $day")
                    }
                    Timber.v("loading future feeds size: " + list.size)
                    postFeeds(list, false)
                } else {
                    postFeeds(emptyList(), true)
                }
                isLoading = false
            }
        }
    }

    /**
     * Loads the next historyPageDays days before dayEnd. From the starting dayEnd of today + 1, it
     * fetches today down to today - 4 and sets dayEnd to today - 4, making the window today -
     * 4..today. Days already loaded are skipped, and the result is always force-posted so the
     * moved window applies even when nothing was fetched.
     */
    suspend fun loadHistory() {
        withContext(Dispatchers.Default) {
            if (tryStartLoading()) {
                val end = dayEnd
                dayEnd = dayEnd.addDays(-historyPageDays)
                val list = (1..historyPageDays).map { offset ->
                    val day = end.addDays(-offset)
                    if (!loadedDates.contains(day)) {
                        Timber.v("loading history date: $day")
                        val dayFeeds = loadFeedFromServer(day)
                        Timber.v("loading feeds size: " + dayFeeds.size + " for date: " + day)
                        dayFeeds
                    } else {
                        emptyList()
                    }
                }.flatten()
                Timber.v("loading history feeds size: " + list.size)
                postFeeds(list, true)
                isLoading = false
            }
        }
    }

    /**
     * Sends one impression per sponsored goods shown in positions firstPosition..lastPosition,
     * both ends included, of the current feeds list. Each uuid is sent at most once per view model
     * unless its request fails, which frees it for a later try. Returns true after handling the
     * first registry entry card in the range, and false when there is none or the range passes the
     * list end.
     */
    @WorkerThread
    suspend fun logBREntryCardImpression(firstPosition: Int, lastPosition: Int): Boolean = withContext(Dispatchers.IO) {
        if (feeds.value == null) {
            return@withContext false
        }
        val size = feeds.value!!.size
        if (firstPosition < size && lastPosition < size) {
            feeds.value?.subList(firstPosition, lastPosition + 1)
                    ?.filter { it.cardType == TYPE_BABY_REGISTRY_ENTRY }
                    ?.forEach { feed ->
                        (feed.data as BabyRegistryEntryCardData).registry.goodsList
                                .filter { it.sponsored && synchronized(loggedGoodsIds) { !loggedGoodsIds.contains(it.uuid) } }
                                .forEach { goods: Goods ->
                                    try {
                                        // Checked again under the lock just before sending, so two
                                        // overlapping calls cannot both claim the same uuid.
                                        val added = synchronized(loggedGoodsIds) {
                                            !loggedGoodsIds.contains(goods.uuid) && loggedGoodsIds.add(goods.uuid)
                                        }
                                        if (!added) return@forEach
                                        userClient.logGoodsImpression(goods.uuid, goods.placement).toBlocking().first()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        synchronized(loggedGoodsIds) { loggedGoodsIds.remove(goods.uuid) }
                                    }
                                }
                        return@withContext true
                    }
            return@withContext false
        }
        Timber.e("logBREntryCardImpression index out of bounds [%d-%d], %d", firstPosition, lastPosition, size)
        false
    }

    /**
     * Moves the window to start at newStartDate with dayEnd one day later, the same shape as at
     * construction, and forces a post so feeds refilters. With that shape no dated card passes
     * until loadHistory moves dayEnd back.
     */
    fun resetStartDate(newStartDate: SimpleDate) {
        dayStart = newStartDate
        dayEnd = newStartDate.addDays(1)
        postFeeds(emptyList(), true)
    }

    /**
     * Refetches today's feed and copies the data of its last registry entry card into every
     * registry entry card present; the other cards of that fetch are discarded. With refreshed
     * false the cards keep the goods ids still being added, and with true they take the fetched
     * data as is. It shares the loading slot with paging, so a reload requested during a page load
     * is skipped.
     */
    suspend fun reloadBabyRegistry(refreshed: Boolean) {
        withContext(Dispatchers.Default) {
            if (!tryStartLoading()) {
                return@withContext
            }
            val list = loadFeedFromServer(SimpleDate.getToday())
            list.lastOrNull { it.cardType == TYPE_BABY_REGISTRY_ENTRY }?.let { feed ->
                val data = feed.data as BabyRegistryEntryCardData
                updateBabyRegistryEntries { old ->
                    if (refreshed) data else data.copy(addingIds = old.addingIds)
                }
            }
            isLoading = false
        }
    }

    /**
     * Every card whose topic has the same id gets new data wrapping the given topic.
     */
    fun updateTopicLikeState(topic: Topic) {
        val changes = mutableListOf<HomeFeed>()
        val id = topic.id
        feedMap.value?.let {
            for ((_, homeFeed) in it) {
                val data = homeFeed.data
                if (data is BaseTopicCardData && data.topic.id == id) {
                    changes.add(homeFeed.withData(BaseTopicCardData(topic)))
                }
            }
        }
        postFeeds(changes, false)
    }

    /**
     * Unregisters from Train so the bus stops delivering events to a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
    }

    /**
     * The vote is sent on the IO dispatcher, and only rc 0 on a successful response counts. The
     * toast and the local vote then run on the main thread, and the card is looked up again
     * because the map may have changed meanwhile.
     */
    fun onEvent(e: PollVoteEvent) {
        val topicId = (feedMap.value?.get(e.cardId)?.data as? BaseTopicCardData)?.topic?.id ?: return
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val response = groupService.votePoll(topicId, e.option.index).execute()
                    response.isSuccessful && response.body()?.rc == 0
                } catch (ex: Exception) {
                    Timber.e(ex.toString())
                    false
                }
            }
            if (result == true) {
                Toast.makeText(app, R.string.vote_success_toast, Toast.LENGTH_SHORT).show()
                val map = feedMap.value ?: return@launch
                val feed = map[e.cardId] ?: return@launch

                (feed.data as? BaseTopicCardData)?.topic?.let {
                    it.vote(e.option)
                    val updated = feed.withData(BaseTopicCardData(it))
                    postFeeds(listOf(updated), false)
                }
            }
        }
    }

    /**
     * Toggles the like: the new state is the opposite of the topic's current flag, sent as 1 or 0,
     * and the local update happens only after success.
     */
    fun onEvent(e: TopicUpvoteEvent) {
        val liked = !e.topic.liked
        groupService.likeTopic(e.topic.id, if (liked) 1 else 0)
                .compose(RXUtils.applySchedulers())
                .subscribe({ response -> onTopicLiked(e, liked) }) { t -> logTopicLikeError(t) }
    }

    /**
     * Marks the goods as being added at once by putting it in a new copy of addingIds, then
     * creates the item. Success reloads the registry with refreshed true; failure takes the goods
     * out of addingIds again.
     */
    fun onEvent(e: CreateBRItemEvent) {
        updateBabyRegistryEntries { value ->
            value.copy(addingIds = LinkedHashSet(value.addingIds).apply { add(e.goodsUuid) })
        }

        userClient.createBrItem(e.brUuid, e.goodsUuid, e.extra)
                .compose(RXUtils.applySchedulers())
                .subscribe({ r -> onBabyRegistryItemCreated(r) }) { t ->
                    ignoreError(t)
                    updateBabyRegistryEntries { value ->
                        value.copy(addingIds = LinkedHashSet(value.addingIds).apply { remove(e.goodsUuid) })
                    }
                }
    }

    /**
     * Events without goods are ignored; the toggled state is applied locally only after the
     * request succeeds.
     */
    fun onEvent(e: GoodsUpvoteEvent) {
        val goods = e.goods ?: return
        val liked = !goods.liked
        groupService.upvoteGoods(goods.uuid, if (liked) 1 else 0)
                .compose(RXUtils.applySchedulers())
                .subscribe({ t -> onGoodsUpvoted(liked, e, t) }) { t -> logGoodsUpvoteError(t) }
    }

    /**
     * Reloads the registry cards but keeps the goods currently being added.
     */
    fun onEvent(e: BabyRegistryChangeEvent) {
        Timber.v(">>>>>>>>>>>onEvent BabyRegistryChangeEvent")
        viewModelScope.launch {
            reloadBabyRegistry(refreshed = false)
        }
    }

    fun onEvent(e: TutorialStepUpdateEvent) {
        val map = feedMap.value ?: LinkedHashMap()
        if (map["tutorial_card_id"] != null) {
            throw NullPointerException()
        }
    }

    /**
     * Rebuilds the rating card with the new stage, keeping its date and emailUsInfo; the card must
     * carry RatingCardData. Unknown ids are ignored.
     */
    fun onEvent(e: RatingStageEvent) {
        val map = feedMap.value ?: LinkedHashMap()
        val maybe = map[e.cardId]
        if (maybe != null) {
            val old = maybe.data as RatingCard.RatingCardData
            val updatedData = RatingCard.RatingCardData(maybe.date, e.stage, old.emailUsInfo)
            val updated = maybe.withData(updatedData)
            postFeeds(listOf(updated), false)
        }
    }

    /**
     * The dismissal is reported through a callback, and the card leaves the feed at once without
     * waiting for the reply.
     */
    fun onEvent(e: RatingDismissEvent) {
        userClient.dismissRating(e.position, NurtureDictionaryCallback())
        removeFeed(e.cardId)
    }

    fun onEvent(e: HomeAdDismissEvent) {
        // The dismissed house ad is reported by its id and the placement it came from; the house-ad card
        // leaves the feed.
        val ad = e.ad ?: return
        // The request's errors are only logged, and the card is removed whatever the outcome. Only
        // the first home-ad card found is removed.
        adManager.adService.dismissAd(ad.id, e.source, 0)
                .compose(RXUtils.applySchedulers())
                .subscribe({ }, { logThrowable(it) })
        feedMap.value?.values?.firstOrNull { it.cardType == CardType.TYPE_HOME_AD }?.let { removeFeed(it.id) }
    }

    fun onEvent(e: HomeFeedRemoveEvent) {
        removeFeed(e.cardId)
    }

    /**
     * Marks the question answered in the prefs map, which loadFeedFromServer checks before showing
     * it again; a question without an entry is left as is. Answers of the pregnancy model are also
     * written into local data.
     */
    fun onEvent(e: AnswerDailyQuestionEvent) {
        val type = object : TypeToken<MutableMap<String, DailyQuestionInfo>>() {}.type
        val questionsInfoMap: MutableMap<String, DailyQuestionInfo> = gson.fromJson(appPrefs.dailyQuestionInfoMap, type)
        questionsInfoMap[e.questionId.toString()]?.let {
            it.answered = true
            appPrefs.dailyQuestionInfoMap = gson.toJson(questionsInfoMap, type)
        }

        if (e.model == "pregnancy") {
            // store the answer in the health profile or pregnancy cache
            applyDailyQuestionField(e.field, e.value)
        }
    }

    /**
     * Each answer-later counts one repeat and stamps the time in seconds. loadFeedFromServer hides
     * the question for question.interval days after the stamp, and for good once the count reaches
     * question.repeat.
     */
    fun onEvent(e: LaterAnswerDailyQuestionEvent) {
        val type = object : TypeToken<MutableMap<String, DailyQuestionInfo>>() {}.type
        val questionsInfoMap: MutableMap<String, DailyQuestionInfo> = gson.fromJson(appPrefs.dailyQuestionInfoMap, type)
        // The event's one int is the id of the question answered later.
        questionsInfoMap[e.delay.toString()]?.let {
            it.repeatCount++
            it.lastLaterAnswerAt = System.currentTimeMillis() / 1000
            appPrefs.dailyQuestionInfoMap = gson.toJson(questionsInfoMap, type)
        }
    }

    /**
     * Reloads all photos from the base date, newest first, and gives every timelapse card its own
     * copy of that list together with the user's first name.
     */
    fun onEvent(e: TimelapseUpdateEvent) {
        val map = feedMap.value ?: return
        val photos = dbModel.getPhotosFromDate(SimpleDate.BASE_DATE)
        photos.sortWith(compareByDescending<Photo> { it.date })
        val firstName = UserPref.getFirstName()
        val feeds = map.values.filter { (it.cardType == TYPE_TIMELAPSES_CARD) }
                .map {
                    val data = TimelapsesCard.TimelapsesCardData(it.date, photos.toList(), firstName)
                    it.withData(data)
                }
        postFeeds(feeds, false)
    }

    companion object {
        // fixed ids for the loading cards
        private val TOP_LOADING_ID = UUID.randomUUID().toString()
        /**
         * Generated once when the class loads, so every view model instance in the process shares
         * the same two ids.
         */
        private val BOTTOM_LOADING_ID = UUID.randomUUID().toString()
        val DEFAULT_TITLE_COLORS: IntArray by lazy { intArrayOf() }
    }
}
