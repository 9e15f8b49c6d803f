/*
 * Shows a two-column grid of tool cards, with the list and all card state read from a view model
 * shared across the activity. onViewCreated sets up the grid, where the kick counter and
 * contractions cards take one column and every other card takes the full row, and adds the spacing
 * decoration. onStart copies the view model's tool list into the adapter and rebinds, then asks
 * for a timelapse refresh. Timelapse LiveData changes and HomeTimerUpdateEvent rebind only the
 * affected cards. The adapter binds each card from the view model, and its clicks launch
 * activities or other apps, log an event and post a tutorial step event.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.nurture.R
import com.weldetra.android.R as AppR
import com.weldetra.android.kaylee.event.HomeTimerUpdateEvent
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.OverlappingGroup
import com.weldetra.android.prima.App
import com.weldetra.android.prima.PrimaIntentUtils
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber

class ToolFragment : BaseFragment() {

  /**
   * Scoped to requireActivity(), so every fragment of the same activity gets this same instance.
   * The lazy wrapper delays the lookup until first use, which must come after the fragment is
   * attached.
   */
  private val viewModelLazy: Lazy<HomeToolViewModel> = lazy {
    ViewModelProvider(requireActivity()).get(HomeToolViewModel::class.java)
  }

  private val viewModel: HomeToolViewModel
    get() = viewModelLazy.value

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(
      R.layout.fragment_recyclerview,
      container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The adapter starts with an empty tools array and shows nothing until onStart fills it.
    val adapter = Adapter(
      requireContext(),
      viewModel
    )
    val gridLayoutManager = GridLayoutManager(requireContext(), 2)
    // Example: tools [KICK_COUNTER, CONTRACTIONS, TIMELAPSE] give spans 1, 1 and 2, so the two
    // timer cards share the first row and timelapse fills the second. This reads adapter.tools
    // directly, so it is only correct while that array matches what the RecyclerView was last
    // notified about.
    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        Timber.v("getSpanSize")
        val tool = adapter.tools[position]
        return when (tool) {
          Tool.KICK_COUNTER, Tool.CONTRACTIONS -> 1
          else -> 2
        }
      }
    }
    requireView().findViewById<RecyclerView>(AppR.id.recycler_view).layoutManager = gridLayoutManager
    requireView().findViewById<RecyclerView>(AppR.id.recycler_view).adapter = adapter


    requireView().findViewById<RecyclerView>(AppR.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {

      // 4dp spacing in pixels
      private val offset = PixelUtils.dipToPixels(requireContext().resources, 4).toInt()
      private val doubleOffset = offset * 2

      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // The span size, span index and row index all come from the same lookup that lays the grid
        // out, so the spacing follows the layout.
        val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(childAdapterPosition)
        val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(
          childAdapterPosition,
          gridLayoutManager.spanCount
        )
        val lastSpanGroupIndex = gridLayoutManager.spanSizeLookup.getSpanGroupIndex(
          childAdapterPosition,
          gridLayoutManager.spanCount
        )
        // Gives 0 for the left column and 1 for the right. A full-width card has spanIndex 0 and
        // spanSize 2, so it gets 0. A right-hand half card has 1 / 1 = 1.
        val columnIndex = spanIndex / spanSize
        // Despite its name, lastSpanGroupIndex is this item's own row index, so only the first row
        // gets the doubled top gap.
        outRect.top = if (lastSpanGroupIndex == 0) doubleOffset else offset
        // Outer edges get the doubled offset and inner edges get the single one. With 4dp, the
        // left card has 8dp left and 4dp right, and the right card has 4dp left and 8dp right. The
        // gap between them is therefore 8dp, matching the outer margins. A full-width card gets
        // 8dp on both sides.
        outRect.left = if (columnIndex == 0) doubleOffset else offset
        outRect.right =
          if (spanSize == 2 || columnIndex != 0) doubleOffset else offset
        // Each row's 4dp bottom plus the next row's 4dp top gives 8dp between rows.
        outRect.bottom = offset
      }

    })


    // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
    viewModel.timelapseUrls.observe(viewLifecycleOwner) {
      onTimelapseChanged(adapter, it)
    }
  }

  /**
   * contentEquals compares the two arrays element by element, in order. A changed list needs a
   * full notifyDataSetChanged, which also rebinds the timers. An unchanged list only rebinds the
   * timer cards, so their chronometer bases are recomputed from the current time. The timelapse
   * refresh runs on every start in both cases.
   */
  override fun onStart() {
    Timber.v("onStart")
    // Keep the adapter's tools in sync with the view model before refreshing
    val adapter = requireView().findViewById<RecyclerView>(AppR.id.recycler_view).adapter
    if (adapter is Adapter) {
      val tools = viewModel.tools
      if (!adapter.tools.contentEquals(tools)) {
        adapter.tools = tools
        adapter.notifyDataSetChanged()
      } else {
        refreshTimers()
      }
    }

    viewModel.refreshTimelapse()
    super.onStart()
  }

  private fun onTimelapseChanged(
    adapter: Adapter,
    list: List<String>?
  ) {
    Timber.v("observe timelapse")
    // Binding reads the URLs back from viewModel.timelapseUrls, so only the card's position is
    // needed. If the list holds no timelapse card, indexOf returns -1 and nothing is notified.
    val index = adapter.tools.indexOf(Tool.TIMELAPSE)
    if (index >= 0) {
      adapter.notifyItemChanged(index)
    }
  }

  /**
   * The fragment replaces tools wholesale, and whoever changes it must also notify the adapter.
   */
  class Adapter(val context: Context, private val viewModel: HomeToolViewModel) :
    RecyclerView.Adapter<VH>() {

    var tools: Array<Tool> = arrayOf()

    override fun getItemCount(): Int {
      Timber.v("getItemCount")
      return tools.size
    }

    /**
     * The view type is the tool's code. onCreateViewHolder maps that code to a layout, and both
     * timer tools share one layout that binding then customises.
     */
    override fun getItemViewType(position: Int): Int {
      Timber.v("getItemViewType")
      return tools[position].code
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
      val layout = when (viewType) {
        Tool.KICK_COUNTER.code -> {
          R.layout.tool_entry_card_timer
        }
        Tool.CONTRACTIONS.code -> {
          R.layout.tool_entry_card_timer
        }
        Tool.TIMELAPSE.code -> {
          R.layout.tool_entry_card_timelapse
        }
        Tool.BABY.code -> {
          R.layout.tool_entry_card_baby
        }
        Tool.GLOW.code -> {
          R.layout.tool_entry_card_glow
        }
        else -> {
          // A tool code with no layout in this mapping throws when the holder is created.
          throw Exception("Unknown viewType $viewType")
        }
      }
      val view = LayoutInflater.from(context).inflate(
        layout,
        parent, false
      )
      return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
      Timber.v("onBindViewHolder $position")
      val entry = tools[position]
      // Holders are recycled, so the click listener is set again on every bind to point at the
      // current entry.
      holder.containerView.setOnClickListener {
        onToolClick(entry, this, it)
      }
      when (entry) {
        Tool.TIMELAPSE -> {
          // A null LiveData value is treated as an empty list. Old thumbnails are removed first so
          // that a recycled holder does not collect images from earlier binds.
          val urls = viewModel.timelapseUrls.value ?: emptyList()
          holder.containerView.findViewById<OverlappingGroup>(AppR.id.timelapse_thumbnails).removeAllViews()
          if (urls.isEmpty()) {
            holder.containerView.findViewById<OverlappingGroup>(AppR.id.timelapse_thumbnails).visibility = View.GONE
            holder.containerView.findViewById<ImageView>(AppR.id.timelapse_placeholder).visibility = View.VISIBLE
          } else {
            holder.containerView.findViewById<OverlappingGroup>(AppR.id.timelapse_thumbnails).visibility = View.VISIBLE
            holder.containerView.findViewById<ImageView>(AppR.id.timelapse_placeholder).visibility = View.GONE
          }
          // Each URL gets its own inflated thumbnail. It is inflated with attachToRoot false and
          // then added to the group explicitly.
          urls.forEach {
            val itemView = LayoutInflater.from(context)
              .inflate(
                R.layout.home_timelapse_item,
                holder.containerView.findViewById<OverlappingGroup>(AppR.id.timelapse_thumbnails),
                false
              )
            itemView.findViewById<SimpleDraweeView>(R.id.simple_drawee_view)
              .setImageURI(it)
            holder.containerView.findViewById<OverlappingGroup>(AppR.id.timelapse_thumbnails).addView(itemView)
          }
          holder.containerView.findViewById<AppCompatButton>(AppR.id.timelapse_button).setOnClickListener {
            onTimelapseButtonClick(this, it)
          }
          Timber.v("onBindView Timelapse ${urls.size}")
        }
        Tool.KICK_COUNTER -> {
          Timber.v("onBindKick ${viewModel.timerCount}")
          holder.containerView.findViewById<TextView>(AppR.id.tool_title).setText(R.string.home_tool_kick_counter)
          holder.containerView.findViewById<View>(AppR.id.tool_icon).setBackgroundResource(R.drawable.tool_kick_counter)
          holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).setBackgroundColor(
            ContextCompat.getColor(
              context,
              R.color.tool_kick_counter_80
            )
          )
          // A Chronometer counts from a base on the elapsedRealtime clock. The wall-clock time
          // since startTime is therefore subtracted from elapsedRealtime to get the base. Example:
          // a timer started 90,000 ms ago gives base = elapsedRealtime - 90000, and the
          // chronometer shows 01:30. A startTime of zero or less hides the timer strip.
          val startTime = viewModel.timerStartMillis
          val currentTime = System.currentTimeMillis()
          val base = currentTime - startTime
          val kickCount = viewModel.timerCount
          if (startTime <= 0L) {
            holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).visibility = View.GONE
          } else {
            holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).visibility = View.VISIBLE
            // kickCount is used both to choose the plural form and as the format argument.
            holder.containerView.findViewById<TextView>(AppR.id.timer_label).text = context.resources.getQuantityString(
              R.plurals._kicks,
              kickCount,
              kickCount
            )
            holder.containerView.findViewById<Chronometer>(AppR.id.timer_chronometer).base = SystemClock.elapsedRealtime() - base
            holder.containerView.findViewById<Chronometer>(AppR.id.timer_chronometer).start()
          }
        }
        Tool.CONTRACTIONS -> {
          holder.containerView.findViewById<TextView>(AppR.id.tool_title).setText(R.string.home_tool_contractions)
          holder.containerView.findViewById<View>(AppR.id.tool_icon).setBackgroundResource(R.drawable.tool_contractions)
          holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).setBackgroundColor(
            ContextCompat.getColor(
              context,
              R.color.tool_contractions_80
            )
          )
          // viewModel.elapsedTime is used exactly like a wall-clock start time here, with the same
          // base formula and the same hiding rule when it is zero or less.
          val startTime = viewModel.elapsedTime
          val currentTime = System.currentTimeMillis()
          val base = currentTime - startTime
          if (startTime <= 0L) {
            holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).visibility = View.GONE
          } else {
            holder.containerView.findViewById<FrameLayout>(AppR.id.timer_container).visibility = View.VISIBLE
            holder.containerView.findViewById<TextView>(AppR.id.timer_label)
              .setText(R.string.home_tool_contractions_duration)
            holder.containerView.findViewById<Chronometer>(AppR.id.timer_chronometer).base = SystemClock.elapsedRealtime() - base
            holder.containerView.findViewById<Chronometer>(AppR.id.timer_chronometer).start()
          }
        }
        // The label comes from whether the App.NOAH package is installed when the card is bound.
        // An install made later shows only after the card is rebound.
        Tool.BABY -> {
          holder.containerView.findViewById<AppCompatButton>(AppR.id.app_button).setText(
            if (!IntentUtils.isAppInstalled(context, App.NOAH.packageName)) {
              R.string.prima_download
            } else {
              R.string.open
            }
          )
        }
        Tool.GLOW -> {
          holder.containerView.findViewById<AppCompatButton>(AppR.id.app_button).setText(
            if (!IntentUtils.isAppInstalled(context, App.EMMA.packageName)) {
              R.string.prima_download
            } else {
              R.string.open
            }
          )
        }
        else -> {
        }
      }
    }

    /**
     * The button uses the three-argument createIntent with true. A click on the card itself uses
     * the two-argument form.
     */
    private fun onTimelapseButtonClick(adapter: Adapter, view: View) {
      adapter.context.startActivity(
        TimelapseActivity.createIntent(
          adapter.context, true, "tool_tab"
        )
      )
    }

    /**
     * For the timer tools, the source passed to the activity is "timer_tool_tab" while a timer is
     * running and "tool_tab" otherwise. The baby and glow cards launch the installed app, or open
     * the store page when it is missing, and log which of the two happened.
     */
    private fun onToolClick(entry: Tool, adapter: Adapter, it: View) {
      when (entry) {
        Tool.KICK_COUNTER -> {
          Blaster.logWithParam(
            "button_click_kick_counter",
            "page_source", "tool_tab"
          )
          val onOff = if (adapter.viewModel.timerStartMillis <= 0L) "tool_tab" else "timer_tool_tab"
          adapter.context.startActivity(KickCounterActivity.createIntent(adapter.context, onOff))
        }
        Tool.CONTRACTIONS -> {
          Blaster.logWithParam(
            "button_click_contraction_timer",
            "page_source", "tool_tab"
          )
          val onOff =
            if (adapter.viewModel.elapsedTime <= 0L) "tool_tab" else "timer_tool_tab"
          adapter.context.startActivity(ContractionTimerActivity.createIntent(adapter.context, onOff))
        }
        Tool.TIMELAPSE -> {
          adapter.context.startActivity(TimelapseActivity.createIntent(adapter.context, "tool_tab"))
        }
        Tool.BABY -> {
          val babyName = adapter.context.getString(R.string.prima_baby_name)
          val babyApp = App.NOAH
          if (IntentUtils.isAppInstalled(adapter.context, babyApp.packageName)) {
            Blaster.logWithTwoParams(
              "button_click_launch_app",
              "app_name", babyName,
              "page_source", "tool_tab"
            )
            PrimaIntentUtils.launchApp(adapter.context, babyApp.packageName)

          } else {
            Blaster.logWithTwoParams(
              "button_click_download_app",
              "app_name", babyName,
              "page_source", "tool_tab"
            )
            PrimaIntentUtils.openMarket(adapter.context, babyApp.packageName)
          }
        }
        Tool.GLOW -> {
          val glowName = adapter.context.getString(R.string.prima_glow_name)
          val glowApp = App.EMMA
          if (IntentUtils.isAppInstalled(adapter.context, glowApp.packageName)) {

            Blaster.logWithTwoParams(
              "button_click_launch_app",
              "app_name", glowName,
              "page_source", "tool_tab"
            )
            PrimaIntentUtils.launchApp(adapter.context, glowApp.packageName)

          } else {
            Blaster.logWithTwoParams(
              "button_click_download_app",
              "app_name", glowName,
              "page_source", "tool_tab"
            )
            PrimaIntentUtils.openMarket(adapter.context, glowApp.packageName)
          }
        }
        else -> {
        }
      }
      // This is posted after every card click, whatever the tool, and carries the lowercase enum
      // name.
      Train.getInstance().post(
        HomeTutorialViewModel.NextStepEvent(
          HomeTutorialViewModel.Step.T4_TAB_TOOL.order,
          false,
          entry.name.lowercase()
        )
      )
    }
  }

  /**
   * Holds only the root view. Child views are looked up by id on each bind.
   */
  class VH(val containerView: View) : RecyclerView.ViewHolder(containerView)

  /**
   * Rebinds the two timer cards so their chronometers and labels reflect the new timer state.
   */
  fun onEventMainThread(event: HomeTimerUpdateEvent) {
    Timber.v("HomeTimerUpdateEvent")
    refreshTimers()
  }

  /**
   * A tool missing from the list gives index -1 and is skipped.
   */
  private fun refreshTimers() {
    Timber.v("refreshTimers")
    val adapter = requireView().findViewById<RecyclerView>(AppR.id.recycler_view).adapter
    if (adapter !is Adapter) return
    val indexOfContractions = adapter.tools.indexOf(Tool.CONTRACTIONS)
    if (indexOfContractions >= 0) {
      adapter.notifyItemChanged(indexOfContractions)
    }
    val indexOfKick = adapter.tools.indexOf(Tool.KICK_COUNTER)
    if (indexOfKick >= 0) {
      adapter.notifyItemChanged(indexOfKick)
    }
  }

  /**
   * Logged on every resume, not only the first.
   */
  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_home_tab_tool")
  }

  companion object
}
