/*
 * Shows one meditation package's sessions as a paged carousel, tinted with the package's colours,
 * with a header giving the selected session's duration, position and a start, finish or lock icon.
 * onCreate reads the package id and an optional session id from the intent and finishes if the
 * package can't be found. It then loads the icons and backgrounds and calls bindPackage, which
 * builds the pager; the pager's page-change listener routes each selection to selectSession. Taps
 * on the header icon or on a page go to onSessionClick, which opens the session screen or the
 * unlock page depending on allUnlocked and the session's free flag.
 */
package com.weldetra.android.meditation

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.meditation.audio.content.AudioPackage
import com.weldetra.android.meditation.audio.content.MTSession
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.prime.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import timber.log.Timber
import java.util.Stack

class MeditationCategoryActivity : BaseActivity() {

  /**
   * Assigned only in bindPackage; onResume and the learn-more click read it afterwards.
   */
  lateinit var adapter: CategoryItemAdapter
  private lateinit var sessionStartIcon: Drawable
  private lateinit var sessionFinishIcon: Drawable
  private lateinit var sessionLockIcon: Drawable
  private lateinit var sessionBgSelected: Drawable
  private lateinit var sessionBgUnSelected: Drawable
  lateinit var packageId: String
  /**
   * Becomes true only when the premium-status observer reports a pro user; nothing here sets it
   * back to false.
   */
  private var allUnlocked: Boolean = false
  val viewModel: MeditationViewModel by viewModels()
  /**
   * A non-empty value means a specific session was requested, and it stops onResume from moving
   * the pager on its own.
   */
  private var sessionId: String = ""
  private val rootLayout by lazy { findViewById<View>(R.id.rootLayout) }
  val pager by lazy { findViewById<ViewPager>(R.id.pager) }
  private val sessionTitle by lazy { findViewById<TextView>(R.id.sessionTitle) }
  private val sessionDuration by lazy { findViewById<TextView>(R.id.sessionDuration) }
  private val sessionProgress by lazy { findViewById<TextView>(R.id.sessionProgress) }
  private val sessionIcon by lazy { findViewById<ImageView>(R.id.sessionIcon) }
  private val unlockAllBtn by lazy { findViewById<View>(R.id.unlockAllBtn) }
  private val backBtn by lazy { findViewById<View>(R.id.backBtn) }
  private val learnMore by lazy { findViewById<View>(R.id.learnMore) }

  private fun bindPackage(ap: AudioPackage) {
    val lightColor = ap.lightColorWithAlpha
    val darkColor = ap.darkColorWithAlpha
    // Colours go first because applyColors tints the icon and background drawables that onCreate
    // loaded just before this call.
    applyColors(lightColor, darkColor)
    sessionTitle.text = ap.theme

    RevealAnimationHelper.enqueueReveal(rootLayout, intent)

    // view pager
    adapter = CategoryItemAdapter(ap.sessions, darkColor)
    pager.adapter = adapter
    // A negative page margin pulls neighbouring pages in so they overlap the current one and stay
    // partly visible.
    pager.pageMargin = PixelUtils.dpToPixels(resources, -100).toInt()
    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      // onCreate and onResume also call selectSession directly, because setting the current item
      // to the page already shown does not fire this callback.
      override fun onPageSelected(position: Int) {
        val session = adapter.getSession(position)
        selectSession(position, session, adapter.count)
      }

      override fun onPageScrollStateChanged(state: Int) {
      }
    })
  }

  private fun applyColors(@ColorInt lightColor: Int,
                          @ColorInt darkColor: Int) {
    window.statusBarColor = darkColor
    rootLayout.setBackgroundColor(lightColor)
    // A fresh drawable is fetched on each call and tinted before it becomes the button background.
    val drawable = ContextCompat.getDrawable(this, R.drawable.prima_mt_unlock_all_bg)
    if (drawable != null) {
      drawable.setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY)
      unlockAllBtn.background = drawable
    }
    sessionDuration.setTextColor(darkColor)
    sessionProgress.setTextColor(darkColor)
    sessionStartIcon.setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY)
    sessionLockIcon.setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY)
    sessionFinishIcon.setColorFilter(darkColor, PorterDuff.Mode.MULTIPLY)
    // These two backgrounds were mutated and wrapped in onCreate, so the tint applies to these
    // instances and not to other users of the same resource.
    sessionBgSelected.setTint(darkColor)
    sessionBgUnSelected.setTint(darkColor)
  }

  /**
   * Logs the impression, moves the selected background to this position, then fills the header and
   * wires the header icon to this session.
   */
  private fun selectSession(position: Int, session: MTSession, count: Int) {
    Blaster.logWithTwoParams("page_impression_meditation_pack_session", "pack_id", packageId,
        "session_id", session.id)
    adapter.updateSelection(position)

    val seconds = session.duration
    val minutes = seconds / 60

    // For example, a duration of 125 seconds gives 2 minutes and 5 seconds, shown as "02:05".
    sessionDuration.text = String.format("%02d:%02d", minutes, seconds % 60)
    // Uses the session's own index field rather than the pager position, together with the total
    // page count.
    sessionProgress.text = getString(R.string.prima_mt_session_progress, session.index, count)

    // For a playable session, a true result from isSessionUnlocked selects the finish icon and
    // false selects the start icon; a session that isn't playable shows the lock.
    if (allUnlocked || session.free) {
      if (viewModel.isSessionUnlocked(session.id)) {
        sessionIcon.setImageDrawable(sessionFinishIcon)
      } else {
        sessionIcon.setImageDrawable(sessionStartIcon)
      }
    } else {
      sessionIcon.setImageDrawable(sessionLockIcon)
    }

    sessionIcon.setOnClickListener {
      // Type 1 marks a tap on the header icon; page taps pass 2.
      onSessionClick(session, it, 1)
    }
  }

  override fun onBackPressed() {
    // super is not called, so the default back handling does not run; the exit goes through
    // RevealAnimationHelper instead.
    RevealAnimationHelper.enqueueExit(rootLayout, this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.prima_activity_meditation_category)

    // A missing or empty extra ends the screen before any view is bound.
    packageId = intent.getStringExtra("MeditationCategoryActivity.packageId") ?: ""
    if (TextUtils.isEmpty(packageId)) {
      Timber.e("No package id found!")
      finish()
      return
    }

    val ap = viewModel.getPackage(packageId)
    if (ap == null) {
      Timber.e("Invalid package id!")
      finish()
      return
    }
    // These must be set before bindPackage, since applyColors tints them and an unset lateinit
    // would throw.
    sessionStartIcon = checkNotNull(ContextCompat.getDrawable(this, R.drawable.prima_mt_session_start))
    sessionLockIcon = checkNotNull(ContextCompat.getDrawable(this, R.drawable.prima_mt_session_lock))
    sessionFinishIcon = checkNotNull(ContextCompat.getDrawable(this, R.drawable.prima_mt_session_finish))
    // mutate() gives this instance its own state, so tinting it does not change other drawables
    // loaded from the same resource.
    sessionBgSelected = ContextCompat.getDrawable(this, R.drawable.prima_mt_session_bg_selected)!!.let {
      val wrap = DrawableCompat.wrap(it.mutate())
      wrap
    }
    sessionBgUnSelected = ContextCompat.getDrawable(this, R.drawable.prima_mt_session_bg_unselected)!!.let {
      val wrap = DrawableCompat.wrap(it.mutate())
      wrap
    }

    bindPackage(ap)

    backBtn.setOnClickListener {
      onBackPressed()
    }

    learnMore.setOnClickListener {
      val item = pager.currentItem
      val sessionId = adapter.getSession(item).id
      Blaster.logWithTwoParams("button_click_meditation_pack_session_learn_more", "pack_id",
          packageId, "session_id", sessionId)

      val intent = MeditationIntroActivity.createIntent(this, packageId)
      // With CLEAR_TOP, an intro screen already in the back stack comes back to the front, and the
      // activities above it are cleared.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      startActivity(intent)
    }

    // Only a true value acts: it hides the unlock button and lets non-free sessions be started.
    viewModel.getPremiumStatus().observe(this, Observer { isProUser ->
      if (isProUser != null && isProUser) {
        unlockAllBtn.visibility = View.GONE
        allUnlocked = isProUser
      }
    })

    unlockAllBtn.setOnClickListener {
      Blaster.logWithTwoParams("button_click_meditation_unlock_all", "pack_id", packageId,
          "page_source", "meditation session page")
      viewModel.openCategoryPage(this, "mt category bottom button")
    }

    // jump to the requested session
    val id = intent.getStringExtra("MeditationCategoryActivity.sessionId") ?: ""
    // If the requested id isn't in this package it is cleared, so onResume then picks the next
    // available session instead.
    sessionId = id
    if (!TextUtils.isEmpty(sessionId)) {
      val sessions = ap.sessions.map { it.id }
      val index = sessions.indexOf(sessionId)
      if (index >= 0) {
        pager.currentItem = index
        val session = adapter.getSession(index)
        // Called explicitly because selectSession does not run on its own for the initial page.
        selectSession(index, session, adapter.count)
      } else {
        sessionId = ""
      }
    }
  }

  /**
   * Runs on every resume, including the return from a session screen, so the pager moves on to the
   * next unfinished playable session unless a specific session was requested.
   */
  override fun onResume() {
    super.onResume()

    // update progress
    if (TextUtils.isEmpty(sessionId)) {
      // 1. find the next session
      val index = adapter.findNextAvailable(pager.currentItem)
      // 2. change page
      pager.currentItem = index
      // 3. refresh ui
      val session = adapter.getSession(index)
      selectSession(index, session, adapter.count)

      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Recycles page views through a stack and tracks the holder last bound at each position so the
   * selected background can be updated.
   */
  inner class CategoryItemAdapter(private val sessions: List<MTSession>,
                                  @ColorInt private val darkColor: Int) : PagerAdapter() {

    private val inflater: LayoutInflater by lazy {
      LayoutInflater.from(this@MeditationCategoryActivity)
    }

    private val recycledViews = Stack<View>()
    private val holders = mutableMapOf<Int, SessionItemHolder>()

    fun getSession(i: Int): MTSession = sessions[i]

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      val view = obj as View
      container.removeView(view)
      // The removed view is kept for obtainView to reuse instead of being inflated again.
      recycledViews.push(view)
    }

    // First unfinished playable session from prev onwards, wrapping around to the start
    fun findNextAvailable(prev: Int): Int {
      // With 5 sessions and prev 3, this checks positions 3 and 4, then 0 to 2, and returns 0 if
      // none qualify. prev equal to the size returns -1.
      return if (prev < 0 || prev == sessions.size) {
        -1
      } else {
        for (i in prev until sessions.size) {
          val session = sessions[i]
          if (!viewModel.isSessionUnlocked(session.id) && (session.free || allUnlocked)) {
            return i
          }
        }
        for (i in 0 until prev) {
          val session = sessions[i]
          if (!viewModel.isSessionUnlocked(session.id) && (session.free || allUnlocked)) {
            return i
          }
        }
        if (sessions.isNotEmpty()) {
          return 0
        } else {
          return -1
        }

      }
    }

    fun updateSelection(position: Int) {
      // Entries for destroyed pages stay in the map, and a recycled holder can appear under
      // several keys. Comparing the holder's current position keeps the result correct.
      for ((_, holder) in holders) {
        holder.setSelectedState(holder.getPosition() == position)
      }
    }

    override fun getCount(): Int = sessions.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val inflater = inflater
      // The view object itself is returned as the page key, which is what isViewFromObject
      // compares.
      val view = obtainView(inflater, container, pager.currentItem == position)
      val holder = view.tag as SessionItemHolder
      holder.bind(sessions[position], position)

      holders[position] = holder

      container.addView(view)
      return view
    }

    private fun obtainView(inflater: LayoutInflater, container: ViewGroup,
                           selected: Boolean): View {
      val recycledViews = recycledViews
      // The selected flag and accent colour are applied only when a view is newly inflated; a
      // popped view keeps its previous background until updateSelection runs.
      val view = if (recycledViews.isEmpty()) {
        val itemView: View = inflater.inflate(R.layout.prima_item_meditation_session, container, false)
        val holder = SessionItemHolder(itemView)
        itemView.setTag(holder)
        holder.setAccentColor(darkColor)
        holder.setSelectedState(selected)

        itemView
      } else {
        recycledViews.pop()
      }
      return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (view == obj)
  }

  inner class SessionItemHolder(private val itemView: View) {
    private val titleView: TextView = itemView.findViewById(R.id.sessionItemTitle)
    private val lockView: View = itemView.findViewById(R.id.sessionItemLock)
    private val freeLabel: TextView = itemView.findViewById(R.id.sessionItemFree)
    private val iconView: ImageView = itemView.findViewById(R.id.sessionItemIcon)

    /**
     * Stays -1 until bind is first called, so an unbound holder never matches a real page.
     */
    private var position: Int = -1

    fun setAccentColor(@ColorInt color: Int) {
      iconView.setColorFilter(color)
      freeLabel.setTextColor(color)
    }

    fun bind(item: MTSession, position: Int) {
      this.position = position

      titleView.text = item.title
      if (item.free) {
        freeLabel.visibility = View.VISIBLE
        lockView.visibility = View.GONE
      } else {
        lockView.visibility = View.VISIBLE
        freeLabel.visibility = View.GONE
      }

      itemView.setOnClickListener {
        // Page taps pass the pager as the origin view for the reveal animation and type 2 for the
        // event.
        onSessionClick(item, pager, 2)
      }
    }

    fun getPosition(): Int = position

    fun setSelectedState(selected: Boolean) {
      if (selected) {
        iconView.background = sessionBgSelected
      } else {
        iconView.background = sessionBgUnSelected
      }
    }
  }

  fun onSessionClick(item: MTSession, view: View, type: Int) {
    val params = mutableMapOf<String, String>()
    // The package id comes from MusicLibrary for this session id, not from the activity's
    // packageId; checkNotNull throws when the lookup gives null.
    val packageId = checkNotNull(MusicLibrary.getPackageIdForSession(item.id))
    params["pack_id"] = packageId
    params["session_id"] = item.id
    params["value"] = type.toString()

    // Free sessions, or any session once allUnlocked is set, open the session screen with a reveal
    // from the tapped view; all others log "unlock" and open the unlock page.
    if (allUnlocked || item.free) {
      params.put("hashtag", "start")
      Blaster.dispatch("button_click_meditation_pack_session_action", params)

      RevealAnimationHelper.startWithReveal(this,
          MeditationDetailActivity.createIntent(this, item.id), view)
    } else {
      params.put("hashtag", "unlock")
      Blaster.dispatch("button_click_meditation_pack_session_action", params)
      viewModel.openCategoryPage(this, "mt category session play")
    }
  }

  companion object {

    fun createIntent(from: Context, packageId: String): Intent {
      // An empty session id means no session is requested, so onResume chooses the page.
      return createIntentWithSession(from, packageId, "")
    }

    fun createIntentWithSession(from: Context, packageId: String,
                                sessionId: String): Intent =
        Intent(from, MeditationCategoryActivity::class.java)
            .putExtra("MeditationCategoryActivity.packageId", packageId)
            .putExtra("MeditationCategoryActivity.sessionId", sessionId)
  }

}
