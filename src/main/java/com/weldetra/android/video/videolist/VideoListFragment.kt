/*
 * Shows a vertical feed of community videos, where one item at a time holds playback focus, and
 * hosts a React Native comments panel in a bottom sheet. onViewCreated builds the adapter and
 * calls loadVideos, which fetches the full ordered id list plus the first batch of videos and
 * fills the adapter with ads interleaved. loadMore then pages in later ids ten at a time through
 * loadVideosByIds. After scrolling settles or the data set changes, updateVideoViewStatus picks
 * the middle visible item, gives it focus and posts switch events that report watch progress. User
 * actions update the shared author models before their network calls, and videoIds, adapter.items
 * and adapter.hiddenCount are shared state that the loaders, the report and delete paths, and the
 * companion helpers all change.
 */
package com.weldetra.android.video.videolist

import android.content.Context
import android.content.res.Configuration
import android.database.ContentObserver
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.freeway.util.RNLifecycleUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.VideoListFragmentBinding
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.events.VideoSwitchEvent
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.rest.VideoApi
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.rest.VideosResultV2
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.squareup.pollexor.Thumbor
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sydalor.sdk.NativoSDK
import org.json.JSONObject
import rx.Observable
import timber.log.Timber
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import kotlin.math.floor

/**
 * Scrollable list of community videos.
 */
class VideoListFragment : BaseFragment() {
    /**
     * Compared, as a string, with the video author's id to decide whether the item menu offers
     * edit and delete or report. It is injected in onAttach.
     */
    @Inject
    lateinit var userInfo: UserInfo
    /**
     * The comments React Native root view. showCommentsBottomSheet sets it, and it is cleared when
     * the sheet hides or in onDestroy. While it is non-null, onPause and onResume send
     * rn_page_lifecycle events for it.
     */
    private var reactRootView: ReactRootView? = null
    lateinit var binding: VideoListFragmentBinding
    /**
     * Keeps loadMore to one page request at a time. Both the success and the error callback of
     * loadVideosByIds clear it, so a failed page can be retried by the next scroll.
     */
    var isLoadingMore: Boolean = false
    /**
     * Debounces idle-scroll focus updates, so only one delayed updateVideoViewStatus is pending at
     * a time.
     */
    private var isStatusUpdateScheduled : Boolean = false
    private lateinit var adapter: VideoFeedAdapter
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * The raw TAG argument. tagSource below is what the requests, the adapter and the analytics
     * actually use.
     */
    private var tag: String? = null
    private var tagSource: String? = null
    private var contest: Contest? = null
    /**
     * Null when the TOPIC_ID argument is missing or -1, so loadVideos then sends no topic filter.
     */
    private var topicId: Long? = null
    private var contestList: ArrayList<Contest>? = null
    private var fromPage: String? = null
    /**
     * Set by the volume observer and by PlayerMuteEvent. It is passed to onGetFocus, so a newly
     * focused player starts with the current mute state.
     */
    private var isMuted: Boolean = false
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * -1 means no reply. Any value of 0 or more is added to the comments URL as reply_id.
     */
    private var replyId: Long = -1
    /**
     * A single video to refresh in place on the next onResume. 0 means nothing is pending, and the
     * field is reset after use.
     */
    var pendingVideoId: Long = 0
    /**
     * Set by editVideo. On the next onResume it triggers a full loadVideos and takes precedence
     * over pendingVideoId.
     */
    var needsReload = false

    /**
     * Created in onCreate and released in onDestroy. It is shared with the adapter and passed to
     * each holder's onGetFocus.
     */
    lateinit var videoCache: SimpleCache
    /**
     * Cap for the LRU evictor: 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    val cacheSizeMb: Int = 50

    /**
     * Flow id sent with the analytics events of this page.
     */
    private val flowId: String = ""

    /**
     * One scroller instance, reused by PLAY_NEXT, which sets its targetPosition before each start.
     */
    private lateinit var centerSmoothScroll: CenterSmoothScroller

    /**
     * Registered on Settings.System in onViewCreated and unregistered in onDestroy. A muted music
     * stream or a music volume of 0 both count as muted, and each change is pushed to React Native
     * as VIDEO_DID_UPDATE_MUTE.
     */
    private val simpleVolumeObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Returns without doing anything when the fragment is detached.
            val audioManager = context?.getSystemService(AudioManager::class.java) ?: return
            isMuted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC) || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            rnPubSub.sendEvent("VIDEO_DID_UPDATE_MUTE", false, Arguments.createMap().apply {
                putBoolean("isMute", isMuted)
            })
        }
    }

    @Inject
    lateinit var videoApi: VideoApi

    @Inject
    lateinit var thumbor: Thumbor

    @Inject
    lateinit var rnPubSub: RNPubSub

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that rnPubSub and videoApi are ready before
        // onCreate uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NativoSDK.onConfigurationChanged();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * create cache dir and initialize cache instance.
         */
        val cacheDir = File(context?.cacheDir, "media${hashCode()}")
        // The folder name comes from hashCode, so each fragment instance gets its own folder.
        // SimpleCache does not allow two live instances on the same directory, which lets two
        // feeds be open at once.
        val evictor = LeastRecentlyUsedCacheEvictor(cacheSizeMb * 1024 * 1024L)
        videoCache = SimpleCache(cacheDir, evictor)

        /**
         * Every fragment instance gets its own random player id.
         */
        rnPubSub.sendEvent(
            "VIDEO_DID_START_PLAY",
            false,
            Arguments.createMap().apply {
                putString("playerID", UUID.randomUUID().toString())
            }
        )
        VideoPrefs(context!!)

        val arguments = arguments
        contest = arguments?.getSerializable("CONTEST") as? Contest
        // getLong with a default of -1 returns -1 when the key is absent, and the check below
        // turns that into null.
        topicId = arguments?.getLong("TOPIC_ID", -1)
        if (topicId == -1L) {
            topicId = null
        }
        Timber.d("video list, topic id: $topicId")

        // The safe cast gives null when CONTEST_LIST is missing or is not an ArrayList. In that
        // case loadVideos falls back to excluding tagSource.
        contestList = arguments?.get("CONTEST_LIST") as? ArrayList<Contest>
        fromPage = arguments?.getString("FROM")

        tag = arguments?.getString("TAG")
        Timber.d("video list, original tag: $tag")
        // Example: TAG "" with contest tag "dance" gives "dance". TAG "cats" gives "cats" whatever
        // the contest is.
        tagSource = if (tag.isNullOrEmpty()) contest?.tag else tag
        Timber.d("video list, tag: $tagSource")
        // The elvis fallback covers a null arguments bundle. getLong's default covers a missing
        // key.
        replyId = arguments?.getLong("REPLY_ID", -1) ?: -1L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoListFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the audio focus taken in onViewCreated. It returns early when the fragment is
        // detached.
        super.onDestroyView()
        val audioManager = context?.let { ContextCompat.getSystemService(it, AudioManager::class.java) } ?: return
        // On API 26 and later the stored request is abandoned and cleared. Older versions abandon
        // with a null listener, matching the null-listener request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            audioFocusRequest = null
        } else {
            audioManager.abandonAudioFocus(null)
        }
    }

    override fun onDestroy() {
        // Before teardown, records watch progress for the playing item through the same
        // VideoSwitchEvent path that focus changes use.
        super.onDestroy()

        val goodAdapter = this.adapter
        val currentHolder = goodAdapter.currentHolder
        if (currentHolder != null) {
            val playerController = currentHolder.playerController
            val player = playerController?.player
            var lastPlayPercent = 0
            player?.let {
                val playerTime: Long = it.getCurrentPosition()
                val totalTime: Long = it.getDuration()
                if (totalTime != 0L) {
                    // Example: position 15,000 ms of 60,000 ms gives 25. A zero duration skips the
                    // division and leaves 0.
                    lastPlayPercent = (playerTime * 100 / totalTime).toInt()
                }
            }
            val cVideo = currentHolder.video
            // Stays 0 when the holder has no video.
            var id = 0L
            cVideo?.let { video ->
                id = video.id
            }
            // Called directly rather than posted. The handler sends a request only when the
            // percent, read as event.position, is above 0.
            onEventMainThread(VideoSwitchEvent(lastPlayPercent, id))
        }

        // Unmounts the comments app if the sheet was still open, so the React instance does not
        // keep rendering into a destroyed view.
        if (reactRootView != null) {
            Timber.i("RNShellActivity onDestory unmountReactApplication")
            reactRootView?.apply {
                unmountReactApplication()
            }
            reactRootView = null
        }

        context?.contentResolver?.unregisterContentObserver(simpleVolumeObserver)
        // Runs last, after the observer is gone. The cache must not be used once released.
        videoCache.release()
    }

    /**
     * Handles the user actions on a video item.
     */
    fun onEventMainThread(event: VideoListActionEvent) {
        // The item the action came from. Each item carries its own author object, so author
        // changes below are applied to every item by the same author.
        val videoTopic = event.videoTopic
        when (event.actionType) {
            VideoListActionType.VOTE -> {

                val adapter = this.adapter
                val authorId = videoTopic.author.id
                val recyclerView = binding.recyclerView
                // Flips liked and moves countLikes and each matching author's upvoteCount by one
                // in the same direction. Calling it twice restores the original state, which is
                // how a failed request is undone. Example: liked false with 4 likes becomes true
                // with 5.
                fun toggleLike() {
                    // update model
                    videoTopic.liked = !videoTopic.liked
                    // update view and author models
                    if (videoTopic.liked) {
                        videoTopic.countLikes += 1
                        adapter.items.forEach {
                            if (it.author.id == authorId) {
                                it.author.upvoteCount += 1
                            }
                        }
                    } else {
                        videoTopic.countLikes -= 1
                        adapter.items.forEach {
                            if (it.author.id == authorId) {
                                it.author.upvoteCount -= 1
                            }
                        }
                    }
                    // Rebinding the visible holders shows the new counts without notifying the
                    // adapter of data changes.
                    adapter.rebindVisibleHolders(recyclerView)
                }
                // Toggling runs before the request, so setLiked receives the new state: 1 after
                // liking, 0 after unliking.
                toggleLike()

                // backend call
                val observable = videoApi.setLiked(videoTopic.id, if (videoTopic.liked) 1 else 0)
                (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>)
                    .subscribe(
                        {

                        },
                        {
                            // a failed request takes the like or unlike back
                            toggleLike()
                        }
                    )
                // Built after the toggle, so upvote_amount reports the count including this vote.
                // Tags are sent as a JSON array string.
                val hashMap = HashMap<String, String>()
                hashMap["from_page"] = fromPage ?: ""
                hashMap["video_id"] = videoTopic.id.toString()
                hashMap["video_tag"] = Gson().toJson(videoTopic.tags)
                hashMap["tag_source"] = tagSource ?: ""
                hashMap["play_amount"] = videoTopic.countViews.toString()
                hashMap["upvote_amount"] = videoTopic.countLikes.toString()
                hashMap["flow_id"] = flowId
                Blaster.logEvent("button_click_ugc_video_upvote_button", hashMap)
            }
            VideoListActionType.VIEW_COMMENTS -> {
                showCommentsBottomSheet(videoTopic)
                Blaster.logEvent("button_click_ugc_video_comment", null)
            }
            VideoListActionType.MENU -> {
                // The themed wrapper makes the popup use AppTheme regardless of the host's theme.
                val popupMenu = PopupMenu(ContextThemeWrapper(context, R.style.AppTheme), event.actionView)
                popupMenu.menuInflater
                    .inflate(R.menu.video_list_item_more_menu, popupMenu.menu)
                val menu = popupMenu.menu
                // Own videos can be edited or deleted. Other people's videos can only be reported.
                if (userInfo.id == videoTopic.author.id.toString()) {
                    menu.findItem(R.id.report).isVisible = false
                    menu.findItem(R.id.edit).isVisible = true
                    menu.findItem(R.id.delete).isVisible = true
                } else {
                    menu.findItem(R.id.report).isVisible = true
                    menu.findItem(R.id.edit).isVisible = false
                    menu.findItem(R.id.delete).isVisible = false
                }
                // The position is the one captured when the menu opened. report and delete remove
                // that index later, so it must still match the item. Returning true marks every
                // click as handled.
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    when(menuItem.itemId) {
                        R.id.report -> report(event.position, videoTopic)
                        R.id.delete -> showDeleteConfirmDialog(event.position, videoTopic)
                        R.id.edit -> editVideo(event.position, videoTopic)
                    }
                    true
                }
                // Showing the popup menu
                popupMenu.show()
            }
            VideoListActionType.VIEW_PROFILE -> {
                // Anonymous authors' profiles are never opened.
                if (!videoTopic.isAnonymous) {
                    NativeNavigatorUtil.openUserProfile(context, videoTopic.author.id)
                }
            }
            // Marks the author as followed on every loaded item before the request is sent. The
            // error callback reverses both fields and rebinds.
            VideoListActionType.FOLLOW -> {
                val adapter = this.adapter
                val authorId = videoTopic.author.id
                val recyclerView = binding.recyclerView
                adapter.items.forEach {
                    if (it.author.id == authorId) {
                        it.author.followedByViewer = true
                        it.author.followersCount += 1
                    }
                }
                adapter.rebindVisibleHolders(recyclerView)
                val observable = videoApi.follow(videoTopic.author.id)
                (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe(
                    { },
                    {
                        Timber.i("follow failed: ${it.message}")
                        adapter.items.forEach { item ->
                            if (item.author.id == authorId) {
                                item.author.followedByViewer = false
                                item.author.followersCount -= 1
                            }
                        }
                        adapter.rebindVisibleHolders(recyclerView)
                    }
                )
                Blaster.logEvent(
                    "button_click_ugc_video_follow_user",
                    "topic_id",
                    videoTopic.id.toString(),
                    "type",
                    "follow"
                )
            }
            // Applied locally at once, like FOLLOW. The error callback here only logs, so the
            // local unfollowed state remains.
            VideoListActionType.UNFOLLOW -> {
                val adapter = this.adapter
                val authorId = videoTopic.author.id
                val recyclerView = binding.recyclerView
                adapter.items.forEach {
                    if (it.author.id == authorId) {
                        it.author.followedByViewer = false
                        it.author.followersCount -= 1
                    }
                }
                adapter.rebindVisibleHolders(recyclerView)
                val observable = videoApi.unfollow(videoTopic.author.id)
                (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe(
                    {
                    },
                    {
                        Timber.i("unfollow failed: ${it.message}")
                    }
                )
                Blaster.logEvent(
                    "button_click_ugc_video_follow_user",
                    "topic_id",
                    videoTopic.id.toString(),
                    "type",
                    "unfollow"
                )
            }
            VideoListActionType.SHARE -> {
                // Shares the video URL with no extra options. fragmentManager!! requires the
                // fragment to be attached.
                TopicShareSheet.showSheet(
                    fragmentManager!!,
                    null,
                    videoTopic.videoUrl,
                    arrayOf()
                )
                Blaster.logEvent(
                    "button_click_ugc_video_share",
                    "topic_id",
                    "${videoTopic.id}"
                )
            }
            // Auto-advance runs only while the list is idle. Example with 5 items: position 4
            // triggers loadMore, position 2 scrolls to item 3, and a position beyond the list does
            // nothing.
            VideoListActionType.PLAY_NEXT -> {
                if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (event.position == adapter.items.size - 1) {
                        loadMore()

                    } else if (event.position < adapter.items.size - 1) {
                        val next = event.position + 1
                        centerSmoothScroll.targetPosition = next
                        // CenterSmoothScroller reads the target to decide whether to align to the
                        // top, the bottom or the center.
                        layoutManager.startSmoothScroll(centerSmoothScroll)
                    }
                }
            }
            else -> {
            }
        }
    }

    fun loadMore() {
        if (isLoadingMore) {
            return
        }
        // Ids not yet in the adapter, in server order. Example: 25 ids with 12 loaded leaves 13,
        // and the first 10 are requested. When none remain, isLoadingMore stays false and nothing
        // is sent.
        val remainIds = videoIds.minus(adapter.topicIds)
        val nextVideoIds = remainIds.take(10)
        if (nextVideoIds.isNotEmpty()) {
            isLoadingMore = true
            loadVideosByIds(nextVideoIds, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the comments app it is no longer visible. The loadVideos request is bound until
        // PAUSE, so a first load still in flight is dropped here.
        reactRootView?.let {
            rnPubSub.sendEvent(
                "rn_page_lifecycle",
                true,
                RNLifecycleUtil.buildLifecycleEvent(false, it)
            )
        }
        NativoSDK.onPause();
    }

    override fun onResume() {
        super.onResume()
        // The page counts as visible only when the fragment is not hidden.
        if(reactRootView != null) {
            rnPubSub.sendEvent(
                "rn_page_lifecycle",
                true,
                RNLifecycleUtil.buildLifecycleEvent(!isHidden, reactRootView)
            )
        }

        NativoSDK.onResume()
        // A full reload after an edit wins over a single-item refresh. Both flags are cleared once
        // acted on.
        if (needsReload) {
            loadVideos()
            needsReload = false
        } else if (pendingVideoId != 0L) {
            // merge = false replaces the matching item in place instead of appending it.
            loadVideosByIds(listOf(pendingVideoId), false)
            pendingVideoId = 0L
        }

        // Logged on every resume, not only the first.
        Blaster.logEvent(
            "page_impression_ugc_video_play_list",
            "page_source", fromPage
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true consumes touches that reach the root view itself, so they do not pass
        // through to views beneath the fragment.
        view.setOnTouchListener { _, _ -> true }
        bottomSheetBehavior = BottomSheetBehavior.from(binding.commentsBottomSheet)
        binding.commentsBottomSheet.isClickable = true
        // The sheet starts hidden with the write-comment bar gone. The callback below keeps the
        // bar in step with the sheet.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.containerWriteComments.visibility = View.GONE
        bottomSheetBehavior.setBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // if not visible, ignore all the fragment interaction.
                if(!isVisible) return
                // Hiding the sheet tears down the comments app and its view, so the next
                // showCommentsBottomSheet starts fresh.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    reactRootView?.let {
                        it.unmountReactApplication()
                        // Removing index 0 relies on the root view being the container's only
                        // child. showCommentsBottomSheet removes any earlier one before adding.
                        binding.containerRNComments.removeViewAt(0)
                        reactRootView = null
                    }
                    binding.containerWriteComments.visibility = View.GONE
                    binding.containerWriteComments.alpha = 0f
                } else {
                    binding.containerWriteComments.visibility = View.VISIBLE
                    binding.containerWriteComments.alpha = 1f
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // if not visible, ignore all the fragment interaction.
                if(!isVisible) return
                // Between hidden and collapsed the offset runs from -1 to 0, so the bar fades with
                // the sheet. Example: -0.3 gives alpha 0.7.
                if (slideOffset < 0) {
                    binding.containerWriteComments.alpha = 1 + slideOffset
                } else {
                    binding.containerWriteComments.alpha = 1f
                }
            }
        })
        // The cast requires the host activity to be an AppCompatActivity.
        adapter = VideoFeedAdapter(
            activity as AppCompatActivity,
            viewLifecycleOwner,
            thumbor,
            tagSource ?: "",
            binding.recyclerView,
            videoCache,
        ).apply {
            registerAdapterDataObserver(object  : RecyclerView.AdapterDataObserver() {
                // Only a full data-set change, as loadVideos sends, schedules a focus update. It
                // runs 200 ms later, waits until the fragment is resumed, and is skipped if the
                // list is scrolling. The range callbacks below only log.
                override fun onChanged() {
                    Timber.d("onChanged")
                    lifecycleScope.launch {
                        delay(200)
                        whenResumed {
                            if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                updateVideoViewStatus()
                            }
                        }
                    }

                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    Timber.d("onItemRangeChanged")
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    // Delegates to the two-argument version, so a payload changes nothing here.
                    onItemRangeChanged(positionStart, itemCount)
                    Timber.d("onItemRangeChanged")
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    Timber.d("onItemRangeChanged")
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    Timber.d("onItemRangeChanged")
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    Timber.d("onItemRangeChanged")
                }

            })
        }

        centerSmoothScroll = CenterSmoothScroller(binding.recyclerView.context)

        // The divider drawable resource must exist, because the double-bang throws otherwise.
        val dividerDrawable =
            ContextCompat.getDrawable(context!!, R.drawable.video_list_divider)!!
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(dividerDrawable)
            }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // updateVideoViewStatus and PLAY_NEXT use this layout manager, so they can only run after
        // onViewCreated.
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        var scrollListener:RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false at the bottom. This check runs on every state
                // change, and loadMore's own guard drops repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore()
                }

                // Example: two idle states within 500 ms schedule a single update. That update
                // runs only if the list is still idle, and it clears the flag afterwards.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isStatusUpdateScheduled) {
                        return
                    }

                    isStatusUpdateScheduled = true
                    lifecycleScope.launch {
                        delay(500)
                        whenResumed {
                            if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                updateVideoViewStatus()
                            }
                            isStatusUpdateScheduled = false
                        }
                    }
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener)

        // Requests media audio focus for the lifetime of the view. API 26 and later need an
        // AudioFocusRequest, which is stored so onDestroyView can abandon the same object.
        val audioManager = ContextCompat.getSystemService(context!!, AudioManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                    )
                    .build()
            audioFocusRequest?.let { audioManager?.requestAudioFocus(it) }
        }
        else {
            audioManager?.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }


        // notifyForDescendants is true, so volume entries under Settings.System also reach the
        // observer.
        context?.contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, simpleVolumeObserver);

        loadVideos()
    }


    fun loadVideos() {
        // Example: contests tagged a and b give ["a","b"]. With no list and tagSource "dance" the
        // result is ["dance"]. With neither, it is null.
        var excludedContests: String? = null
        contestList?.let {
            excludedContests = Gson().toJson(it.map { contest -> contest.tag })
        } ?: run {
            excludedContests =
                if (!tagSource.isNullOrEmpty()) Gson().toJson(arrayOf(tagSource)) else null
        }

        // Bound until PAUSE. Errors are ignored, and the list keeps whatever it had.
        val observable = videoApi.loadVideos(tagSource, excludedContests, topicId)
        (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<VideosResultV2>>)
            .compose(bindUntilEvent(FragmentLifeCycleEvent.PAUSE))
            .subscribe(
                {
                    val videosResultV2 = it.data
                    val startIndex = videosResultV2.startIndex
                    val videos = videosResultV2.videos
                    // Stores the full ordered id list that loadMore pages through.
                    this@VideoListFragment.videoIds = videosResultV2.videoIds
                    val videoIds = this@VideoListFragment.videoIds
                    // maintain order of videoIds to insert
                    val insertData = videoIds.map {
                        videos.get(it)
                    }.filter {
                        it != null
                    }.requireNoNulls()

                    // The first item is shown expanded, and its aspect ratio is probed before the
                    // list is shown.
                    var currentItem: VideoTopic? = insertData.firstOrNull()
                    lifecycleScope.launch {
                        currentItem?.let { videoTopic ->
                            videoTopic.isExpanded = true

                            // width / height ratio of the video, 0 when unknown
                            val videoRatio = withContext(Dispatchers.IO) {
                                var ratio = 0F
                                val mediaMetadataRetriever = MediaMetadataRetriever()
                                try {
                                    mediaMetadataRetriever.setDataSource(videoTopic.videoUrl, mapOf<String, String>())
                                    val videoWidth: Int = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                                    val videoHeight: Int = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                                    if (videoHeight > 0) {
                                        ratio = videoWidth.toFloat() / videoHeight.toFloat()
                                    }
                                } catch (exception: Exception) {
                                } finally {
                                    mediaMetadataRetriever.release()
                                }
                                return@withContext ratio
                            }

                            // A ratio of 0 leaves videoRatioStr as the server sent it.
                            if (videoRatio > 0) {
                                videoTopic.videoRatioStr = VideoFeedItemHolder.ratioForAspect(videoRatio)
                            }
                        }

                        Timber.d("VideoFeedAdapter: setData")
                        // The items are set inside the coroutine, after the probe, so the list
                        // appears only once the first video's metadata has been read. A missing or
                        // non-positive adsInfo start becomes 0.
                        adapter.adsInfo = it.data.adsInfo
                        adapter.items = ArrayList(
                            VideoFeedAdapter.insertAds(
                                insertData,
                                it.data.adsInfo,
                                it.data.adsInfo?.start?.takeIf { it > 0 } ?: 0
                            )
                        )
                        adapter.notifyDataSetChanged()

                        // The total is the count of all ids, not of the items loaded so far.
                        adapter.totalItems = this@VideoListFragment.videoIds.size

                        if (insertData.isNotEmpty()) {
                            // The SHOW_COMMENT argument opens the comments for the first video as
                            // soon as the list is filled.
                            if (arguments?.getBoolean("SHOW_COMMENT", false) == true) {
                                showCommentsBottomSheet(insertData[0])
                            }
                        }
                    }
                },
                {
                }
            )
    }

    /**
     * Trimmed by report, so a reported id is never paged in again.
     */
    private var videoIds: List<Long> = emptyList()
    /**
     * Bound until DESTROY rather than PAUSE, so pages finish across pauses. merge = true refreshes
     * loaded items and appends new ones. merge = false only replaces loaded items.
     */
    fun loadVideosByIds(videoIds: List<Long>, merge: Boolean) {
        val jsonStr = Gson().toJson(videoIds)
        val observable = videoApi.loadVideoByIds(jsonStr)
        (BaseFragment.bindUntilEvent(
            this,
            FragmentLifeCycleEvent.DESTORY,
            AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<Map<Long, VideoTopic>>>
        ) as Observable<JsonDataResponse<Map<Long, VideoTopic>>>)
            .subscribe(
                {
                    isLoadingMore = false
                    if (merge) {
                        // update the loaded items already in the list, append the others
                        val newItems = it.data.values.toList()
                        Timber.d("VideoFeedAdapter: mergeData")
                        val topicIds = adapter.topicIds
                        val existingItems = ArrayList<VideoTopic>()
                        val freshItems = ArrayList<VideoTopic>()
                        for (videoTopic in newItems) {
                            if (topicIds.contains(videoTopic.id)) {
                                existingItems.add(videoTopic)
                                continue
                            }
                            freshItems.add(videoTopic)
                        }
                        for (videoTopic in existingItems) {
                            val index = adapter.items.indexOfFirst { item -> item.id == videoTopic.id }
                            adapter.items[index] = videoTopic
                            adapter.notifyItemChanged(index)
                        }
                        val adsInfo = adapter.adsInfo
                        var adsOffset = 0
                        if (adsInfo != null && adsInfo.start >= 0 && adsInfo.interval > 0) {
                            // Example: start 2, interval 5, 14 items gives remainder 12 % 5 = 2
                            // and offset 5 - 1 - 2 = 2. A remainder of 4 gives offset 0, so
                            // adsOffset stays 0.
                            val remainder = (adapter.items.size - adsInfo.start) % adsInfo.interval
                            val offset = adsInfo.interval - 1 - remainder
                            if (offset > 0) {
                                adsOffset = offset
                            }
                        }
                        val insertItems = VideoFeedAdapter.insertAds(freshItems, adsInfo, adsOffset).toMutableList()
                        if (insertItems.isNotEmpty()) {
                            adapter.items.addAll(insertItems)
                            // The inserted range starts at the old size.
                            adapter.notifyItemRangeInserted(adapter.items.size - insertItems.size, insertItems.size)
                        }
                    } else {
                        // replace the reloaded items after leaving full screen.
                        val newItems = it.data.values.toList()
                        val recyclerView = binding.recyclerView
                        Timber.d("VideoFeedAdapter: onLeaveFullScreen")
                        val newIds = newItems.map { videoTopic -> videoTopic.id }
                        for (videoTopic in newItems) {
                            // With the single id that onResume passes, this finds that item's
                            // current position. The holders are rebound below instead of notifying
                            // the adapter.
                            val index = adapter.items.indexOfFirst { item -> newIds.contains(item.id) }
                            adapter.items[index] = videoTopic
                        }
                        adapter.rebindVisibleHolders(recyclerView)
                    }
                }, {
                    // Clearing the flag on error lets the next bottom-of-list scroll retry.
                    isLoadingMore = false
                }
            )
    }

    /**
     * Aligns position 0 to the top, the last item to the bottom, and any other item to the center.
     * Example: box 0..1000 and view 1200..1500 give 500 - 1350 = -850, which moves the view's
     * center up to 500.
     */
    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // This is the target set by PLAY_NEXT before startSmoothScroll.
            val targetPosition = targetPosition

            return if (targetPosition == 0) {
                boxStart - viewStart

            } else if (targetPosition == adapter.items.size - 1) {
                boxEnd - viewEnd
            } else {
                // distance between the box center and the view center
                (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart)
            }
        }
    }

    private fun report(position: Int, videoTopic: VideoTopic) {
        // The picked reason text itself is sent to the backend. The response and errors are
        // ignored.
        val reportReason = resources.getStringArray(R.array.report_video_reason)
        AlertDialog.Builder(requireContext())
            .setTitle("Why?")
            .setItems(reportReason) { dialog, index ->
                dialog.dismiss()

                // update model

                videoIds = videoIds.filter {
                    // Removing the id keeps loadMore from fetching the reported video again.
                    it != videoTopic.id
                }

                // update view

                adapter.items.let { gyItems ->
                    gyItems.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }

                // hiddenCount is raised by report and by each delete path whenever an item is
                // removed locally.
                adapter.hiddenCount += 1

                // backend call
                val observable = videoApi.report(videoTopic.id, reportReason[index])
                (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe(
                    {

                    },
                    {

                    }
                )
            }
            .show()
    }

    private fun showDeleteConfirmDialog(position: Int, videoTopic: VideoTopic) {
        // Nothing changes until the user confirms. The removal then uses the position captured
        // when the menu opened, and the server result is ignored.
        AlertDialog.Builder(requireContext())
            .setTitle("Delete the video?")
            .setPositiveButton("Delete") { _, _ ->
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.hiddenCount += 1

                val observable = videoApi.delete(videoTopic.id)
                (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe(
                    {

                    },
                    {

                    }
                )
                Blaster.logEvent(
                    "button_click_ugc_video_more_button",
                    "topic_id",
                    "${videoTopic.id}",
                    "type",
                    "delete"
                )
            }
            .show()
    }

    private fun editVideo(position: Int, videoTopic: VideoTopic) {
        // The React Native composer runs as its own activity, so the next onResume reloads the
        // whole list to pick up the edit.
        needsReload = true
        // The React Native topic composer edits the topic handed to it (as the video menu's edit does).
        com.weldetra.android.freeway.rn.RNShellActivity.start(
            context,
            "/community/topic/create",
            null,
            Arguments.createMap().apply {
                // The topic is converted to a WritableMap to be passed as the composer's topic
                // prop.
                putMap("topic", com.weldetra.android.freeway.util.RnMapUtil.objectToWritableMap(videoTopic))
            }
        )
    }

    fun updateVideoViewStatus() {
        // Picks the item to focus from the visible range and gives it playback. It is called after
        // settled scrolls and after full data changes.
        var firstCompletelyVisibleItemPosition: Int =
            layoutManager.findFirstCompletelyVisibleItemPosition()
        var lastCompletelyVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()

        // item whose height decides whether the focus moves on to the next item
        val startPosition: Int

        // No item is fully visible, for example when one tall item fills the screen. Example: item
        // 3 with top -600 and item 4 with top 400: 600 > 400 makes 4 the start. A top of -200
        // keeps 3.
        if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition < 0) {
            firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // calculate the overlapped height.
            val rvh1Top = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition)?.top ?: 0
            val rvh2Top = layoutManager.findViewByPosition(lastCompletelyVisibleItemPosition)?.top ?: 0

            // rvh1Top < 0 and rvh2Top > 0 means: rvh2 cover 1
            if (lastCompletelyVisibleItemPosition > 0 && rvh1Top < 0 && -rvh1Top > rvh2Top) {
                startPosition = lastCompletelyVisibleItemPosition
            } else {
                startPosition = firstCompletelyVisibleItemPosition
            }

        } else if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition >= 0) {
            // Only the last fully visible item is known, so it is used as the start.
            startPosition = lastCompletelyVisibleItemPosition

        } else if (firstCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition < 0) {
            startPosition = firstCompletelyVisibleItemPosition
            // Only the first is known, so both ends are set to it and the middle is that item.
            lastCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition
        } else {
            startPosition = firstCompletelyVisibleItemPosition
        }

        // The floor of the average. Example: fully visible 2..4 gives 3, and 3..4 gives 3.
        val middle = floor((startPosition + lastCompletelyVisibleItemPosition) / 2.0f)
        var focusPosition: Int = middle.toInt()
        if (focusPosition >= 0) {
            if (focusPosition > adapter.items.size - 1) {
                focusPosition = middle.toInt()
            }
        } else {
            focusPosition = middle.toInt()
        }

        val startView = layoutManager.findViewByPosition(startPosition)
        // If the start view is shorter than 10 px or not found, focus moves one item on, but only
        // while a next item exists.
        if ((startView?.height ?: 0) < 10 && focusPosition < adapter.items.size - 1) {
            focusPosition += 1
        }

        val holder = binding.recyclerView.findViewHolderForAdapterPosition(focusPosition)
        // Only feed holders take part. A null holder passes this check but fails the one below, so
        // nothing happens.
        if (holder == null || holder is VideoFeedAdapter.BaseVideoFeedItemHolder) {
            val focusHolder = holder as VideoFeedAdapter.BaseVideoFeedItemHolder?
            Timber.d("updateVideoViewStatus: focusPosition: $focusPosition")
            val recyclerView = adapter.recyclerViewRef.get()
            if (recyclerView != null && focusHolder != null && focusPosition >= 0 && focusPosition < adapter.items.size) {
                var lastPlayPercent = 0
                // A feed holder that is not a VideoFeedItemHolder takes focus away from video. The
                // current player's progress is reported and the focused id becomes -1, but
                // currentHolder is left as it was.
                if (focusHolder !is VideoFeedItemHolder) {
                    Train.getInstance().post(VideoLoseFocusEvent(focusPosition))
                    val train = Train.getInstance()
                    adapter.currentHolder?.playerController?.player?.let { player ->
                        val playerTime: Long = player.currentPosition
                        val totalTime: Long = player.duration
                        if (totalTime != 0L) {
                            lastPlayPercent = (playerTime * 100 / totalTime).toInt()
                        }
                    }
                    train.post(VideoSwitchEvent(lastPlayPercent, adapter.focusedVideoId ?: -1L))
                    adapter.focusedVideoId = -1L
                } else {
                    val videoTopic = adapter.items[focusPosition]
                    val focusedVideoId = adapter.focusedVideoId
                    // A different video is gaining focus. The previous player's progress is
                    // reported before the new holder starts with the current mute state and
                    // becomes currentHolder.
                    if (focusedVideoId == null || focusedVideoId != videoTopic.id) {
                        Train.getInstance().post(VideoLoseFocusEvent(focusPosition))
                        if (adapter.currentHolder != null) {
                            val train = Train.getInstance()
                            adapter.currentHolder?.playerController?.player?.let { player ->
                                val playerTime: Long = player.currentPosition
                                val totalTime: Long = player.duration
                                if (totalTime != 0L) {
                                    lastPlayPercent = (playerTime * 100 / totalTime).toInt()
                                }
                            }
                            train.post(VideoSwitchEvent(lastPlayPercent, adapter.focusedVideoId ?: -1L))
                        }
                        focusHolder.onGetFocus(
                            focusPosition,
                            adapter.activity,
                            adapter.lifecycleOwner,
                            adapter.videoCache,
                            recyclerView,
                            isMuted,
                            tagSource ?: "",
                            flowId
                        )
                        adapter.currentHolder = focusHolder
                    } else {
                        // The same video is still focused, so its player is recreated if it was
                        // released, or otherwise resumed.
                        adapter.currentHolder?.let { currentHolder ->
                            val playerController = currentHolder.playerController
                            if (playerController == null) {
                                currentHolder.onGetFocus(
                                    focusPosition,
                                    adapter.activity,
                                    adapter.lifecycleOwner,
                                    adapter.videoCache,
                                    recyclerView,
                                    isMuted,
                                    tagSource ?: "",
                                    flowId
                                )
                            } else {
                                playerController.resumeIfNeed()
                            }
                        }
                    }
                    // Remembered so the next call can tell a new focus from the same one.
                    adapter.focusedVideoId = videoTopic.id
                }
            }
        }
    }

    fun showCommentsBottomSheet(videoTopic: VideoTopic) {
        Timber.d("showCommentsBottomSheet")

        // Props for an embedded, comments-only view of the topic page without a header or action
        // buttons.
        val args = Arguments.createMap().apply {
            putBoolean("commentsOnly", true)
            putBoolean("embedded", true)
            putBoolean("showHeader", false)
            putBoolean("showActionButtons", false)
            putBoolean("stickSortBar", true)
        }
        val data = checkNotNull(Arguments.toBundle(args))
        var url = "/community/topic/${videoTopic.id}"

        // Example: replyId 42 on topic 9 gives "/community/topic/9?reply_id=42". A value of 0 is
        // appended as well.
        if (replyId >= 0) {
            url += "?reply_id=${replyId}"
        }
        data.putString("url", url)

        val props = Bundle().apply {
            putBundle("initialProps", data)
        }
        // Any earlier comments app is unmounted and removed, so the container holds at most one
        // root view.
        reactRootView?.let {
            it.unmountReactApplication()
            binding.containerRNComments.removeView(it)
        }
        // The cast requires the host to be a BaseRNActivity. Its shared React instance manager
        // runs the main component.
        reactRootView = ReactRootView(context).apply {
            binding.containerRNComments.addView(this)
            startReactApplication(
                (activity as BaseRNActivity).reactInstanceManager,
                "main",
                props
            )
        }

        // Collapsing the sheet fires the sheet callback, which shows the write-comment bar.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.buttonWriteComments.setOnClickListener {
            val args = Bundle().apply {
                putSerializable("CONTEST", contest)
                putLong("TOPIC_ID", -1)
                putSerializable("CONTEST_LIST", contestList)
                putString("FROM", "video_feed_inside_comment")
                putLong("VIDEO_PLAY_POS", 0)
                // Without a TAG argument, the video's own tags are joined with "#". Example: [a,
                // b] gives "a#b".
                putString(
                    "TAG",
                    if (tag.isNullOrEmpty()) videoTopic.tags.joinToString("#")
                    else tag
                )
                putBoolean("SHOW_COMMENT", false)
                putLong("REPLY_ID", -1)
            }
            // The sheet is hidden before navigating, so its callback unmounts the comments app.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            NativeNavigatorUtil.openVideoList(it.context, args)
        }
    }

    fun onEventMainThread(event: VideoSwitchEvent) {

        // The first constructor argument, used as event.position, carries the played percent.
        // Example: (25, 901) calls userViewVideo(25, 901). A percent of 0 is never sent.
        val id = event.position
        if (id > 0) {
            val observable = videoApi.userViewVideo(id, event.videoId)
            (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JSONObject>>).subscribe(
                {
                },
                {
                }
            )
        }
    }

    fun onEventMainThread(event: PlayerMuteEvent) {
        // Stored so that the next onGetFocus starts the player muted or unmuted to match.
        this.isMuted = event.muted
        if (isMuted) {
            // The event's timestamp is logged under the topic_id key.
            Blaster.logEvent(
                "button_click_ugc_video_mute",
                "topic_id",
                "${event.timestamp}"
            )
        }
    }

    /**
     * Entry points for dialogs built outside the fragment. They take the fragment as an argument,
     * and as its companion they can reach its private adapter and videoApi.
     */
    companion object {
        /** The delete confirmation's Ok for a dialog built outside the fragment: same steps as its own. */
        fun deleteVideo(fragment: VideoListFragment, position: Int, videoTopic: VideoTopic) {
            val adapter = fragment.adapter
            // The position must still point at this video, because removal is by index.
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.hiddenCount += 1

            val observable = fragment.videoApi.delete(videoTopic.id)
            (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe({}, {})
            Blaster.logEvent(
                "button_click_ugc_video_more_button", "topic_id", "${videoTopic.id}", "type", "delete")
        }

        /** A report reason picked in a dialog built outside the fragment: same steps as its own report. */
        fun reportVideo(
            fragment: VideoListFragment, position: Int, videoTopic: VideoTopic,
            reasons: Array<String>, dialog: android.content.DialogInterface, index: Int
        ) {
            dialog.dismiss()
            // Dropping the id keeps loadMore from paging the reported video back in.
            fragment.videoIds = fragment.videoIds.filter { it != videoTopic.id }
            val adapter = fragment.adapter
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.hiddenCount += 1

            // The server response and errors are ignored, as in the fragment's own report.
            val observable = fragment.videoApi.report(videoTopic.id, reasons[index])
            (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>).subscribe({}, {})
        }
    }
}
