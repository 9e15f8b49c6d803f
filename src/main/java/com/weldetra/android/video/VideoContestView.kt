/*
 * Shows a horizontally scrolling strip of contest cards with a description line above it that
 * holds either formatted text or a live countdown. The init block inflates the layout, checks that
 * its required children exist, builds the binding and wires a RecyclerView with ContestAdapter and
 * a spacing decoration. setVideoContests fills the adapter and picks how the description is shown.
 * A countdown runs only while the view is attached: it starts in setVideoContests if the view is
 * already attached, otherwise in onAttachedToWindow, and it is cancelled on detach. The adapter
 * adds one trailing "add video" card after the contests, and keeps the string set
 * "viewedVideoContests" in VideoPrefs to decide whether a card shows a spinning colorful circle or
 * a plain white one.
 */
package com.weldetra.android.video

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.CardVideoContestItemBinding
import com.weldetra.android.prime.databinding.VideoContestBinding
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.rest.ContestResult

class VideoContestView(context: Context) : LinearLayout(context, null, 0) {

  lateinit var binding: VideoContestBinding

  lateinit var viewAdapter: ContestAdapter

  lateinit var viewManager: LinearLayoutManager

  private var contestTimer: CountDownTimer? = null

  // Epoch milliseconds the countdown runs to, or 0 when no countdown is shown.
  private var contestDeadlineMillis = 0L

  init {
    // The layout is inflated without attaching to this view so the root can be kept and cast to
    // LinearLayout for the binding, then added by hand.
    val view = LayoutInflater.from(context)
        .inflate(R.layout.video_contest, this, false)
    addView(view)
    val contestDesc = ViewBindings.findChildViewById<TextView>(view, R.id.contestDesc)
    // The RecyclerView is looked up only when the description exists, so the exception below names
    // the first missing child: the description first, then the list.
    val recyclerView = if (contestDesc == null) null
        else ViewBindings.findChildViewById<RecyclerView>(view, R.id.contestRecyclerView)
    if (contestDesc == null || recyclerView == null) {
      val missingId = if (contestDesc == null) R.id.contestDesc else R.id.contestRecyclerView
      val name = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + name)
    }
    // The description TextView becomes binding.noVideosTextView.
    binding = VideoContestBinding(view as LinearLayout, contestDesc, recyclerView)
    viewAdapter = ContestAdapter(VideoPrefs(context), context)
    viewManager = LinearLayoutManager(context, HORIZONTAL, false)
    // Every item gets right spacing of 8dp, except the last, which gets 16dp; the first also gets
    // 16dp on its left. With two contests plus the add card, lastPos is 2, so item 0 gets 16dp
    // left and 8dp right, item 1 gets 8dp right, and item 2 gets 16dp right.
    val itemDeco = object : RecyclerView.ItemDecoration() {

      val innerSpacing = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
      val outerSpacing = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()

      override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State
      ) {
        val position = parent.getChildAdapterPosition(view)
        val lastPos = (parent.adapter?.itemCount ?: 0) - 1
        if (position == 0) {
          outRect.left = outerSpacing
        }
        if (position < lastPos) {
          outRect.right = innerSpacing
        }
        if (position == lastPos) {
          outRect.right = outerSpacing
        }
      }
    }
    binding.recyclerView.layoutManager = viewManager
    binding.recyclerView.adapter = viewAdapter
    binding.recyclerView.addItemDecoration(itemDeco)
    // Indices 0 to 12 cover "Join to win " in normal weight, and 12 to 30 cover the rest of the
    // 30-character string in bold.
    binding.noVideosTextView.text = SpannableString("Join to win free Glow Premium!").also {
      it.setSpan(StyleSpan(Typeface.NORMAL), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      it.setSpan(StyleSpan(Typeface.BOLD), 12, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
  }

  /**
   * The listener lives on the adapter; until this is called, card clicks do nothing because the
   * adapter calls it through a null-safe call.
   */
  fun setListener(listener: AddVideoListener) {
    viewAdapter.listener = listener
  }

  fun setVideoContests(contest: ContestResult) {

    val contests = contest.contests
    val profileImage = contest.profileImage

    // The list is replaced in place because the adapter owns it as a val.
    viewAdapter.contests.clear()
    viewAdapter.contests.addAll(contests)
    viewAdapter.notifyDataSetChanged()
    viewAdapter.profileImage = profileImage
    val description = contest.description
    // Any earlier countdown is stopped and the deadline cleared first, so a plain-text description
    // is not overwritten later by a stale timer.
    contestTimer?.cancel()
    contestTimer = null
    contestDeadlineMillis = 0L
    // In this branch the deadline stays 0, so reattaching the view never restarts a countdown.
    if (description.type == "pure_text") {
      val extra = description.text
      val spanned = HtmlCompat.fromHtml(extra, HtmlCompat.FROM_HTML_MODE_COMPACT)
      binding.noVideosTextView.text = spanned
    } else {
      // extraInt is read as epoch seconds and turned into milliseconds.
      contestDeadlineMillis = 1_000L * description.extraInt
      // When the view is detached, onAttachedToWindow starts the timer later from the stored
      // deadline.
      if (isAttachedToWindow) startContestTimer()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A deadline of 0 means the description is plain text, so no timer is needed.
    if (contestDeadlineMillis != 0L) startContestTimer()
  }

  override fun onDetachedFromWindow() {
    // Stopping here keeps a detached view from being updated every second.
    contestTimer?.cancel()
    contestTimer = null
    super.onDetachedFromWindow()
  }

  private fun startContestTimer() {
    contestTimer?.cancel()
    run {
      // The deadline is turned into milliseconds left. A deadline already passed gives zero or
      // less, so the timer finishes at once without ticking and the text is left as it was.
      val millisInFuture = contestDeadlineMillis - System.currentTimeMillis()
      // The timer ticks once a second, and each tick rewrites the description.
      contestTimer = object : CountDownTimer(millisInFuture, 1_000) {
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
          // For 3725 seconds left, dayDisplay is 0, so hours are 1, the rest is 125, minutes are 2
          // and seconds are 5, which shows "1:2:5" with no zero padding. For 90061 seconds,
          // dayDisplay is 1, which shows "1 days".
          val timeLeftInSecond = millisUntilFinished / 1_000L
          val dayDisplay = timeLeftInSecond / 86_400
          val timeLeftForDisplay = if (dayDisplay > 0) "$dayDisplay days" else {
            val (hourDisplay, minuteDisplay, secondDisplay) = run {
              val effectiveDate = timeLeftInSecond % 86_400
              val hourDisplay = effectiveDate / 3_600
              val afterHourDate = effectiveDate % 3_600
              val minuteDisplay = afterHourDate / 60
              val secondDisplay = afterHourDate % 60
              Triple(hourDisplay, minuteDisplay, secondDisplay)
            }
            "$hourDisplay:$minuteDisplay:$secondDisplay"
          }
          val extra = "New contests in <b>$timeLeftForDisplay</b>"

          binding.noVideosTextView.text = HtmlCompat.fromHtml(extra, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
      }.start()
    }
  }

  /**
   * Positions 0 until contests.size show contests, and the one extra position at the end is the
   * add card.
   */
  class ContestAdapter(val prefs: VideoPrefs, val context: Context) :
      RecyclerView.Adapter<ContestAdapter.ViewHolder>() {

    val contests = ArrayList<Contest>()
    var listener: AddVideoListener? = null

    var profileImage: String? = null

    override fun getItemViewType(position: Int): Int {
      // Type 0 is a contest card; type 1 is only the trailing add card at index contests.size.
      return if (position < contests.size) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val holder = if (viewType == 1) {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_video_contest_add, parent, false)
        val root = view as ViewGroup
        ViewHolder(root)

      } else {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_video_contest_item, parent, false)
        val root = view as ViewGroup
        ViewHolder(root)
      }
      return holder
    }

    override fun getItemCount(): Int {
      // The extra item is the add card, so even an empty list shows one card.
      return contests.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      if (getItemViewType(position) == 0) {
        val c = contests[position]
        val containingCardView = CardVideoContestItemBinding.bind(holder.containingCardView)
        val binding = containingCardView

        val backgroundImage = c.backgroundImage
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(backgroundImage)
            .setAutoPlayAnimations(true)
            .build()
        binding.bgImage.controller = controller
        binding.logo.setImageURI(c.logo)
        binding.name.text = "${c.name}"
        binding.topicsCount.text = "${c.joinedDisplay} " + "videos"
        binding.views.text = "${c.viewsDisplay} " + "views"

        // Clicking marks the card as seen on screen by stopping the spin and showing the white
        // circle. holder.tag is read at click time, so it sees the tag set just below.
        binding.rootView.setOnClickListener {
          binding.colorfulCircle.clearAnimation()
          binding.colorfulCircle.visibility = View.GONE
          binding.whiteCircle.visibility = View.VISIBLE
          listener?.onContestClick(contests[position], holder.tag)
        }
        holder.tag = c.tag

        // A contest whose tag is already in the viewed set shows the white circle. The colorful
        // state is restored only in onViewAttachedToWindow.
        val set = prefs.getStringSet("viewedVideoContests", HashSet<String>())
        if (set.contains(holder.tag)) {
          binding.colorfulCircle.visibility = View.GONE
          binding.colorfulCircle.clearAnimation()
          binding.whiteCircle.visibility = View.VISIBLE
        }
      } else {
        val root = holder.containingCardView
        // missingId moves forward one child at a time, so if a lookup fails, the exception names
        // the first missing child in this order.
        var missingId = R.id.action_title
        if (ViewBindings.findChildViewById<TextView>(root, R.id.action_title) != null) {
          missingId = R.id.backgroundImage
          if (ViewBindings.findChildViewById<ImageView>(root, R.id.backgroundImage) != null) {
            missingId = R.id.circleCamera
            if (ViewBindings.findChildViewById<CardView>(root, R.id.circleCamera) != null) {
              missingId = R.id.profileImage
              val profileImageView =
                  ViewBindings.findChildViewById<SimpleDraweeView>(root, R.id.profileImage)
              if (profileImageView != null) {
                missingId = R.id.shadow
                val shadow = ViewBindings.findChildViewById<CardView>(root, R.id.shadow)
                if (shadow != null) {
                  holder.tag = "AddVideo"
                  root.setOnClickListener {
                    listener?.addVideoClick()
                  }

                  val profileImage = this.profileImage
                  // With a non-empty image URI, the picture and its shadow are shown. Otherwise
                  // both are INVISIBLE, so they keep their space in the layout.
                  if (profileImage.isNullOrEmpty().not()) {
                    profileImageView.setImageURI(profileImage)
                    profileImageView.visibility = View.VISIBLE
                    shadow.visibility = View.VISIBLE
                  } else {
                    profileImageView.visibility = View.INVISIBLE
                    shadow.visibility = View.INVISIBLE
                  }
                  // Returning here skips the exception, which is reached only when a required
                  // child is missing.
                  return
                }
              }
            }
          }
        }
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + name)
      }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
      super.onViewAttachedToWindow(holder)
      val set = prefs.getStringSet("viewedVideoContests", HashSet<String>())
      // The add card is skipped by its tag. Every unviewed contest card gets the spin again each
      // time it comes on screen, because a recycled holder may still show the white circle.
      if (set.contains(holder.tag).not() && holder.tag != "AddVideo") {
        val binding = CardVideoContestItemBinding.bind(holder.containingCardView)

        binding.colorfulCircle.visibility = View.VISIBLE
        binding.whiteCircle.visibility = View.GONE
        binding.colorfulCircle.clearAnimation()

        // The rotation is around the circle's own center, one full turn every 3 seconds at
        // constant speed, repeated until cleared.
        val rotateAnimation = RotateAnimation(
            0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 3_000L
        rotateAnimation.repeatCount = Animation.INFINITE
        binding.colorfulCircle.startAnimation(rotateAnimation)
      }
    }

    class ViewHolder(
        val containingCardView: ViewGroup
    ) : RecyclerView.ViewHolder(containingCardView) {
      /**
       * Holds either the contest tag or "AddVideo". It is set in onBindViewHolder, which must run
       * before the tag is read in onViewAttachedToWindow or in a click.
       */
      lateinit var tag: String
    }
  }
}
