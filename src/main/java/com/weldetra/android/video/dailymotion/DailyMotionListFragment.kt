/*
 * Shows a paged list of DailyMotion items in a RecyclerView and hosts a comments panel in a bottom
 * sheet. The list is fed by DailyMotionVideoListViewModel using the playlist, video and owner ids
 * from the fragment arguments. A later page is requested when scrolling nears the end or PLAY_NEXT
 * reaches the last item, and an earlier page on pull-to-refresh. Once scrolling settles, the item
 * nearest the middle is passed to the adapter's updateVideoViewStatus and its title is posted.
 * Comments run in a ReactRootView that showCommentsBottomSheet mounts and that is unmounted when
 * the sheet hides or the fragment is destroyed. onViewCreated must run before any event handler,
 * since it sets the lateinit view model, adapter, layout manager and scroller they all use.
 */
package com.weldetra.android.video.dailymotion

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.freeway.util.RNLifecycleUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.DailyMotionVideoListFragmentBinding
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter.DailyMotionListItem
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter.DailyMotionTitleItem
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter.DailyMotionVideoItem
import com.weldetra.android.video.events.DailyMotionForceSwitchStatusEvent
import com.weldetra.android.video.events.DailyMotionSilenceNotifyEvent
import com.weldetra.android.video.events.DailyMotionUpdateTitleLayoutEvent
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.events.PlayerFullScreenEvent
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.events.PlayerUpdateProgressEvent
import com.weldetra.android.video.events.VideoSwitchEvent
import com.weldetra.android.video.rest.VideoApi
import com.weldetra.android.video.videolist.VideoFeedAdapter
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.math.floor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.menu.PopupMenuClickListener
import org.json.JSONObject
import rx.Observable
import timber.log.Timber
import app.ui.listeners.ViewTouchListener

/**
 * Each lateinit field below except binding is assigned in onViewCreated, and binding in
 * onCreateView; an event handler that runs before those calls throws
 * UninitializedPropertyAccessException.
 */
class DailyMotionListFragment : BaseFragment() {
  lateinit var viewModel: DailyMotionVideoListViewModel

  lateinit var adapter: DailyMotionVideoAdapter

  lateinit var layoutManager: LinearLayoutManager

  lateinit var centerSmoothScroll: CenterSmoothScroller

  /**
   * Set when an idle-scroll task is queued and cleared when that task finishes, so repeated idle
   * states within the 500 ms wait queue only one task.
   */
  private var scrollTaskScheduled: Boolean = false

  lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

  /**
   * The next page is requested once lastVisible + 2 >= itemCount; with 20 items and position 18
   * visible, 20 <= 20 triggers a load.
   */
  private val loadMoreThreshold = 2

  lateinit var binding: DailyMotionVideoListFragmentBinding

  /**
   * Nullable in type, but onCreate always assigns a non-null value; call sites still pass `videoId
   * ?: ""`.
   */
  private var videoId: String? = null

  private var ownerId: String = ""

  private var playListId: String = ""

  /**
   * -1 means no reply; a value of 0 or more is added to the comments URL, and any value other than
   * -1 makes scrollToFirstItem open the comments sheet.
   */
  private var replyId: Long = -1

  /**
   * When true, onVideosLoaded opens comments for the first video item once and then clears this
   * flag.
   */
  private var showComment: Boolean = false

  @Inject
  lateinit var videoApi: VideoApi

  @Inject
  lateinit var userInfo: UserInfo

  @Inject
  lateinit var rnPubSub: RNPubSub

  /**
   * At most one root view is held; null means no comments UI is mounted, and both lifecycle
   * notifications are skipped in that case.
   */
  private var reactRootView: ReactRootView? = null

  /**
   * The latest value from PlayerMuteEvent, passed to updateVideoViewStatus whenever the centred
   * video is updated.
   */
  private var muted = false

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are set before any later
    // lifecycle method uses them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.getString("FROM")
    // Missing arguments or keys become empty strings, so these ids are never null after onCreate.
    videoId = arguments?.getString("VIDEO_ID") ?: ""
    playListId = arguments?.getString("PLAT_LIST_ID") ?: ""
    ownerId = arguments?.getString("OWNER_ID") ?: ""
    // -1 applies when there are no arguments or the bundle has no REPLY_ID.
    replyId = arguments?.getLong("REPLY_ID", -1L) ?: -1
    showComment = arguments?.getBoolean("SHOW_COMMENT") ?: false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding is built by hand: each required child is looked up by id, and a missing id fails
    // at once with its resource name in the message.
    val view = inflater.inflate(R.layout.daily_motion_video_list_fragment, container, false)
    val buttonWriteComments =
      ViewBindings.findChildViewById<TextView>(view, R.id.buttonWriteComments)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.buttonWriteComments)
        )
    val commentsBottomSheet =
      ViewBindings.findChildViewById<CardView>(view, R.id.commentsBottomSheet)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.commentsBottomSheet)
        )
    val containerRNComments =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.containerRNComments)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.containerRNComments)
        )
    val containerWriteComments =
      ViewBindings.findChildViewById<FrameLayout>(view, R.id.containerWriteComments)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.containerWriteComments)
        )
    val loadingProgressBar =
      ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgressBar)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.loadingProgressBar)
        )
    val recyclerView =
      ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView)
        )
    val swipeLayout =
      ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeLayout)
        ?: throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(R.id.swipeLayout)
        )
    // The root of the inflated layout must be a CoordinatorLayout, or this cast throws; argument
    // order must match the binding constructor.
    binding = DailyMotionVideoListFragmentBinding(
      view as CoordinatorLayout,
      buttonWriteComments,
      commentsBottomSheet,
      containerRNComments,
      containerWriteComments,
      loadingProgressBar,
      recyclerView,
      swipeLayout
    )
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unmounts the React app still in the comments container when the fragment ends and drops the
    // reference.
    reactRootView?.run {
      Timber.i("RNShellActivity onDestory unmountReactApplication")
      unmountReactApplication()
      reactRootView = null
    }
  }

  /**
   * Dispatches list actions for one video: open comments, toggle like, show the item menu, or
   * advance playback.
   */
  fun onEventMainThread(event: DailyMotionVideoListActionEvent) {
    val video = event.video
    when (event.actionType) {
      VideoListActionType.VIEW_COMMENTS -> showCommentsBottomSheet(video)
      VideoListActionType.VOTE -> {
        // Sends 0 to unlike when the video is liked and 1 otherwise; the local liked flag flips
        // only after a successful response, and on error it is logged and left unchanged.
        val observable = viewModel.videoApi.setLiked(video.topicId, if (video.liked) 0 else 1)
        (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JsonObject>>)
          .subscribe({ video.liked = !video.liked }, { Timber.e(it) })
      }
      VideoListActionType.MENU -> {
        // Only the report entry is shown; edit and delete are hidden, and clicks are handled by
        // PopupMenuClickListener with this fragment, the video and the event.
        val popupMenu = PopupMenu(ContextThemeWrapper(context, R.style.AppTheme), event.actionView)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.video_list_item_more_menu, popupMenu.menu)

        val menu = popupMenu.menu
        menu.findItem(R.id.report).isVisible = true
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        popupMenu.setOnMenuItemClickListener(
          PopupMenuClickListener(
            this,
            video,
            1,
            event
          )
        )
        popupMenu.show()
      }
      VideoListActionType.PLAY_NEXT -> {
        // here is normal scrolling
        if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        // For a position before the last item, the next video at or after position + 1 is scrolled
        // to the centre. A negative index means none, so nothing happens. At the last position,
        // e.g. 9 of 10 items, the next page is loaded instead, but only when viewModel.nextPage is
        // non-null.
        val lastPosition = adapter.items.size - 1
        if (event.position < lastPosition) {
          val nextPosition = adapter.indexOfVideoFrom(event.position + 1)
          if (nextPosition >= 0) {
            centerSmoothScroll.targetPosition = nextPosition
            layoutManager.startSmoothScroll(centerSmoothScroll)
          }
        } else {
          viewModel.viewModelScope.launch {
            val playListId = this@DailyMotionListFragment.playListId
            val videoId = this@DailyMotionListFragment.videoId ?: ""
            val ownerId = this@DailyMotionListFragment.ownerId
            val nextPage = viewModel.nextPage ?: return@launch
            viewModel.load(playListId, nextPage, videoId, ownerId)
          }
        }
      }
      else -> {}
    }
  }


  override fun onPause() {
    super.onPause()
    // Posted with true on pause and false on resume. The React root, when present, gets a
    // lifecycle event marked not visible here.
    Train.getInstance().postEvent(DailyMotionForceSwitchStatusEvent(true))
    reactRootView?.let {
      rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(false, it))
    }
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_dailymotion_list", null)
    Train.getInstance().postEvent(DailyMotionForceSwitchStatusEvent(false))
    // On resume the React root is told it is visible only when this fragment is not hidden.
    if (reactRootView != null) {
      rnPubSub.sendEvent(
        "rn_page_lifecycle",
        true,
        RNLifecycleUtil.buildLifecycleEvent(!isHidden, reactRootView)
      )
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.setOnTouchListener(ViewTouchListener(this, 2))
    // Provided with this fragment as owner, so the same view model instance is returned when the
    // view is recreated for this fragment.
    viewModel = ViewModelProvider(this).get(DailyMotionVideoListViewModel::class.java)
    // Initially setup bottom sheet to hide
    bottomSheetBehavior = BottomSheetBehavior.from(binding.commentsBottomSheet)
    // A clickable sheet consumes touches itself instead of letting them reach the list beneath it.
    binding.commentsBottomSheet.isClickable = true
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    binding.containerWriteComments.visibility = View.GONE

    bottomSheetBehavior.setBottomSheetCallback(object :
      BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // State changes are ignored while the fragment is not visible, so the comments UI is left
        // untouched then.
        if (!isVisible) return

        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          reactRootView?.run {
            unmountReactApplication()
            // Removes child 0, which relies on the root view being the first child of
            // containerRNComments.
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
        if (!isVisible) return

        // Offsets run from -1 (hidden) to 0 (collapsed), so the write bar fades with the sheet; at
        // -0.25 its alpha is 0.75, and at or above collapsed it is fully opaque.
        if (slideOffset < 0) {
          binding.containerWriteComments.alpha = 1 + slideOffset
        } else {
          binding.containerWriteComments.alpha = 1f
        }
      }
    })

    val context = binding.recyclerView.context
    // One scroller instance is reused; PLAY_NEXT sets its targetPosition before each start.
    centerSmoothScroll = CenterSmoothScroller(context)

    // The hosting activity must be a BaseActivity or this cast throws.
    adapter = DailyMotionVideoAdapter(activity as BaseActivity)
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        Timber.d("onChanged")
        // onChanged fires after notifyDataSetChanged in onVideosLoaded. While isFirstLoad is set,
        // it schedules scrollToFirstItem 500 ms later, which waits another 500 ms itself. The
        // other callbacks only log.
        if (viewModel.isFirstLoad) {
          binding.recyclerView.postDelayed(this@DailyMotionListFragment::scrollToFirstItem, 500)
        }
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        Timber.d("onItemRangeChanged")
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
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
    layoutManager = LinearLayoutManager(getContext())
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The title layout is collapsed while a DailyMotionTitleHolder is the top fully visible
        // item and expanded otherwise, including when no item is fully visible and the holder is
        // null; it is reposted on every scroll callback.
        val firstCompletelyVisibleItemPosition =
          layoutManager.findFirstCompletelyVisibleItemPosition()
        val topItemHolder =
          recyclerView.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition)

        val isExpand = (topItemHolder is DailyMotionTitleHolder).not()
        Train.getInstance().postEvent(DailyMotionUpdateTitleLayoutEvent(expanded = isExpand))


        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // No further page request starts while viewModel.loading is true; without this each scroll
        // step near the end could launch another load.
        if (viewModel.loading) return
        if (layoutManager.itemCount <= (lastVisibleItem + loadMoreThreshold)) {
          viewModel.viewModelScope.launch {
            val playListId = this@DailyMotionListFragment.playListId
            val videoId = this@DailyMotionListFragment.videoId ?: ""
            val ownerId = this@DailyMotionListFragment.ownerId
            val nextPage = viewModel.nextPage ?: return@launch
            viewModel.load(playListId, nextPage, videoId, ownerId)
          }
        }
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // After 500 ms, and only once the fragment is resumed, the list is checked again to be
        // still idle, since a new drag may have started in the meantime.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !scrollTaskScheduled) {
          scrollTaskScheduled = true
          lifecycleScope.launch {
            delay(500)
            whenResumed {
              if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                var firstItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                var lastItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                // No item fully visible, e.g. one tall item spans the viewport: partly visible
                // items are used instead. If the first one's top is scrolled off by more than the
                // last one's top offset (top -600 against 400), the last item is taken as the one
                // in view.
                if (firstItemPos < 0 && lastItemPos < 0) {
                  firstItemPos = layoutManager.findFirstVisibleItemPosition()
                  lastItemPos = layoutManager.findLastVisibleItemPosition()

                  val firstItem = layoutManager.findViewByPosition(firstItemPos)?.top ?: 0
                  val lastItem = layoutManager.findViewByPosition(lastItemPos)?.top ?: 0
                  if (lastItemPos > 0 && firstItem < 0 && -firstItem > lastItem) {
                    // first seems finished
                    firstItemPos = lastItemPos
                  }
                } else if (firstItemPos < 0) {
                  firstItemPos = lastItemPos
                } else if (lastItemPos < 0) {
                  lastItemPos = firstItemPos
                }

                // The target is the floored midpoint of the range; items 3 to 6 give floor(4.5) =
                // 4.
                val middlePos = floor((firstItemPos + lastItemPos) / 2f).toInt()
                val targetPos = if (middlePos < 0 || middlePos > adapter.items.size - 1) {
                  floor((firstItemPos + lastItemPos) / 2f).toInt()
                } else {
                  middlePos
                }

                val viewHolder =
                  binding.recyclerView.findViewHolderForAdapterPosition(targetPos)
                // Continues when the holder is not laid out (null) or is a video feed holder other
                // than the top loading holder; the holder, possibly null, and the mute state go to
                // the adapter.
                if ((viewHolder == null || viewHolder is VideoFeedAdapter.BaseVideoFeedItemHolder) &&
                  viewHolder !is DailyMotionTopLoadingHolder
                ) {
                  adapter.updateVideoViewStatus(
                    targetPos,
                    viewHolder as VideoFeedAdapter.BaseVideoFeedItemHolder?,
                    muted
                  )

                  // A video item supplies its weekTitle, and any other item is cast to
                  // DailyMotionTitleItem, so another item type would throw; an out-of-range target
                  // gives an empty title.
                  val title = if (targetPos >= 0 && targetPos < adapter.itemCount) {
                    val item = adapter.items[targetPos]
                    if (item is DailyMotionVideoItem) {
                      item.weekTitle
                    } else {
                      (item as DailyMotionTitleItem).title
                    }
                  } else {
                    ""
                  }
                  Train.getInstance()
                    .postEvent(
                      DailyMotionUpdateTitleLayoutEvent(
                        title = title
                      )
                    )
                }
              }
              // Cleared inside whenResumed, so while the fragment stays paused the flag remains
              // set and no further idle tasks are queued.
              scrollTaskScheduled = false
            }
          }
        }
      }
    })

    // Pull-to-refresh loads the previous page; onVideosLoaded stops the spinner and enables the
    // gesture only when a previous page exists.
    binding.swipeLayout.setOnRefreshListener { loadPreviousPage() }
    // Observed with the view lifecycle owner, so updates stop once the view is destroyed while the
    // view model lives on.
    viewModel.feedList.observe(viewLifecycleOwner) { onVideosLoaded(it) }
    // The first request is always page 0 with the ids read in onCreate.
    viewModel.load(playListId, 0, videoId ?: "", ownerId)
  }

  /** Pull-to-refresh: loads the page before the first one shown, when there is one. */
  fun loadPreviousPage() {
    // Returns without loading when there is no previous page.
    viewModel.viewModelScope.launch {
      val playListId = this@DailyMotionListFragment.playListId
      val videoId = this@DailyMotionListFragment.videoId ?: ""
      val ownerId = this@DailyMotionListFragment.ownerId
      val prevPage = viewModel.prevPage ?: return@launch
      viewModel.load(playListId, prevPage, videoId, ownerId)
      // Set only after load returns; onChanged then schedules scrollToFirstItem again, bringing
      // the list back to the video from the arguments.
      viewModel.isFirstLoad = true
    }
  }

  /**
   * Waits 500 ms and for the view to be resumed, then rechecks isFirstLoad, because data may have
   * changed meanwhile. When the argument video is found it scrolls there 100 px from the top. The
   * flag is cleared only after that and a non-null videoFrom, so a missing video lets the next
   * data change retry.
   */
  private fun scrollToFirstItem() {
    lifecycleScope.launch {
      delay(500)
      viewLifecycleOwner.whenResumed {
        if (!viewModel.isFirstLoad) return@whenResumed
        val videoId = videoId
        val playListId = playListId
        val listPos = adapter.indexOfVideo(videoId)
        if (listPos >= 0) {
          layoutManager.scrollToPositionWithOffset(listPos, 100)
          val video = adapter.videoFrom(listPos) ?: return@whenResumed
          // Switch status false is posted only when the found item matches both the argument
          // playlist and video and comments were not requested.
          if (video.playListId == playListId && videoId == video.videoId && !showComment) {
            Train.getInstance().postEvent(DailyMotionForceSwitchStatusEvent(false))
          }
          if (replyId != -1L) {
            showCommentsBottomSheet(video)
          }
          viewModel.isFirstLoad = false
        }
      }
    }
  }

  /**
   * Aligns the first item to the start of the list, the last item to the end and any other item's
   * centre to the viewport centre.
   */
  inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
      viewStart: Int,
      viewEnd: Int,
      boxStart: Int,
      boxEnd: Int,
      snapPreference: Int
    ): Int {
      return when (targetPosition) {
        0 -> boxStart - viewStart
        adapter.items.size - 1 -> boxEnd - viewEnd
        else -> (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
      }
    }
  }

  /**
   * Progress shows while the list is empty or null. The adapter's items are replaced entirely, and
   * the data-set-changed callback drives the first-load scroll.
   */
  private fun onVideosLoaded(items: List<DailyMotionListItem>?) {
    if (items?.isNotEmpty() == true) {
      binding.loadingProgressBar.visibility = View.GONE
    } else {
      binding.loadingProgressBar.visibility = View.VISIBLE
    }
    binding.swipeLayout.isRefreshing = false
    binding.swipeLayout.isEnabled = viewModel.prevPage != null
    lifecycleScope.launch {
      val videoAdapter = adapter
      val list = items!!
      Timber.d("VideoFeedAdapter: setData")
      videoAdapter.items.clear()
      videoAdapter.items.addAll(list)
      videoAdapter.notifyDataSetChanged()
      // Comments open for the first video item only once, because showComment is cleared
      // afterwards; a list with no video item leaves the flag set for the next load.
      if (list.isNotEmpty() && showComment) {
        val item =
          list.firstOrNull { it is DailyMotionVideoItem }
        if (item is DailyMotionVideoItem) {
          showCommentsBottomSheet(item.video)
          showComment = false
        }
      }
    }
  }

  /**
   * Opens the full-screen player with request code 100; onActivityResult reads the same position
   * and id extras back.
   */
  fun onEventMainThread(event: PlayerFullScreenEvent) {
    val context = context!!
    val video = event.video
    val intent = Intent(context, DailyMotionFullScreenActivity::class.java).apply {
      putExtra("key.video", video)
      putExtra("key.play.position", event.progress)
      putExtra("key.id", event.videoId)
    }
    startActivityForResult(intent, 100)
  }

  fun onEventMainThread(event: PlayerMuteEvent) {
    muted = event.muted
    // Logged only when muting, with event.timestamp sent as the topic_id parameter.
    if (muted) Blaster.logWithParam(
      "button_click_ugc_video_mute",
      "topic_id",
      event.timestamp.toString()
    )
  }

  /**
   * Rebinds visible video holders in place without notifying the adapter. The range is clamped to
   * 0 and to the last item index, so with nothing visible, -1 becomes 0 and the range 0..-1 is
   * empty.
   */
  fun onEventMainThread(event: DailyMotionSilenceNotifyEvent) {
    val videoAdapter = adapter
    val recyclerView = binding.recyclerView

    Timber.d("VideoFeedAdapter: silenceNotifyUpdate")
    val layoutManager = recyclerView.layoutManager
    if (layoutManager !is LinearLayoutManager) return
    var firstPosition = layoutManager.findFirstVisibleItemPosition()
    firstPosition = if (firstPosition > 0) {
      firstPosition
    } else {
      0
    }
    var lastPosition = layoutManager.findLastVisibleItemPosition()
    val dailyMotionListItems = videoAdapter.items
    if (lastPosition > dailyMotionListItems.size - 1) lastPosition = dailyMotionListItems.size - 1
    for (index in firstPosition..lastPosition) {
      val holder = recyclerView.findViewHolderForAdapterPosition(index)
      if (holder is DailyMotionVideoHolder) {
        val item = dailyMotionListItems[index] as DailyMotionVideoItem
        holder.bind(index, item.video, videoAdapter.activity, videoAdapter.picasso)
      }
    }
  }

  fun onEventMainThread(event: VideoSwitchEvent) {
    val userViewId = event.position
    // Reported only for a position above 0; event.position goes as the user view id and
    // event.videoId as the view rate, and the response is ignored except for logging errors.
    if (userViewId > 0L) {
      val viewRate = event.videoId
      Timber.tag("daily-motion").d("user view id: %s, view rate: %d", userViewId.toString(), viewRate)
      val observable = videoApi.userViewVideo(userViewId, viewRate)
      (AppHelpers.ioToMainThread(observable, observable) as Observable<JsonDataResponse<JSONObject>>)
        .subscribe({ }, { Timber.e(it) })
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    if (requestCode == 100) {
      // getDoubleExtra defaults to 0.0, so position is null only when no intent came back; an
      // empty or missing id also stops the update.
      val position = intent?.getDoubleExtra("key.play.position", 0.0)
      val id = intent?.getStringExtra("key.id")
      if (position == null || TextUtils.isEmpty(id)) return
      Train.getInstance().postEvent(PlayerUpdateProgressEvent(position, id!!))
    }
  }

  /**
   * Mounts the React comments screen for the video and collapses the sheet into view. The URL is
   * the topic path with reply_id added when replyId >= 0; topic 42 with reply 7 gives
   * "/community/topic/42?reply_id=7". replyId is never reset here, so every later opening carries
   * the same reply.
   */
  fun showCommentsBottomSheet(video: DailyMotionVideo) {
    Timber.d("showCommentsBottomSheet")

    val initialProps = checkNotNull(Arguments.toBundle(Arguments.createMap().apply {
      putBoolean("commentsOnly", true)
      putBoolean("embedded", true)
      putBoolean("showHeader", false)
      putBoolean("showActionButtons", false)
      putBoolean("stickSortBar", true)
    }))
    val url = "/community/topic/" + video.topicId
    if (replyId >= 0) {
      initialProps.putString("url", "$url?reply_id=$replyId")
    } else {
      initialProps.putString("url", url)
    }

    val options = Bundle().apply {
      putBundle("initialProps", initialProps)
    }
    // A root view from an earlier call is unmounted and removed before a new one is added.
    reactRootView?.run {
      unmountReactApplication()
      binding.containerRNComments.removeView(this)
    }
    // The new root is added before startReactApplication with the module name "main"; the activity
    // must be a BaseRNActivity.
    reactRootView = ReactRootView(context).apply {
      binding.containerRNComments.addView(this)
      startReactApplication(
        (activity as BaseRNActivity).reactInstanceManager,
        "main",
        options
      )
    }
    // Collapsing from hidden fires the state callback, which shows the write-comments bar.
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

    // The write button posts a VIEW_COMMENTS action for the same video with position -1, the
    // action the handler above maps back to this method.
    binding.buttonWriteComments.setOnClickListener {
      Train.getInstance().postEvent(DailyMotionVideoListActionEvent(video, -1,
        VideoListActionType.VIEW_COMMENTS, it))
    }
  }

  companion object
}
