/*
 * A ConstraintLayout card that inflates the Dailymotion video item layout into itself and wraps
 * the inflated children in a DailyMotionVideoItemBinding exposed as `binding`. Construction runs
 * in a fixed order: inflate, then look up every required child by id, then set the card's own
 * layout params. The lookup must come after inflation because it searches this card's children.
 * `attached` follows the window lifecycle, so other code can ask whether the card is currently on
 * screen.
 */
package com.weldetra.android.video.dailymotion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import timber.log.Timber

class DailyMotionItemCard(context: Context,
                          attrs: AttributeSet?,
                          defStyleAttr: Int)
  : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Assigned once in init and never null afterwards, because bindChildren either returns a
   * complete binding or throws.
   */
  val binding: DailyMotionVideoItemBinding

  /**
   * Starts false, becomes true in onAttachedToWindow and returns to false in onDetachedFromWindow.
   */
  var attached = false

  init {
    // Passing this card as the root adds the layout's views as its own children, which is what
    // bindChildren then searches.
    LayoutInflater.from(context).inflate(R.layout.daily_motion_video_item, this)
    binding = bindChildren()
    // The card fills its parent's width and its height wraps its content.
    layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  /**
   * Checks each required child in a fixed order and stops at the first one that is missing.
   * containerVideo is checked but not passed to the binding.
   */
  private fun bindChildren(): DailyMotionVideoItemBinding {
    val rootView: View = this
    // Updated before every lookup, so when a lookup fails it still holds the failing id; for
    // example, if containerTitle is missing, id is R.id.containerTitle when the throw is reached.
    var id: Int
    id = R.id.buttonMore
    val buttonMore: ImageButton? = ViewBindings.findChildViewById(rootView, id)
    if (buttonMore != null) {
      id = R.id.containerAvatar
      val containerAvatar: SimpleDraweeView? = ViewBindings.findChildViewById(rootView, id)
      if (containerAvatar != null) {
        id = R.id.containerProfile
        val containerProfile: ConstraintLayout? = ViewBindings.findChildViewById(rootView, id)
        if (containerProfile != null) {
          id = R.id.containerTitle
          val containerTitle: TextView? = ViewBindings.findChildViewById(rootView, id)
          if (containerTitle != null) {
            id = R.id.containerVideo
            // Required to be present, but not part of the binding
            val containerVideo: ConstraintLayout? = ViewBindings.findChildViewById(rootView, id)
            if (containerVideo != null) {
              id = R.id.divider
              val divider: View? = ViewBindings.findChildViewById(rootView, id)
              if (divider != null) {
                id = R.id.playerContainer
                val playerContainer: FrameLayout? = ViewBindings.findChildViewById(rootView, id)
                if (playerContainer != null) {
                  id = R.id.progressCircular
                  val progressCircular: ProgressBar? = ViewBindings.findChildViewById(rootView, id)
                  if (progressCircular != null) {
                    id = R.id.videoThumbnail
                    val videoThumbnail: ImageView? = ViewBindings.findChildViewById(rootView, id)
                    if (videoThumbnail != null) {
                      id = R.id.viewComments
                      val viewComments: TextView? = ViewBindings.findChildViewById(rootView, id)
                      if (viewComments != null) {
                        id = R.id.viewDesc
                        val viewDesc: TextView? = ViewBindings.findChildViewById(rootView, id)
                        if (viewDesc != null) {
                          id = R.id.viewName
                          val viewName: TextView? = ViewBindings.findChildViewById(rootView, id)
                          if (viewName != null) {
                            id = R.id.viewTopicInfo
                            val viewTopicInfo: TextView? = ViewBindings.findChildViewById(rootView, id)
                            if (viewTopicInfo != null) {
                              id = R.id.viewVote
                              val viewVote: TextView? = ViewBindings.findChildViewById(rootView, id)
                              if (viewVote != null) {
                                // The binding's root is this card, and the arguments must follow
                                // the binding constructor's parameter order.
                                return DailyMotionVideoItemBinding(this,
                                                                   buttonMore, containerAvatar,
                                                                   containerProfile, containerTitle,
                                                                   divider,
                                                                   playerContainer, progressCircular,
                                                                   videoThumbnail, viewComments,
                                                                   viewDesc, viewName, viewTopicInfo,
                                                                   viewVote)
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; getResourceName puts the full resource name of
    // that id in the message.
    throw NullPointerException("Missing required view with ID: ".plus(this.resources.getResourceName(id)))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Logs the card's identity before it is marked as attached.
    Timber.d("onAttachedToWindow $this")
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }
}
