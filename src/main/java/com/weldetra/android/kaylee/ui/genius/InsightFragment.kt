/*
 * Shows daily insights in a frameless, transparent dialog with a dimmed window, with the
 * InsightViewModel items LiveData feeding an InsightAdapter on a RecyclerView. Dependencies are
 * injected in onAttach. onViewCreated reads the pop date argument, wires up the list and starts
 * the first loadEarlier. Premium and new users load at once; everyone else loads after the ad unit
 * request finishes. Later batches load when scrolling reaches the end or when the title is tapped.
 * Pausing saves a last-seen time in prefs, and dismissing posts a close event and then notifies
 * onCloseListener.
 */
package com.weldetra.android.kaylee.ui.genius

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.GeniusInsightBinding
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.InsightPageCloseEvent
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.max

@StabilityInferred(parameters = 0)
class InsightFragment : BaseDialogFragment() {

  @Inject
  lateinit var userApiProvider: javax.inject.Provider<UserApiInternal>

  @Inject
  lateinit var adsManager: DFPAdsManager

  @Inject
  lateinit var dbModel: DbModel

  @Inject
  lateinit var appApi: AppApi

  /**
   * Built in onAttach from the application context rather than injected, and written in onPause.
   */
  lateinit var appPrefs: AppPrefs

  /**
   * Set in onCreateView and cleared in onDestroyView, so the !! uses in onViewCreated depend on
   * the view existing.
   */
  var binding: GeniusInsightBinding? = null
  private var popDate: SimpleDate? = null
  var adapter: InsightAdapter? = null
  /**
   * Scoping the ViewModel to this fragment keeps its loaded items and ad counters across
   * configuration changes.
   */
  private val viewModel: InsightViewModel by lazy {
    ViewModelProvider(this)[InsightViewModel::class.java]
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are set before any base
    // lifecycle code runs.
    AndroidSupportInjection.inject(this)
    appPrefs = AppPrefs(context.applicationContext)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      // An alpha of 100 out of 255 dims the content behind the dialog to about 39% black.
      window?.setBackgroundDrawable(ColorDrawable(Color.argb(100, 0, 0, 0)))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = GeniusInsightBinding.inflate(inflater, container, false).also {
    binding = it
  }.root

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The event is posted before the listener runs, so listeners see the close after any event
    // subscribers are notified.
    Train.getInstance().postEvent(InsightPageCloseEvent())
    onCloseListener?.onClose()
  }

  /** Told when the page is dismissed, after the close event is posted. */
  var onCloseListener: OnCloseListener? = null

  interface OnCloseListener {
    fun onClose()
  }

  override fun onPause() {
    super.onPause()
    // lastSeenTimeSec is in seconds, so it is scaled to milliseconds. If the ViewModel holds a
    // later time, that value wins: now at 1,000,000 ms and lastSeenTimeSec at 2000 stores
    // 2,000,000.
    val insightsViewed =
      max(System.currentTimeMillis(), viewModel.lastSeenTimeSec * 1000L)
    appPrefs.putLong(insightsViewed, "lastSeeInsightTimeMilliSec")
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_insight_popup", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    popDate = SimpleDate.parse(arguments?.getString(KEY_POP_DATE) ?: "")
    // The selected date is copied into the ViewModel before any load starts.
    viewModel.selectedDate = popDate

    binding!!.apply {
      adapter = InsightAdapter(
        requireContext(),
        userApiProvider,
        dbModel,
        dailyInsightList,
        viewModel.isNewUser
      )
      val layoutManager = LinearLayoutManager(activity)
      dailyInsightList.layoutManager = layoutManager
      // The adapter must be attached before the LiveData observer below can submit lists to it.
      dailyInsightList.adapter = adapter

      // When scrolling stops, let the visible ad cards check their action animation.
      dailyInsightList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only children currently attached to the layout manager are checked, not every ad in
            // the adapter.
            for (i in 0 until layoutManager.childCount) {
              val view = layoutManager.getChildAt(i)
              if (view is BaseDFPAdsCard) {
                view.adsActionAnimationController?.checkLocation()
              }
            }
          }
        }
      })

      titleText.setOnClickListener {
        // Each tap loads adFrequency (2) more nights, continuing back from the oldest date already
        // loaded.
        viewModel.loadEarlier(viewModel.adFrequency)
      }
      containerModifyGenius.setOnClickListener {
        dismiss()
      }
    }

    Timber.d("Today string %s", popDate.toString())

    viewModel.items.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      adapter?.submitList(it)
    })

    // Premium and new users get no ads and no manual load button. For everyone else, the first
    // load waits for the ad unit fetch to finish, successful or not.
    if (PremiumManager.isPremium() || viewModel.isNewUser) {
      binding!!.titleText.visibility = View.GONE
      if (popDate != null) {
        // The first batch covers daysBetween(popDate) + 2 nights, so a result of 3 loads 5 nights.
        viewModel.loadEarlier(SimpleDate.now().daysBetween(popDate!!) + 2)
      } else {
        viewModel.loadEarlier(viewModel.adFrequency)
      }
    } else {
      binding!!.titleText.visibility = View.VISIBLE
      // If this fetch fails, the error is logged and the first batch is loaded without an ad unit.
      adsManager.getUnitId("/nurture/insights")
        .compose(RXUtils.applySchedulers())
        .subscribe({ adUnitResponse ->
          viewModel.adUnitResponse = adUnitResponse
          if (popDate != null) {
            viewModel.loadEarlier(SimpleDate.now().daysBetween(popDate!!) + 2)
          } else {
            viewModel.loadEarlier(viewModel.adFrequency)
          }
          Unit
        }, { throwable ->
          Timber.e(throwable)
          if (popDate != null) {
            viewModel.loadEarlier(SimpleDate.now().daysBetween(popDate!!) + 2)
          } else {
            viewModel.loadEarlier(viewModel.adFrequency)
          }
        })
    }

    binding!!.dailyInsightList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dX: Int, dY: Int) {
        super.onScrolled(recyclerView, dX, dY)
        // Check the index of visible range
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val adapterItemCount = adapter?.itemCount ?: 0

        // This fires once the last item is visible. With 10 items, position 9 > 8 loads more. With
        // an empty list, -1 > -2 also holds. Each call continues from the ViewModel's current
        // date, so repeated callbacks load successive earlier nights.
        if (lastVisibleItemPosition > (adapterItemCount - 2)) {
          viewModel.loadEarlier(viewModel.adFrequency)
        }
      }
    })
  }

  companion object {
    /**
     * Argument key for the pop date string that onViewCreated parses.
     */
    const val KEY_POP_DATE = "key.pop_date"

    @JvmStatic
    @JvmOverloads
    fun newInstance(popDate: String? = null) =
      InsightFragment().apply { arguments = Bundle().apply { putString(KEY_POP_DATE, popDate) } }
  }
}
