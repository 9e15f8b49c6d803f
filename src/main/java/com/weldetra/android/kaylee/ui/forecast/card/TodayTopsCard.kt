/*
 * Shows a forecast card whose top items sit in a swipeable pager with dot tabs, while premium and
 * free-day flags decide whether logging is enabled and which labels appear. Each pager page can
 * use an item view that loops a set of drawable frames as an animation while the view is attached
 * and frees them when it is detached. That view also reports each log choice to a single listener.
 * Two dialog fragments share a dismiss listener: one shows a fixed message, and the other asks for
 * a severity. When that one is dismissed with a severity chosen, it logs analytics and posts a
 * DailyLogDone event.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.weldetra.android.databinding.CardTodayTopsItemBinding
import com.weldetra.android.databinding.DialogAskToLogBinding
import com.weldetra.android.kaylee.event.daily.DailyLogDone
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.widget.WrapContentViewPager
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

class TodayTopsCard(data: TodayTopsData) : BaseCard(CardType.TODAY_TOPS, data, R.layout.card_today_tops){

    /**
     * The holder looks its views up on every bind rather than caching them, and throws
     * NullPointerException with the resource name if any required view is absent.
     */
    override fun createViewHolder(parent: ViewGroup): BaseCardHolder {
        return object : BaseCardHolder(parent) {
            override fun bind(data: Any?) {
                // Any other payload type is ignored, which leaves the views as they were last
                // bound.
                if (data !is TodayTopsData) return
                val root = parent.findViewById<View>(R.id.cardTodayTopsRoot)
                val cardVP = ViewBindings.findChildViewById<WrapContentViewPager>(root, R.id.cardVP)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cardVP))
                val dotTab = ViewBindings.findChildViewById<TabLayout>(root, R.id.dotTab)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dotTab))
                val logMoreTip = ViewBindings.findChildViewById<TextView>(root, R.id.logMoreTip)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.logMoreTip))
                // The result is discarded; this lookup only makes sure the view exists.
                ViewBindings.findChildViewById<CardView>(root, R.id.todayTopsCard)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.todayTopsCard))
                val todayTopsTitle = ViewBindings.findChildViewById<TextView>(root, R.id.todayTopsTitle)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.todayTopsTitle))
                val viewLabelFreeForToday = ViewBindings.findChildViewById<TextView>(root, R.id.viewLabelFreeForToday)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.viewLabelFreeForToday))

                // The label is visible only for a non-premium user on a free day; for example
                // isPremium=false and isFreeDay=true gives VISIBLE, and any premium user gets
                // GONE.
                viewLabelFreeForToday.visibility = if (data.isPremium || !data.isFreeDay) View.GONE else View.VISIBLE
                val unlock = data.isPremium || data.isFreeDay
                todayTopsTitle.text = data.title
                // A fresh adapter is built on every bind, and items, logMode and hideLogging are
                // all set before notifyDataSetChanged.
                cardVP.adapter = TodayTopsAdapter(parent.context).apply {
                    this.items = data.items
                    logMode = unlock
                    hideLogging = data.isPartner
                    notifyDataSetChanged()
                }
                // This must follow the adapter assignment so the dot tabs are built from the
                // adapter's pages.
                dotTab.setupWithViewPager(cardVP)

                // The tip needs both crowd-sourced data and an unlocked state, so it stays hidden
                // for crowd data on a locked, non-free day.
                logMoreTip.visibility = if (data.fromCrowd && unlock) View.VISIBLE else View.GONE
            }
        }
    }

    data class TodayTopsData(val title: String, val items: List<TodayTopsItem>, val fromCrowd: Boolean, val isPartner: Boolean, val isPremium: Boolean, val isFreeDay: Boolean)
    /**
     * logType is the only mutable field, so an item's log state can change without copying the
     * item.
     */
    data class TodayTopsItem(val id: Int, val name: String, val icon: List<String>,
                             val possibility: String, val crowdRatio: Int, val crowd: String,
                             var logType: LogType)

    /**
     * LOG_NONE marks an item that has not been logged yet.
     */
    enum class LogType { LOG_NONE, LOG_YES, LOG_NO }

    interface OnLogListener { fun onLog(name: String, logType: LogType) }

    /**
     * The layout is inflated without attaching and then added as a single child, so binding wraps
     * that child rather than this view.
     */
    class TodayTopsItemCard : ConstraintLayout {

        val binding: CardTodayTopsItemBinding
        /**
         * The names are resolved as drawable resource names only in onAttachedToWindow, so they
         * must be set before the view is attached to take effect.
         */
        var icons: List<String>? = null

        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
            val root = LayoutInflater.from(context).inflate(R.layout.card_today_tops_item, this, false)
            addView(root)
            binding = CardTodayTopsItemBinding.bind(root)
        }

        /**
         * Each name becomes one frame decoded at 80dp and shown for 400 ms, so three names give a
         * 1200 ms cycle that repeats because isOneShot is false; releasing first drops any frames
         * left from a previous attach.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // A local copy lets the null check smart-cast the mutable property.
            val icons = icons
            releaseFrames()
            if (icons != null) {
                val size = PixelUtil.dp2px(80, context)

                val animDrawable = AnimationDrawable()
                animDrawable.isOneShot = false

                icons.map { resources.getIdentifier(it, "drawable", context.packageName) }
                        .forEach {
                            animDrawable.addFrame(BitmapDrawable(resources,
                                    ImageLoadUtil.decodeSampledBitmap(resources, it, size.toInt(), size.toInt())), 400)
                        }
                binding.symptomPicContainer.background = animDrawable
                animDrawable.start()
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            releaseFrames()
        }

        // Detaches the animation frames from the view so they can be collected.
        private fun releaseFrames(){
            // The background is cast straight to AnimationDrawable, so nothing else may set a
            // different drawable as this container's background.
            with(binding.symptomPicContainer){
                background?.let {
                    (it as AnimationDrawable).let {
                        for (i in 0 until it.numberOfFrames){
                            val frame = it.getFrame(i)
                            if (frame is BitmapDrawable){
                                frame.bitmap
                            }
                            // Clearing each frame's callback, and then the drawable's own, stops
                            // the drawables from holding a reference back to the view.
                            frame.callback = null
                        }
                        it.callback = null
                    }
                }
                background = null
                System.gc()
            }
        }

        enum class CheckType { CHECK_MOOD, CHECK_SYMPTOM, CHECK_SEVERITY }

        private var listener: OnLogListener? = null

        /**
         * The click is logged before navigation, with page_source today_tops and hashtag forecast.
         */
        fun openPremium() {
            Blaster.logWithTwoParams("button_click_forecast_unlock_for_free", "page_source",
                    "today_tops",
                    "hashtag", "forecast")

            PremiumManager.navigateToPremium(context, "forecast", "forecast")
        }

        /**
         * The ratio goes to the crowd view, and the name is highlighted at the start of the
         * formatted top string.
         */
        fun bindDetails(possibility: String, crowdRatio: Int, name: String, showPossibility: Boolean) {

            with(binding) {
                crowdView.setRatio(crowdRatio)
                crowdLoggedTextTop.text = SpannableString(resources.getString(R.string.metadata_content_top, name)).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_apple)), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Bold, size and colour all cover the whole name. For "Cramps", each spans
                    // 0..6. All spans start at 0, so the formatted string must begin with the
                    // name.
                    setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(20, true), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Setting an empty string when hidden clears any possibility text left from an
                // earlier bind.
                crowdLoggedTextSymptom.text = if (showPossibility) possibility else ""
            }
        }

        /**
         * The confirmation is hidden and the logged view shown in its place; only LOG_YES names
         * the item, while LOG_NO and LOG_NONE both show the generic smarter-forecast text.
         */
        fun showLogged(name: String, logType: LogType) {
            with(binding) {
                logConfirmView.root.visibility = View.GONE
                loggedView.rootView.apply {
                    visibility = View.VISIBLE
                    text = when (logType) {
                        LogType.LOG_YES -> context.getString(R.string.logged_tip, name)
                        else -> context.getString(R.string.our_forecast_will_get_smarter)
                    }
                }
            }

            // The listener is told after the UI changes, for every log type, and nothing is called
            // if none was set.
            listener?.onLog(name, logType)
        }

        /**
         * Only one listener is kept, and each call replaces the previous one.
         */
        fun setOnLogListener(l: OnLogListener) {
            listener = l
        }
    }

    open class BaseCheckDialogFragment : BaseDialogFragment() {
        /**
         * Both dialogs forward their dismissal through this field, and nothing is forwarded if it
         * is null.
         */
        var dismissListener: DialogInterface.OnDismissListener? = null
    }

    /**
     * message is read only in onViewCreated, so it must be assigned before the dialog's view is
     * created.
     */
    class CheckedDialogFragment : BaseCheckDialogFragment() {

        var message: String = ""

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.dialog_checked, container)
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Every dismissal is forwarded, unlike the severity dialog, which forwards only when a
            // severity was chosen.
            dismissListener?.onDismiss(dialog)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val checkText = ViewBindings.findChildViewById<TextView>(view, R.id.checkText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.checkText))
            // This lookup only checks that the icon exists and throws if it is missing.
            ViewBindings.findChildViewById<ImageView>(view, R.id.icLog)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icLog))
            checkText.text = message
        }
    }

    class CheckDialogFragment : BaseCheckDialogFragment(){

        /**
         * Set in onCreateView and read in later callbacks, which are all skipped if it is still
         * null.
         */
        private var binding: DialogAskToLogBinding? = null
        var symptom: String = ""
        /**
         * Passed unchanged into the DailyLogDone event.
         */
        var doneCount = 0

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return DialogAskToLogBinding.inflate(inflater, container, false).also { binding = it }.root
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            binding?.let {
                // selected is zero-based and -1 means no choice, so dismissing without a choice
                // skips analytics, the dismiss listener and the event; selected 2 logs severity
                // "3" and posts DailyLogDone(doneCount, 3).
                if (it.severitySelector.selected > -1){
                    Blaster.logWithTwoParams("button_click_forecast_feel_symptom_yes_severity",
                            "symptom", symptom,
                            "severity", (it.severitySelector.selected + 1).toString())
                    dismissListener?.onDismiss(dialog)
                    Train.getInstance().postEvent(DailyLogDone(doneCount, it.severitySelector.selected + 1))
                }
            }
        }

        /**
         * The impression is logged on every resume, including when the dialog returns from the
         * background.
         */
        override fun onResume() {
            super.onResume()
            Blaster.logWithParam("page_impression_forecast_feel_symptom_yes_severity", "symptom", symptom)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding?.let {
                it.symptomName.text = symptom
                it.severitySelector.apply {
                    // This uses the same green_apple colour that highlights the item name on the
                    // card.
                    setColor(ContextCompat.getColor(requireContext(), R.color.green_apple))
                    // Any click on the selector dismisses the dialog, which routes through
                    // onDismiss and so records whatever severity is selected at that moment.
                    setOnClickListener { _ -> dismiss() }
                }
            }
        }
    }
}
