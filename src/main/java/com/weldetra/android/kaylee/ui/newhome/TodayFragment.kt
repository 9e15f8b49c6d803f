/*
 * Hosts the home feed list: a RecyclerView fed by HomeFeedAdapter from the activity-scoped
 * HomeFeedListViewModel, where pull-to-refresh calls loadFuture and scrolling near the end calls
 * loadHistory. One scroll listener does most of the work: it publishes the date of the top visible
 * card as CurrentDaySelectedEvent, toggles the bottom bar and picks which in-feed video gets
 * focus. Dates chosen elsewhere come back through HomeViewModel.selectedDateLiveData and either
 * scroll the list or reload from that date. Tutorial steps lock scrolling and place the T1
 * highlight once a daily log card exists, while lifecycle callbacks and event handlers drive video
 * state, full-screen playback and the kick counter reminder.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.freeway.pubsub.event.UserVotePollEvent
import com.weldetra.android.kaylee.event.ArticleClickEvent
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent
import com.weldetra.android.kaylee.event.RemindKickCounterTooLongEvent
import com.weldetra.android.kaylee.event.VideoForceSwichEvent
import com.weldetra.android.kaylee.event.VideoOnChangeFocusEvent
import com.weldetra.android.kaylee.ui.home.HomeBottomBarViewModel
import com.weldetra.android.kaylee.ui.home.HomeViewModel
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.video.VideoCache
import com.weldetra.android.video.dailymotion.DailyMotionFullScreenActivity
import com.weldetra.android.video.events.PlayerFullScreenEvent
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.events.PlayerUpdateProgressEvent
import com.weldetra.android.video.events.VideoOnFlingEvent
import com.weldetra.android.video.events.VideoSwitchEvent
import com.weldetra.android.video.rest.VideoApi
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import de.greenrobot.event.EventBus
import javax.inject.Inject
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import org.json.JSONObject
import net.sydalor.sdk.NativoSDK
import timber.log.Timber

/**
 * Home feed page: shows the feed cards, keeps the selected date in sync with the top visible card
 * and drives the home tutorial and the in-feed video focus.
 * */
private val View.swipe_layout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
private val View.recycle_view get() = findViewById<RecyclerView>(R.id.recycle_view)

/**
 * Every view model here is taken from the activity's ViewModelProvider, so its state is shared
 * with other screens of the same activity and outlives this fragment's view.
 */
class TodayFragment : BaseFragment() {
    // Both accessors call requireView(), so they throw if used before onCreateView or after the
    // view is destroyed; the delayed callbacks below go through the nullable view instead.
    private val swipe_layout get() = requireView().swipe_layout
    private val recycle_view get() = requireView().recycle_view

    @Inject
    lateinit var videoApi: VideoApi

    // Assigned in onViewCreated, so it must not be touched before the view exists.
    private lateinit var homeTutorialViewModel: HomeTutorialViewModel

    // Adapter position of the video that currently has focus; -1 until updateFocusedVideo first
    // picks one, and fed back into it on every scroll.
    private var focusedPosition = -1

    // Latest mute state from PlayerMuteEvent, passed along with each focus change so a newly
    // focused video starts with the same mute setting.
    private var isMuted = true

    // True while the scroll listener last found the list more than one item past the first date
    // header; onBottomBarVisibleChanged reads it to decide whether to jump back.
    private var isScrolledFarDown = false

    private val feedListViewModel: HomeFeedListViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeFeedListViewModel::class.java]
    }

    private val shortcutViewModel: ShortcutViewModel by lazy {
        ViewModelProvider(requireActivity())[ShortcutViewModel::class.java]
    }

    private val homeAppBarViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    private val homeBottomBarViewModel: HomeBottomBarViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeBottomBarViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, which is the order dagger.android expects, so
        // videoApi is set before any lifecycle code runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // VideoCache.simpleCache is shared global state; it is released and cleared here, so
        // anything reading it afterwards sees null.
        VideoCache.simpleCache?.release()
        VideoCache.simpleCache = null
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Posts true while the fragment is hidden and false when it is shown again, the same
        // signal onPause and onResume send.
        Train.getInstance().post(VideoForceSwichEvent(hidden))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_today, container, false)
    }

    override fun onPause() {
        super.onPause()
        NativoSDK.getInstance().onPause()
        Train.getInstance().post(VideoForceSwichEvent(true))
    }

    override fun onResume() {
        super.onResume()
        NativoSDK.getInstance().onResume()
        Train.getInstance().post(VideoForceSwichEvent(false))

        // The sticky ArticleClickEvent is not removed, so the read state of that article is
        // fetched again on every resume.
        EventBus.getDefault().getStickyEvent(ArticleClickEvent::class.java)?.let {
            feedListViewModel.fetchArticleReadState(it.articleId, it.cardId)
        }

        // The poll vote, unlike the article click, is removed after it is applied, so each vote
        // updates the topic like state only once.
        EventBus.getDefault().getStickyEvent(UserVotePollEvent::class.java)?.let {
            feedListViewModel.updateTopicLikeState(it.topic)
            EventBus.getDefault().removeStickyEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.v("onStart reloadDate")
        // Shortcut data is reloaded for today's date on each start, followed by the checks that
        // may stop the kick and contraction timers.
        shortcutViewModel.reloadDate(SimpleDate.getToday())
        shortcutViewModel.checkKickTimerAutoStop()
        shortcutViewModel.checkContractionTimerAutoStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeTutorialViewModel =
            ViewModelProvider(requireActivity())[HomeTutorialViewModel::class.java]

        swipe_layout.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.nurture)
        )

        val context = requireContext()

        // ForbidScrollLLM lets the tutorial observer switch user scrolling off and on through
        // setScrollEnabled.
        val llm = ForbidScrollLLM(context)

        val list = recycle_view
        val adapter = HomeFeedAdapter(context, list)

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = llm.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = llm.findLastVisibleItemPosition()
                val itemCount = llm.itemCount
                // infinite scroll
                val isLoading = feedListViewModel.isLoading
                // Loads older history when the last visible item is within two of the end and no
                // load is running; for example 20 items with the last visible at 18 gives 20 <= 20
                // and triggers a load.
                if (!isLoading && itemCount <= lastVisibleItemPosition + 2) {
                    feedListViewModel.viewModelScope.launch {
                        feedListViewModel.loadHistory()
                    }
                }

                val topDate = adapter.getDateAt(firstVisibleItemPosition)
                val dispatchDate = homeAppBarViewModel.selectedDateLiveData.value
                // Only posts when the top card's date differs from the selected date, which keeps
                // this listener and onSelectedDateChanged from echoing the same date back and
                // forth.
                if (topDate != null && topDate != dispatchDate) {
                    train.post(CurrentDaySelectedEvent(topDate))
                }

                val firstFeedDate = adapter.getFirstDate()
                if (firstFeedDate != null) {
                    val index = adapter.getIndexOfDate(firstFeedDate)
                    // The bar shows once the first visible item is more than one past the first
                    // date's index; with that date at index 2 it shows from position 4 onwards.
                    val shouldBottomBarShow = firstVisibleItemPosition > index + 1
                    // The flag is set before setVisible so that when the hide comes from this
                    // listener the flag is already false and onBottomBarVisibleChanged does not
                    // jump.
                    isScrolledFarDown = shouldBottomBarShow

                    homeBottomBarViewModel.setVisible(shouldBottomBarShow)
                }

                // focus on video
                focusedPosition = updateFocusedVideo(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition,
                    focusedPosition
                )

                // Items above the first date header are not allowed to stay in view: 800 ms after
                // reaching position 0 the list snaps back to the feed start, unless a
                // pull-to-refresh is running.
                if (firstVisibleItemPosition == 0) {
                    recyclerView.postDelayed({
                        if (this@TodayFragment.view?.swipe_layout?.isRefreshing == false) {
                            scrollToFeedStart()
                        }
                    }, 800)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Work here runs only once scrolling stops: ad cards in view start their animation
                // and the visible range is logged as impressions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val childCount = llm.childCount
                    for (childIndex in 0 until childCount) {
                        val childAt = llm.getChildAt(childIndex)
                        if (childAt is BaseDFPAdsCard) {
                            childAt.startAnimation()
                        }
                    }

                    feedListViewModel.viewModelScope.launch {
                        // The positions are read inside the coroutine, so they reflect the layout
                        // when it runs rather than when the scroll stopped.
                        val firstItemPosition = llm.findFirstVisibleItemPosition()
                        val findLastItemPosition = llm.findLastVisibleItemPosition()
                        feedListViewModel.logBREntryCardImpression(
                            firstItemPosition,
                            findLastItemPosition
                        )
                    }
                }
            }
        }

        list.apply {
            layoutManager = llm
            this.adapter = adapter
            addOnScrollListener(onScrollListener)
        }

        swipe_layout.apply {
            setOnRefreshListener { refreshFeeds() }
        }

        homeBottomBarViewModel.visible.observe(viewLifecycleOwner) {
            onBottomBarVisibleChanged(it)
        }

        homeAppBarViewModel.selectedDateLiveData.observe(viewLifecycleOwner) {
            onSelectedDateChanged(llm, adapter, it)
        }

        homeTutorialViewModel.stepParamLiveData.observe(viewLifecycleOwner) {
            onStepParamChanged(llm, it)
        }

        // The step is null while no tutorial step shows (HomeTutorialViewModel sets it so).
        val t1Observer = Observer<HomeTutorialViewModel.StepParam?> {
            onT1StepParam(it)
        }

        val feedsObserver = Observer<List<HomeFeed>> {
            onFeedsLoaded(it, adapter, t1Observer)
        }
        feedListViewModel.feeds.observe(viewLifecycleOwner, feedsObserver)
    }

    private fun onFeedsLoaded(
        list: List<HomeFeed>?,
        homeFeedAdapter: HomeFeedAdapter,
        observer: Observer<HomeTutorialViewModel.StepParam?>
    ) {
        // A null list is ignored, so the refresh spinner keeps spinning until a real list arrives.
        if (list == null) return
        Timber.v("loading cards size: ${list.size}")
        swipe_layout.isRefreshing = false

        // preserve date before update
        val firstDateOld = homeFeedAdapter.getFirstDate()
        homeFeedAdapter.setFeeds(list)

        // refresh finished
        val firstDateNew = homeFeedAdapter.getFirstDate()
        // scroll to start when there is new feed at first time launch or loading new feeds
        if (firstDateOld == null) {
            scrollToFeedStart()
        } else if (firstDateNew != null && firstDateNew.isBefore(firstDateOld)) {
            scrollToFeedStart()
        }

        // Returns early unless some card has the daily log type, so the tutorial observer is
        // attached only once that card is in the list.
        list.firstOrNull { it.cardType == CardType.TYPE_DAILY_LOG } ?: return
        // log 卡已经出现了才能看

        homeTutorialViewModel.stepParamLiveData.observe(viewLifecycleOwner, observer)
    }

    private fun onBottomBarVisibleChanged(visible: Boolean) {
        // Jumps back to the feed start only when the bar is hidden while the list is far down; a
        // hide caused by scrolling up has already cleared the flag.
        if (!visible && isScrolledFarDown) {
            scrollToFeedStart()
            isScrolledFarDown = false
        }
    }

    private fun onT1StepParam(param: HomeTutorialViewModel.StepParam?) {
        // Only the T1_LOG_CARD step is handled; the 500 ms delay gives the list time to lay out
        // before its position is measured in showT1.
        if (param != null && param.step == HomeTutorialViewModel.Step.T1_LOG_CARD) {
            recycle_view.postDelayed({
                showT1()
            }, 500)
        }
    }

    // Any non-null tutorial step locks list scrolling, and a null step, meaning no tutorial is
    // showing, unlocks it.
    private fun onStepParamChanged(llm: ForbidScrollLLM, param: HomeTutorialViewModel.StepParam?) {
        if (param == null) {
            llm.setScrollEnabled(true)
            feedListViewModel.viewModelScope.launch {
            }
        } else {
            llm.setScrollEnabled(false)
        }
    }

    private fun onSelectedDateChanged(
        llm: ForbidScrollLLM,
        homeFeedAdapter: HomeFeedAdapter,
        it: SimpleDate?
    ) {
        // if there is no difference between update from pull or slide, skip it
        val firstVisibleItemPosition = llm.findFirstVisibleItemPosition()
        // Returns when the selected date already matches the top visible card, which is the case
        // right after the scroll listener posted that date.
        if (it == homeFeedAdapter.getDateAt(firstVisibleItemPosition)) return
        val targetDate = it!!

        val dateIndex = homeFeedAdapter.getIndexOfDate(targetDate)
        // A negative index means the adapter has no card for that date, so the feed start is moved
        // to it and history is loaded; otherwise the list jumps there unless a smooth scroll is in
        // progress.
        if (dateIndex < 0) {
            // load feeds starting from this date
            feedListViewModel.resetStartDate(targetDate)
            feedListViewModel.viewModelScope.launch {
                feedListViewModel.loadHistory()
            }
        } else {
            if (!llm.isSmoothScrolling) {
                scrollToDate(targetDate)
            }
        }
    }

    private fun showT1() {
        Timber.v("showT1")
        val view = view?.recycle_view ?: return

        // The highlight covers a 108 dp tall strip the full width of the list, starting at the
        // list's top edge in window coordinates.
        val cardHeight = PixelUtils.dpToPixels(resources, 108).toInt()

        val gapToTop = PixelUtils.dpToPixels(resources, 38)
        val padding = PixelUtils.dpToPixels(resources, 80)

        // 本来应该是全屏的中央，但是我们就当它是围绕卡片的中央了。
        // 这样省去了计算中央区域应该有多高
        val localValue = IntArray(2)
        // Window coordinates are used so the tutorial rectangle lines up with an overlay drawn
        // over the whole window.
        view.getLocationInWindow(localValue)

        homeTutorialViewModel.showStep(
            HomeTutorialViewModel.Step.T1_LOG_CARD,
            Rect(
                localValue[0],
                localValue[1],
                localValue[0] + view.width,
                localValue[1] + cardHeight
            ),
            (localValue[0] + view.width / 2),
            false
        )
    }

    fun onEventMainThread(event: VideoSwitchEvent) {
        // Only positive video ids are reported, with the position sent as a whole number; errors
        // from the request go to logError.
        if (event.videoId > 0) {
            videoApi.userViewVideo(event.videoId.toLong(), event.position.toInt())
                .compose(RXUtils.applySchedulers())
                .subscribe({
                    onUserViewVideoResponse(it)
                }, {
                    logError(it)
                })
        }
    }

    private fun onUserViewVideoResponse(response: JsonDataResponse<JSONObject>) {
    }

    // Returns the adapter position that should hold video focus and posts the matching
    // VideoOnChangeFocusEvent, or VideoOnFlingEvent when no candidate qualifies.
    private fun updateFocusedVideo(
        first: Int,
        last: Int,
        previousFocus: Int,
    ): Int {
        // When only one item is visible, focus stays where it was and no event is posted.
        if (first == last) return previousFocus

        // 中心线
        fun isVisibleEnough(index: Int): Boolean {
            val rv = view!!.recycle_view
            // The argument is a child index of the layout manager, not an adapter position, which
            // is why the caller passes index - first.
            val view = rv.layoutManager?.getChildAt(index) ?: return false

            return if (view.top < 0) {
                view.bottom > view.height * 0.5f
            } else if (view.bottom > rv.height) {
                rv.height - view.top > view.height * 0.5f
            } else {
                true
            }
        }

        // Scans from the top; any item other than the first visible one and the previous focus
        // gets focus at once, while those two must pass the half-visibility check. With first 3,
        // last 5 and previous 3, a card at 3 scrolled mostly off the top is skipped and 4 gets
        // focus.
        for (index in first..last) {
            // 如果包含这两位，那么我们需要保证它的完整性
            if (!listOf(first, previousFocus).contains(index) ||
                isVisibleEnough(index - first)
            ) {
                Train.getInstance().post(
                    VideoOnChangeFocusEvent(
                        index,
                        isMuted,
                        viewLifecycleOwner
                    )
                )
                return index
            }
        }

        Train.getInstance().post(VideoOnFlingEvent())
        return previousFocus
    }

    private fun refreshFeeds() {
        feedListViewModel.viewModelScope.launch {
            feedListViewModel.loadFuture()
        }
    }

    private fun scrollToFeedStart() {
        val recyclerView = view?.recycle_view ?: return
        // Assumes the list's adapter is always the HomeFeedAdapter set up in onViewCreated.
        val adapter = recyclerView.adapter as HomeFeedAdapter
        // Does nothing while the adapter has no dated card.
        val firstDate = adapter.getFirstDate() ?: return
        scrollToDate(firstDate)
    }

    private fun scrollToDate(date: SimpleDate) {
        Timber.v("scrollToContentStartAt $date")
        val recyclerView = view?.recycle_view ?: return
        val adapter = recyclerView.adapter as HomeFeedAdapter
        val llm = recyclerView.layoutManager as LinearLayoutManager
        val index = adapter.getIndexOfDate(date)
        // The target is the item just after the date's index, and the scroll places it at the very
        // top with zero offset.
        val target = index + 1
        Timber.v("scrollToContentStartAt target: $target")
        // Skips the scroll when the target would fall past the last item.
        if (target >= llm.itemCount) return
        // Any running fling is stopped first so it does not carry the list away from the target.
        recyclerView.stopScroll()
        llm.scrollToPositionWithOffset(target, 0)
    }

    private fun showKickReminderDialog() {
        val timerPrefs = shortcutViewModel.getTimerPrefs()
        // The reminder shows once per kick counting session: the session's start time is recorded
        // as reminded before the dialog opens, so a later event with the same start time returns
        // here.
        if (timerPrefs.getKickStartTime() == timerPrefs.getKickRemindedTime()) {
            return
        }

        timerPrefs.setKickRemindedTime(timerPrefs.getKickStartTime())
        // Returns without logging the impression when the fragment has no context and no dialog
        // was shown.
        kickReminderDialog() ?: return

        Blaster.logEvent("page_impression_kick_counter_reminder")
    }

    // Returns null when the fragment is detached from a context, otherwise Unit after the dialog
    // is shown.
    private fun kickReminderDialog(): Unit? = context?.let { context ->
        AlertDialog.Builder(context)
            .setMessage(R.string.remind_kick_content)
            .setPositiveButton("Yes") { dialog, _ ->
                Blaster.logWithParam("button_click_kick_counter_reminder", "type", "yes")

                startActivity(KickCounterActivity.createIntent(context, "reminder"))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                Blaster.logWithParam("button_click_kick_counter_reminder", "type", "cancel")
                dialog.cancel()
            }
            .create()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_VIDEO_FULL_SCREEN) {
            // Both extras are read from the full-screen player's result; progress is forwarded
            // only when the data carries a position and an id.
            val updatedPlayPosition = data?.getDoubleExtra("key.play.position", 0.0)
            val id = data?.getStringExtra("key.id")
            if (updatedPlayPosition != null && id != null) {
                Train.getInstance().post(PlayerUpdateProgressEvent(updatedPlayPosition, id))
            }
        }
    }

    fun onEventMainThread(event: PlayerFullScreenEvent) {
        activity?.let { activity ->
            val intent = DailyMotionFullScreenActivity.createIntent(
                activity,
                event.video,
                event.progress,
                event.videoId
            )
            // Starting for result brings the playback position back through onActivityResult under
            // REQUEST_CODE_VIDEO_FULL_SCREEN.
            startActivityForResult(intent, REQUEST_CODE_VIDEO_FULL_SCREEN)
        }
    }

    fun onEventMainThread(event: PlayerMuteEvent) {
        Timber.v("status" + event.muted)
        // Only the stored flag changes here; it is applied to the next focused video in
        // updateFocusedVideo.
        isMuted = event.muted
    }

    fun onEventMainThread(event: RemindKickCounterTooLongEvent) {
        showKickReminderDialog()
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are forwarded to the native ad SDK, as the pause and resume calls
        // are.
        NativoSDK.getInstance().onConfigurationChanged(newConfig)
    }

    companion object {

        private const val REQUEST_CODE_VIDEO_FULL_SCREEN = 100

    }
}
