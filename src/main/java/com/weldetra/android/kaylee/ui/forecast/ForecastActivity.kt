/*
 * Shows the forecast cards from the view model in a RecyclerView, opening with a circular reveal
 * and closing with the reverse animation. While premium is required, the premium button hides when
 * the list scrolls toward later cards and comes back on upward scrolls or when scrolling stops.
 * Each resume logs one page impression, retrying once after 200 ms if the premium state is still
 * unknown, and each pause logs the shown cards. Back press first tries the promo pop; on no pop,
 * or when its dialog is dismissed, doExit saves daily data, may queue a sync, then un-reveals and
 * finishes.
 */
package com.weldetra.android.kaylee.ui.forecast

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.ActivityForecastBinding
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.forecast.card.base.RecycledCardView
import com.weldetra.android.kaylee.ui.lgp.LgpPromoDialogFragment
import com.weldetra.android.kaylee.ui.lgp.LgpPromoPop
import com.weldetra.android.kaylee.ui.widget.TrackingScrollView
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.math.hypot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ForecastActivity : BaseActivity(), LgpPromoDialogFragment.OnDismissListener {

    @Inject
    lateinit var appApi: AppApi
    /**
     * Read from the launch intent; sent with every impression log and to the premium screen.
     */
    private lateinit var pageSource: String
    private lateinit var lgpPromoPop: LgpPromoPop

    private val viewModel: ForecastViewModel by lazy {
        ViewModelProvider(this).get(ForecastViewModel::class.java)
    }

    lateinit var cardsAdapter: CardsAdapter
    /**
     * Tracks the button state set by scrolling, so visibility changes only when the direction
     * flips.
     */
    var isBarHidden: Boolean = false
    /**
     * barHeight and cardWidth are the y and x of the reveal centre in pixels.
     */
    var barHeight: Int = 0
    var cardWidth: Int = 0

    lateinit var binding: ActivityForecastBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so appApi is set before LgpPromoPop is built below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityForecastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lgpPromoPop = LgpPromoPop(
            this,
            supportFragmentManager,
            LgpPromoDialogFragment.Target.Forecast,
            appApi
        )
        binding.imageView.setOnClickListener { finishAfterTransition() }

        // For a 1080 px wide screen at density 3, the centre is x = 1080 - 300 = 780 and y = 360.
        barHeight = PixelUtil.dpToPx(120, this).toInt()
        cardWidth = resources.displayMetrics.widthPixels - PixelUtil.dpToPx(
            100,
            this
        ).toInt()

        // Posted so the root has been laid out and its width and height, used for the radius, are
        // not zero.
        binding.root.post { revealActivity() }

        // Falls back to an empty string when the extra is missing.
        pageSource = intent.getStringExtra(EXTRA_PAGE_SOURCE) ?: ""


        cardsAdapter = CardsAdapter(this)
        binding.scrollView.adapter = cardsAdapter

        val layoutManager = LinearLayoutManager(this)
        binding.scrollView.layoutManager = layoutManager
        // With no view cache, cards scrolled off screen go through the recycle path and are bound
        // again when they return.
        binding.scrollView.setItemViewCacheSize(0)
        binding.scrollView.setLoggingEventListener(object : TrackingScrollView.OnLoggingEventListener {
            override fun onPositionLogged(position: Int, time: Long, childName: String) {
                Timber.d("trackingScrollView event: position $position, duration $time, childName: $childName")
            }
        })

        binding.scrollView.setOnScrollChangeListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll moves the button only while the view model says premium is required;
                // otherwise it stays as set elsewhere.
                if (viewModel.isPremiumRequired.value == true) {
                    Timber.d("scroll up: $dy")
                    // dy above 1 means scrolling toward later cards, which hides the button; dy of
                    // 1 or less, upward scrolls included, shows it.
                    val isScrollUp = dy > 1
                    if (isScrollUp != isBarHidden) {
                        isBarHidden = isScrollUp
                        if (isBarHidden) {
                            binding.premiumButton.visibility = View.GONE
                        } else {
                            binding.premiumButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        // A stop always brings a hidden button back, so it is gone only during scrolling.
        binding.scrollView.setOnScrollStopListener(object : TrackingScrollView.OnScrollingStopListener {
            override fun onScrollStopped() {
                if (viewModel.isPremiumRequired.value == true && isBarHidden) {
                    isBarHidden = false
                    binding.premiumButton.visibility = View.VISIBLE
                }
            }
        })

        binding.premiumButton.apply {
            // Starts hidden; only the scroll listeners ever make it visible.
            visibility = View.GONE
            setOnClickListener { PremiumManager.launchPremium(this@ForecastActivity, null, pageSource) }
        }

        // This observer only hides the button when premium stops being required and never shows
        // it.
        viewModel.isPremiumRequired.observe(this, Observer {
            if (!it) {
                binding.premiumButton.visibility = View.GONE
            }
        })

        viewModel.cards.observe(this, Observer { cards ->
            cards?.apply {
                // The whole list is swapped and redrawn, so every visible card is bound again.
                cardsAdapter.cards = cards
                cardsAdapter.notifyDataSetChanged()
            }
        })

        viewModel.updateIfRequireLog()
    }

    /**
     * Logs the page impression; returns false when the premium state is not known yet.
     */
    private suspend fun logPageImp(): Boolean {
        // A null premium value means the state is not loaded yet, which makes the caller retry.
        return withContext(Dispatchers.Default) {
            val premium = viewModel.premium.value ?: return@withContext false
            val showHint = viewModel.shouldShowHint
            // Premium wins over the hint: premium gives "premium", otherwise the hint flag picks
            // "test" or "normal".
            val type = if (premium) "premium" else if (showHint) "test" else "normal"
            // Premium users always log set "0"; others log the view model's card set index.
            val cardSetIndex = if (premium) "0" else viewModel.cardSetIndex.toString()
            Blaster.logWithThreeParams("page_impression_forecast", "page_source", pageSource, "type", type, "test_id", cardSetIndex)
            true
        }
    }

    private fun revealActivity() {
        val rootLayout = binding.root
        // The diagonal is the farthest any corner can be from a centre inside the view, e.g. about
        // 2203 px for 1080 by 1920, so the circle covers the whole root.
        val finalRadius = hypot(rootLayout.width.toFloat(), rootLayout.height.toFloat())
        ViewAnimationUtils.createCircularReveal(rootLayout, cardWidth, barHeight, 0f, finalRadius).start()
    }

    fun unRevealActivity() {
        val rootLayout = binding.root
        val startRadius = hypot(rootLayout.width.toFloat(), rootLayout.height.toFloat())
        ViewAnimationUtils.createCircularReveal(rootLayout, cardWidth, barHeight, startRadius, 0f).apply {
            addListener(UnRevealAnimatorListener(this@ForecastActivity))
            start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking restarts from the currently visible range. onPause stops it.
        binding.scrollView.startTracking()
        // One retry only: if the premium state is still null after 200 ms, no impression is logged
        // for this resume.
        viewModel.viewModelScope.launch {
            if (logPageImp()) return@launch
            delay(200)
            logPageImp()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.scrollView.stopTracking()
        viewModel.cards.value?.forEach {
            // Cards with an empty type key are left out of the detail log.
            if (TextUtils.isEmpty(it.type.key)) return@forEach
            Blaster.logWithTwoParams("page_impression_forecast_detail",
                "page_source", pageSource,
                "card_name", it.type.key)

            if (it is TodayTopsCard) {
                // A TodayTopsCard's data is expected to be TodayTopsData; each item logs its own
                // symptom event.
                val data = it.data as TodayTopsCard.TodayTopsData
                data.items.forEach { item: TodayTopsCard.TodayTopsItem ->
                    Blaster.logWithParam("page_impression_forecast_symptom_metadata",
                        "symptom", item.name)
                }
            }
        }
    }

    private fun showLgpPromoPopAndExit() {
        if (lgpPromoPop.tryPop()) {
            Timber.d("showLgpPromoPopAndExit true")
        } else {
            Timber.d("showLgpPromoPopAndExit false")
            doExit()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        doExit()
    }

    private fun doExit() {
        viewModel.saveDailyDataIfNeed()
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it) {
                    SyncJob.enqueueDelayed(applicationContext, 100)
                }
                // The un-reveal always runs once the save result arrives, whether or not anything
                // was saved.
                binding.root.post { unRevealActivity() }
            }
    }

    override fun onBackPressed() {
        showLgpPromoPopAndExit()
    }

    class CardsAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cards: List<BaseCard> = emptyList()

        override fun getItemCount() = cards.size

        /**
         * The view type is the CardType ordinal, which onCreateViewHolder turns back into a type.
         */
        override fun getItemViewType(position: Int) = cards[position].type.ordinal

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseCardHolder).bind(cards[position].data)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val type = CardType.values()[viewType]
            // Uses the first card of that type for layout and holder, so cards of one type share a
            // layout; a card of the type must be in the list.
            val card = cards.firstOrNull { it.type == type }!!
            val cardView = RecycledCardView(context, card.layoutRes)
            return card.createViewHolder(cardView).also {
                // Each time the card view is attached, the holder is told its bind is complete.
                cardView.setRecycleListener(object : RecycledCardView.RecycleListener {
                    override fun onAttached() {
                        it.onBindComplete()
                    }

                    override fun onDetached() {

                    }
                })
            }
        }
    }

    companion object {
        /**
         * Key for the page source extra written by createIntent and read in onCreate.
         */
        const val EXTRA_PAGE_SOURCE = "page_source"

        @JvmStatic
        fun createIntent(context: Context, pageSource: String): Intent =
            Intent(context, ForecastActivity::class.java).putExtra(EXTRA_PAGE_SOURCE, pageSource)
    }
}
