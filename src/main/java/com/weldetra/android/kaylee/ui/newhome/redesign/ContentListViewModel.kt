/*
 * Supplies the home feed as paged days of cards. A Pager creates a ContentCardsSource, and its
 * load fetches one day's feed from the user API, turns each raw item into typed card data and
 * returns a page keyed by date that links to the days before and after it. Dynamic ad cards found
 * while parsing are passed back through a callback into dynamicAdData. loadAds fills loadedAds,
 * from which adsList and the total ad count are derived as Compose state. The paging factory reads
 * the injected fields when it runs, so it relies on the first init block's injection having
 * happened by then.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.app.Application
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.kaylee.api.base.NurtureDataResponse
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.data.HomeFeedResponse
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Article
import com.weldetra.android.kaylee.model.ArticleQuiz
import com.weldetra.android.kaylee.model.AskQuestionData
import com.weldetra.android.kaylee.model.FakePoll
import com.weldetra.android.kaylee.model.LocalArticle
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PromoAd
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsData
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.kaylee.ui.newhome.cards.DynamicAdCard
import com.weldetra.android.kaylee.ui.newhome.cards.FakePollCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.ArticleQuizCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseTopicCardData
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.newhome.feedcards.DateLabelCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.QuestionsCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleItemCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.CornersViewCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionFooterCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionHeaderCard
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import rx.observables.BlockingObservable
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class ContentListViewModel(app: Application): AndroidViewModel(app) {

  /**
   * Filled by Injection.inject in the init block; reading any of these before that throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var  userClient: UserClient
  @Inject lateinit var dbModel: DbModel
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var adsManager: DFPAdsManager
  @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager

  private val application = app
  private val moshi = Moshi.Builder().build()
  val isLoadingAds = mutableStateOf(false)
  /**
   * Overwritten by the paging source each time it parses a dynamic ad item, so the most recently
   * loaded one wins.
   */
  val dynamicAdData = mutableStateOf<DynamicAdCard.DynamicAdCardData?>(null)
  val adOffset = mutableStateOf(0)

  /**
   * Pages are keyed by SimpleDate, and each page holds the cards of a single day.
   */
  class ContentCardsSource(
    private val app: Application,
    private val userClient: UserClient,
    private val dbModel: DbModel,
    private val userManager: UserManager,
    private val adsManager: DFPAdsManager,
    private val pregnancyStatusManager: PregnancyStatusManager,
    private val moshi: Moshi,
    private val onDynamicAd: (DynamicAdCard.DynamicAdCardData?) -> Unit
  ): PagingSource<SimpleDate, HomeFeed>() {

    private val gson = Gson()

    // A refresh restarts at the date of the item nearest the anchor, so it reloads the day being
    // viewed; with no anchor, returning null makes load use its default key.
    override fun getRefreshKey(state: PagingState<SimpleDate, HomeFeed>): SimpleDate? {
      val anchor = state.anchorPosition ?: return null
      return state.closestItemToPosition(anchor)?.date
    }

    override suspend fun load(params: LoadParams<SimpleDate>): LoadResult<SimpleDate, HomeFeed> {
      val now = SimpleDate.now()
      // With no key the first page is tomorrow. For example, on day D the key becomes D+1, which
      // takes the nav-menu branch below.
      val date = params.key ?: now.addDays(1)
      val status = userManager.getPregnancyStatusOn(date)
      // The day count sent to the API depends on the status; any other status sends 1.
      val ndays = when (status) {
        Pregnancy.Status.PREGNANCY -> pregnancyStatusManager.getDaysSinceConception(date)
        Pregnancy.Status.BORN -> pregnancyStatusManager.getDaysElapsed(date) + 1
        Pregnancy.Status.MISCARRIAGE -> pregnancyStatusManager.getDaysRemaining(date)
        else -> 1
      }
      val lastBabyDate = status == Pregnancy.Status.BORN || status == Pregnancy.Status.MISCARRIAGE

      // When this returns true, the request below sends 0 for both the day and the flag.
      val consentOpt = userManager.updateDataProtectionState()

      // Tomorrow's page holds only the nav menu card and has no next key, so paging never goes
      // past tomorrow; its previous key is today.
      if (date == now.addDays(1)) {
        // Compares equal to any other card data, so the nav menu item is always seen as unchanged
        val topCard = object : CardData() {
          override fun equals(other: Any?): Boolean = true

          override fun hashCode(): Int = 0
        }
        val feed =
          HomeFeed("home_nav_menu", date, CardType.TYPE_HOME_NAV_MENU, topCard, -1)
        val buzz = listOf(feed)
        val prev = date.addDays(-1)
        return LoadResult.Page(buzz, null, prev)
      }

      // The catch stores the exception here and returns null, so a failed request becomes a
      // LoadResult.Error below rather than escaping load.
      var loadError: Throwable? = null
      val response = withContext(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
        Timber.e(
          throwable
        )
      }) {
        try {
          // Worked case: if consent is false and the status is BORN, the API gets day =
          // getDaysElapsed + 1 and flag 1; if consent is true, it gets 0 and 0.
          val day = if (consentOpt) 0 else ndays
          val flag = if (consentOpt) 0 else if (lastBabyDate) 1 else 0
          val today = TutorialPrefs(app)
          // first() blocks the Default-dispatcher thread until the Rx call emits, and the cast to
          // the response type is unchecked.
          return@withContext BlockingObservable.from(
            userClient.apiProvider.get()._get_home_feed(
              date.toString(),
              day,
              flag,
              SimpleDate.now().toString(),
              today.getOpenAppTimes()
            )
          ).first() as NurtureDataResponse<HomeFeedResponse>
        } catch (ex: Throwable) {
          loadError = ex
          return@withContext null
        }
      }

      loadError?.let { return LoadResult.Error(it) }

      // On a nonzero rc or missing data, the day shows only its date label, and both keys are
      // null so paging stops in both directions at this day.
      if (response == null || response.rc != 0 || response.data == null) {
        // The date label card gets a random id because it has no server identifier.
        val uuid = UUID.randomUUID().toString()
        val card = HomeFeed(
          uuid, date, CardType.TYPE_DATE_LABEL,
          DateLabelCard.DateLabelCardData(date), -1
        )
        val err = listOf(card)
        return LoadResult.Page(err, null, null)
      }

      val isToday = date == now
      val items = response.data.items ?: emptyList()
      val feeds = arrayListOf<HomeFeed>()

      // Shared with addFeed so that positions count only cards actually added; dropped items and
      // null data use no position.
      val index = Ref.IntRef()
      items.forEachIndexed { i, item ->
        val type: CardType
        // "dfp_ad" is mapped by canBeGrouped, and other types are matched against CardType.v; an
        // unknown type skips the whole item, corners cards included.
        when (item.type) {
          "dfp_ad" -> type = if (item.canBeGrouped == true) {
            CardType.TYPE_ARTICLE_ADS
          } else {
            CardType.TYPE_DFP_ADS
          }
          else -> {
            type = CardType.values().find { it.v == item.type } ?: return@forEachIndexed
          }
        }

        val id = UUID.randomUUID().toString()
        val data: CardData? = when (type) {
          CardType.TYPE_SECTION_HEADER -> run {
            // Headers with the product_polls subtype are dropped.
            if (item.subtype == "product_polls") return@run null
            val d = item.data ?: return@run null
            val header = gson.fromJson(d, SectionHeaderCard.SectionHeaderCardData::class.java)
            if (header != null) {
              header.sectionName = item.subtype
              // latest_news headers are left as parsed, while daily_scoop headers take the page
              // date.
              if (header.sectionName == "latest_news") {
              } else if (header.sectionName == "daily_scoop") {
                header.date = date
              }
            }
            header
          }

          CardType.TYPE_DFP_ADS, CardType.TYPE_ARTICLE_ADS -> run {
            val dfp = item.data ?: return@run null
            // The item's data is turned back into an org.json JSONObject so that
            // createAdRequestConfig can read it.
            val adReq = createAdRequestConfig(JSONObject(dfp.i().toString()), type == CardType.TYPE_ARTICLE_ADS)
            BaseDFPAdsData(adReq)
          }

          CardType.TYPE_TOPIC_CARD -> run {
            val topic = item.data ?: return@run null
            val topicItem = gson.fromJson(topic, Topic::class.java) ?: return@run null
            BaseTopicCardData(topicItem)
          }

          CardType.TYPE_DYNAMIC_ADS -> run {
            val dynamicADs = item.data ?: return@run null
            // If the adapter returns null, the !! throws, and the throw is outside the try above,
            // so it leaves load.
            val promoCards = dynamicADs.getAsJsonArray("promo_cards").map {
              moshi.adapter(PromoAd::class.java).fromJson(it.toString())!!
            }
            val adsCard = dynamicADs.getAsJsonArray("ads_cards").map {
              // destroyAd is called with each config's uuid as the config is built.
              createAdRequestConfig(JSONObject(it.i().toString()), true).also { adsManager.destroyAd(it.uuid) }
            }
            DynamicAdCard.DynamicAdCardData(promoCards, adsCard)
          }

          CardType.TYPE_ARTICLE_ITEM -> run {
            val d = item.data ?: return@run null
            val ai = gson.fromJson(d, Article::class.java) ?: return@run null
            ArticleItemCard.ArticleItemCardData(ai)
          }

          CardType.TYPE_SECTION_FOOTER -> run {
            val poll = item.data ?: return@run null
            gson.fromJson(poll, SectionFooterCard.SectionFooterCardData::class.java)
          }

          CardType.TYPE_QUESTION -> run {
            val d = item.data ?: return@run null
            gson.fromJson(d, AskQuestionData::class.java)?.let { QuestionsCard.QuestionsCardData(it) }
          }

          CardType.TYPE_ARTICLE_QUIZ -> run {
            val d = item.data ?: return@run null
            gson.fromJson(d, ArticleQuiz::class.java)?.let { ArticleQuizCard.ArticleQuizCardData(it) }
          }

          CardType.TYPE_POLL -> run {
            val d = item.data ?: return@run null
            moshi.adapter(FakePoll::class.java).fromJson("$d")?.let { FakePollCard.FakePollCardData(it) }
          }

          CardType.TYPE_DAILY_MOTION -> run {
            val d = item.data ?: return@run null
            gson.fromJson("$d", DailyMotionCard.DailyMotionCardData::class.java)
          }

          CardType.TYPE_DAILY_VIDEO -> run {
            val d = item.data ?: return@run null
            gson.fromJson("$d", DailyVideoCard.DailyVideoData::class.java)
          }

          else -> null
        }

        // Only ungrouped DFP ads get a corners header, and it is added even when the ad's data was
        // null.
        if (type == CardType.TYPE_DFP_ADS) {
          val corners = CornersViewCard.CornersViewData("feed_corners_header")
          val id = UUID.randomUUID().toString()
          addFeed(feeds, date, index, corners, id, CardType.TYPE_CORNERS_HEADER)
        }

        addFeed(feeds, date, index, data, id, type)

        // A corners footer closes a daily-motion or DFP run when the item is the last one or the
        // next raw item is a section_header. For example, [dfp_ad, section_header] yields corners
        // header, ad, corners footer, then the header.
        if (type == CardType.TYPE_DAILY_MOTION || type == CardType.TYPE_DFP_ADS) {
          val isLastItem = i == items.size - 1
          // The isLastItem check runs first, so items[i + 1] is never read past the end.
          if (isLastItem || items[i + 1].type == "section_header") {
            val corners = CornersViewCard.CornersViewData("feed_corners_footer")
            val id = UUID.randomUUID().toString()
            addFeed(feeds, date, index, corners, id, CardType.TYPE_CORNERS_FOOTER)
          }
        }

        if (type == CardType.TYPE_DYNAMIC_ADS) {
          // The callback also fires when parsing gave null, which clears dynamicAdData.
          onDynamicAd(data as? DynamicAdCard.DynamicAdCardData)
        }
      }
      val logStr = feeds.joinToString() { it.cardType.v }
      Timber.d("create feeds for $date, $logStr")

      // The protection state is read again here; when it is true and there are cards, whatever
      // LocalArticle.insertArticles returns becomes the page content.
      val out = if (feeds.isNotEmpty() && userManager.updateDataProtectionState()) {
        LocalArticle.insertArticles(
          app,
          feeds,
          dbModel,
          ndays,
          isToday,
          pregnancyStatusManager
        )
      } else {
        feeds
      }
      // The next key is always the following day. The previous key stops at day 0: for the page
      // dated getDateOfDay(0), prev falls before it and becomes null.
      val nextPage = date.addDays(1)
      val prev = date.addDays(-1)
      val previousPage =
        if (prev.isBefore(pregnancyStatusManager.getDateOfDay(0))) {
          null
        } else {
          prev
        }
      return LoadResult.Page(
        out,
        nextPage,
        previousPage
      )
    }

    // A nested ad_unit_config object takes precedence; otherwise the flat keys are read. A missing
    // identifier gets a random UUID.
    private fun createAdRequestConfig(adsConfig: JSONObject, isArticleAds: Boolean): AdRequestConfig {
      val adId = adsConfig.optString("identifier", UUID.randomUUID().toString())
      val adUnitConfig = adsConfig.optJSONObject("ad_unit_config")?.toString()

      return if (adUnitConfig != null) {
        gson.fromJson(adUnitConfig, DFPAdUnitIdResponse::class.java).createAdRequestConfig(adId, isArticleAds)
      } else {
        val adUnitId = adsConfig.optString("ad_unit_id","")
        val apsSlotUUID = adsConfig.optString("aps_slot_uuid","")
        // org.json's optString with no fallback returns an empty string for a missing key, as the
        // other keys do with their explicit "".
        val nativoSectionUrl = adsConfig.optString("nativo_section_url")
        val nimbusPosition = adsConfig.optString("nimbus_position", "")

        AdRequestConfig(
          adId,
          adUnitId,
          emptyList(),
          null,
          apsSlotUUID,
          0,
          nativoSectionUrl,
          isArticleAds,
          emptyList(),
          nimbusPosition
        )
      }
    }

    companion object {
      /**
       * Null data is skipped without advancing the index, so positions stay consecutive over the
       * cards added.
       */
      private fun addFeed(
        feeds: ArrayList<HomeFeed>,
        date: SimpleDate,
        index: Ref.IntRef,
        data: CardData?,
        id: String,
        type: CardType
      ) {
        if (data != null) {
          feeds.add(HomeFeed(id, date, type, data, index.element))
          index.element++
        }
      }
    }
  }

  /**
   * Page size and initial load are both 3 days, with placeholders on; cachedIn keeps the loaded
   * pages alive in viewModelScope across observers.
   */
  val contentCards: LiveData<PagingData<HomeFeed>> = Pager(
    PagingConfig(3, enablePlaceholders = true, initialLoadSize = 3),
    pagingSourceFactory = {
      ContentCardsSource(
        application,
        userClient,
        dbModel,
        userManager,
        adsManager,
        pregnancyStatusManager,
        moshi,
        onDynamicAd = {
          dynamicAdData.value = it
        }
      )
    }
  ).liveData.cachedIn(viewModelScope)

  /**
   * Added to the number of loaded dynamic ads in adsSize.
   */
  val staticAdCount = mutableStateOf(0)

  /**
   * Keyed by the config uuid, so loading the same uuid again replaces its entry.
   */
  val loadedAds = mutableStateMapOf<String, BaseDFPAdsManager.LoadedAds>()
  val adsList = derivedStateOf {
    loadedAds.values.toList()
  }

  init {
    Injection.inject(app, this)
  }

  /**
   * Recomputed whenever loadedAds or staticAdCount changes.
   */
  private val adsSize = derivedStateOf { adsList.value.size + staticAdCount.value }

  fun getAdsSize(): Int = adsSize.value
  /**
   * Configs are handled one after another in a single coroutine. An ad already held by adsManager
   * is reused before a new load is attempted, and only results with a nativeAd are stored.
   */
  fun loadAds(activity: BaseActivity, adsConfig: List<AdRequestConfig>) {
    Timber.d("dynamic ad start load")
    viewModelScope.launch {
      adsConfig.forEach {
        val loadAd = adsManager.getLoadedAd(it)
          ?: adsManager.loadAdsSuspend(activity, it, "home_dynamic_ad")
        if (loadAd?.nativeAd != null) {
          loadedAds[it.uuid] = loadAd
          Timber.d("dynamic ad loaded: ${loadAd.uuid}, now ads size: ${adsList.value.size}")
        }
      }
    }
  }

  init {
    // Logs the dynamic ad count each time the snapshot of adsList changes, for as long as
    // viewModelScope is active.
    snapshotFlow { adsList.value }.onEach {
      Timber.d("dynamic ad size: ${adsList.value.size}")
    }.launchIn(viewModelScope)
  }
}
