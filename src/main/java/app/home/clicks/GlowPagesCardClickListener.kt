/*
 * Handles taps for two unrelated item types, with the mode fixed by the constructor used. Mode 0
 * opens a content card link through LinkDispatcher, then logs the card type, target, pack and
 * tapped position. Mode 1 logs the contest and adds it to the viewed set. It then opens
 * VideoListActivity2 with the full contest list and the chosen contest, using a shared-element
 * transition. Last, it swaps the item's colored ring for the white one. The three Any fields are
 * cast back inside onClick.
 */
package app.home.clicks

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.view.View
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.GlowPagesCardItem
import com.weldetra.android.kaylee.ui.newhome.cards.GlowPagesCard
import com.weldetra.android.prime.databinding.CardVideoContestItemBinding
import com.weldetra.android.video.VideoContestView
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster

class GlowPagesCardClickListener : View.OnClickListener {

  /**
   * In mode 0, owner, data and item hold the GlowPagesCard, the link string and the card item; in
   * mode 1 they hold the adapter, its view holder and the item binding.
   */
  val owner: Any
  val data: Any
  val item: Any
  val position: Int
  val mode: Int

  constructor(owner: GlowPagesCard, data: String, item: GlowPagesCardItem, position: Int) {
    this.mode = 0
    this.owner = owner
    this.data = data
    this.item = item
    this.position = position
  }

  constructor(owner: VideoContestView.ContestAdapter,
      position: Int,
      data: VideoContestView.ContestAdapter.ViewHolder,
      item: CardVideoContestItemBinding) {
    this.mode = 1
    this.owner = owner
    this.data = data
    this.item = item
    this.position = position
  }

  override fun onClick(v: View) {
    when (this.mode) {
      0 -> {
        val glowPagesCard = this.owner as GlowPagesCard
        val s = this.data as String
        val cardItem = this.item as GlowPagesCardItem
        // The activity is started before the click event is dispatched.
        val uri = Uri.parse(s)
        glowPagesCard.context.startActivity(
            LinkDispatcher.buildIntent(glowPagesCard.context, uri))
        val map = HashMap<String, String>()
        map.put("card_type", cardItem.cardType)
        map.put("tgt_uuid", cardItem.tgtUUID)
        map.put("pack_id", cardItem.packId)
        map.put("selected_index", position.toString())
        Blaster.dispatch("button_click_home_content_card", map)
      }
      1 -> {
        val contestAdapter = this.owner as VideoContestView.ContestAdapter
        val viewHolder = this.data as VideoContestView.ContestAdapter.ViewHolder
        val binding = this.item as CardVideoContestItemBinding
        // position indexes contests, so it must be within range or this throws.
        val contest: Contest = contestAdapter.contests[position]
        val map = hashMapOf("from_page" to "home")
        map.put("tag_source", contest.tag)
        map.put("display_play", contest.viewsDisplay)
        map.put("play_amount", contest.views)
        map.put("display_joined", contest.topicsCountDisplay)
        map.put("joined_amount", contest.joined)
        Blaster.dispatch("button_click_ugc_video_flow_open", map)
        contestAdapter.prefs.addToStringSet("viewedVideoContests", contest.tag)
        // The adapter's context must be an Activity for the scene transition, or this cast throws.
        val activity = contestAdapter.context as Activity
        val bgImage = binding.bgImage
        // Copying into an ArrayList gives the Intent extra a Serializable list type.
        val list = ArrayList<Contest>(contestAdapter.contests)
        val viewVideoIntent = Intent(activity, VideoListActivity2::class.java)
        viewVideoIntent.putExtra("CONTEST_LIST", list)
        viewVideoIntent.putExtra("CONTEST", contest)
        viewVideoIntent.putExtra("FROM", "home")
        // The transition animates bgImage under the name "videoHero", which the target screen's
        // shared view must also use.
        activity.startActivity(viewVideoIntent,
            ActivityOptions.makeSceneTransitionAnimation(activity,
                bgImage,
                "videoHero").toBundle())
        val colorfulCircle = binding.colorfulCircle
        // The colorful ring is hidden and stopped, and the
        // white one shown.
        colorfulCircle.visibility = View.GONE
        colorfulCircle.clearAnimation()
        binding.whiteCircle.visibility = View.VISIBLE
      }
    }
  }
}
