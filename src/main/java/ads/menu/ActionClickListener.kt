/*
 * Routes a click on many different feed, chat, ad and video views through one listener type,
 * choosing the behaviour by an integer action id. Each branch casts the three untyped constructor
 * values to the types it expects, so a caller must pair an id with objects of those types or the
 * cast throws when the click happens. Most branches read or write preferences, start an activity
 * or post a feed-removal event, and then dispatch a `Blaster` log. Any id without its own branch
 * falls through to the video expand toggle.
 */
package ads.menu

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.ads.nativo.SampleNtvSectionAdapter
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.blurr.chat.ui.conversation.RoomAdapter
import com.weldetra.android.blurr.chat.ui.message.MessageActivity
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity
import com.weldetra.android.chat.ChatManager
import com.weldetra.android.chat.data.Relation
import com.weldetra.android.chat.data.User
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.Announce
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.kaylee.ui.forecast.card.BabyGrowthCardRevealClickListener
import com.weldetra.android.kaylee.ui.medication.MedicationTracker
import com.weldetra.android.kaylee.ui.newhome.feedcards.AnnouncementCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyWeeklyCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.DownloadBabyCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.HomeAdCard
import com.weldetra.android.meditation.MeditationCard
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ad.bean.SponsorAd
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videoeditor.pickchannel.SampleVideoAdapter
import com.weldetra.android.video.videolist.VideoFeedItemHolder
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableMap


import net.sydalor.sdk.ntvadtype.NtvBaseInterface

import timber.log.Timber

/**
 * The meaning of `target`, `extra1` and `extra2` changes with `actionId`; the two announcement
 * branches even swap which extra holds the card id and which holds the log id.
 */
class ActionClickListener(
  val target: Any?,
  val extra1: Any?,
  val actionId: Int,
  val extra2: Any?
) : View.OnClickListener {

  /**
   * Takes its result only from side effects. The clicked `view` is passed on as an anchor to the
   * ad menus and recast as an `ImageView` in the video branch.
   */
  override fun onClick(view: View) {
    // Ids 3, 6, 9 and 11 have no branch, so they reach `else` and its `VideoFeedItemHolder` casts.
    when (actionId) {

      // DFPAdsViewImpl
      0 -> {
        val adsViewHolder = target as DFPAdsViewImpl.AdsViewHolder
        val dfpAdsView = extra1 as DFPAdsViewImpl
        val adUnitId = extra2 as String
        // The menu opens only when the holder has a placeholder view; `context` here is that
        // placeholder's context, taken from the `run` receiver.
        adsViewHolder.placeholderView?.run {
          dfpAdsView.openAdMenu(context, view, adUnitId)
        }
      }

      // SampleNtvSectionAdapter
      1 -> {
        val context = target as Context
        val adapter = extra1 as SampleNtvSectionAdapter
        val ntvBaseInterface = extra2 as NtvBaseInterface

        (context as? Activity)?.let {
          NativoAdsManager.showAdOptionsMenu(
            it,
            view,
            adapter.adUnitId,
            "ntvAds",
            ntvBaseInterface as GlowNtvBaseInterface
          )
        }
      }

      // RoomAdapter
      2 -> {

        val adapter = target as RoomAdapter
        val room = extra1 as Relation
        val user = extra2 as User?
        val context = adapter.context

        // Status 3 opens the conversation with the room and user attached, and status 2 clears the
        // user's unread count before showing the request screen. Status 0 only shows a toast, and
        // any other status skips straight to logging.
        if (room.status == 3L) {
          val intent = Intent(context, MessageActivity::class.java)
          intent.putExtra("room", room)
          intent.putExtra("target_user", user)
          context.startActivity(intent)
        } else if (room.status == 2L) {
          ChatManager.resetUnreadCount(user!!.entityId)
          val intent = Intent(context, RequestInActivity::class.java)
          intent.putExtra("room", room)
          context.startActivity(intent)
        } else if (room.status == 0L) {
          Toast.makeText(
            context,
            "Please send chat request first.",
            Toast.LENGTH_LONG
          ).show()
        }

        // Runs after every status branch, including statuses that open nothing.
        Blaster.dispatch("button_click_forum_click_conversations_row", ImmutableMap.of(
          "tgt_user_id", user!!.rawUid
        ))
      }

      // MedicationCell
      4 -> {
        val medCell = target as MedicationCell
        val date = extra1 as SimpleDate
        val data = extra2 as MedicationTracker.Medication

        val args = Bundle()
        args.putParcelable("date", date)
        args.putSerializable("medication", data)
        // The date and medication travel in a `Bundle` to the cell's activity launcher rather than
        // in an `Intent` built here.
        medCell.activity.medicationLauncher.launch(args)
      }

      // BabyGrowthCard
      5 -> {
        val card = target as View
        val fruitContainer = extra1 as View
        val context = extra2 as Context

        // One animation object drives both views. `fillAfter` keeps them at alpha 0 once the 300
        // ms fade ends, and the listener receives the end of the fade.
        val alpha = AlphaAnimation(1.0f, 0.0f)
        alpha.duration = 300
        alpha.fillAfter = true
        alpha.setAnimationListener(BabyGrowthCardRevealClickListener(context, card))
        card.startAnimation(alpha)
        fruitContainer.startAnimation(alpha)
        // Clearing both listeners stops a second tap from restarting the fade or counting the
        // reveal twice.
        card.setOnClickListener(null)
        fruitContainer.setOnClickListener(null)

        // Each reveal adds one to the count under this key.
        val triggerPref = ReviewCardTriggerPref.create(context)
        // A missing key reads as 0, so the first reveal stores 1.
        val times =
          triggerPref.getInt2("key.reveal.baby.size.times", 0)
        triggerPref.putInt(times + 1, "key.reveal.baby.size.times")
      }

      // AnnouncementCard
      7 -> {
        val card = target as AnnouncementCard
        val feedId = extra2 as String?
        val announce = extra1 as Announce

        // Without a context the click neither logs nor navigates.
        if (card.context != null) {
          Blaster.logWithParam(
            "button_click_home_announcement_go", "ads_id", feedId
          )
          // The announcement link is parsed into a `Uri` and handed to `LinkDispatcher`, which
          // builds the intent that is started.
          val intent = LinkDispatcher.buildIntent(
            card.context, Uri.parse(announce.link), true, 0
          )
          card.context.startActivity(intent)
        }
      }

      // AnnouncementCard
      8 -> {
        val card = target as AnnouncementCard
        val cardId = extra2 as String
        val adsId = extra1 as String?
        val appPrefs = AppPrefs(card.context)
        // Stores today's `SimpleDate` text as the dismissal marker, then asks the home feed to
        // drop the card by id.
        appPrefs.putString(
          "announceDismiss", SimpleDate.now().toString()
        )
        Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))
        Blaster.logWithParam(
          "button_click_home_announcement_close", "ads_id", adsId
        )
      }

      // DownloadBabyCard
      10 -> {
        val card = target as DownloadBabyCard
        val data = extra1 as DownloadBabyCard.DownloadBabyCardData
        val cardId = extra2 as String
        val appPrefs = AppPrefs(card.context)
        // Records the dismissal as epoch milliseconds, unlike the announcement branch, which
        // stores a date string.
        appPrefs.putLong(
          System.currentTimeMillis(), "dismissTimeOfDownloadBaby"
        )
        Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))
        val params = HashMap<String, String>()
        // The cached pregnancy status is sent as its string form under `pregnancy_status` in the
        // log parameters.
        params["pregnancy_status"] = PregnancyCache(
          card.context.applicationContext
        ).status.toString()
        Blaster.dispatch("button_click_home_dismiss_download_baby", params)
      }

      // MeditationCard
      12 -> {
        val card = target as MeditationCard
        val data = extra1 as MeditationCard.MeditationCardData
        val meditationRedDotKey = extra2 as String

        val packageId = data.packageId
        // Chooses the log event name by whether the card sits in a package list; the pack id is
        // logged either way.
        if (card.isFromPackageListView) {
          Blaster.logWithParam(
            "button_click_meditation_pack_list_select", "pack_id", packageId
          )
        } else {
          Blaster.logWithParam(
            "button_click_home_resource_pack", "pack_id", packageId
          )
        }
        // Unwraps nested `ContextWrapper`s until an `Activity` is found. If none is found,
        // `realActivity` stays null and nothing below runs, so the click only logs.
        var realActivity: Activity? = null
        var context = card.context
        while (context is ContextWrapper) {
          if (context is Activity) {
            realActivity = context
            break
          }
          context = context.baseContext
        }
        realActivity?.apply {
          val prefs = card.prefs
          // The red dot is shown only until the card is opened for the first time
          if (!prefs.getStringSet(
              "alive_one_time_red_dot", LinkedHashSet()
            )
              .contains(meditationRedDotKey)
          ) {
            card.binding.meditationNewLabel.visibility = View.GONE
            // Copies the stored set into a new `LinkedHashSet`, adds this card's key and writes
            // the whole set back, keeping the keys of other cards.
            val set: MutableSet<String> = LinkedHashSet(prefs.getStringSet(
              "alive_one_time_red_dot", LinkedHashSet()
            ))
            set.add(meditationRedDotKey)
            prefs.putStringSet("alive_one_time_red_dot", set)
          }
          // Package ids listed in `MusicLibrary.categoryPackageIds` open the category screen with
          // no transition. All other ids open the intro screen.
          if (MusicLibrary.categoryPackageIds.contains(packageId)) {
            startActivity(
              MeditationCategoryActivity.createIntent(
                this, packageId
              )
            )
          } else {
            val intent = MeditationIntroActivity.createIntent(
              this, packageId
            )
            // Each pair links a card header view to a transition name, so the intro screen can
            // animate in from the card as a shared-element scene transition.
            val options = ActivityOptionsCompat
              .makeSceneTransitionAnimation(
                this,
                androidx.core.util.Pair(card.binding.headerImage, "intro:header:header"),
                androidx.core.util.Pair(card.binding.titleTextView, "intro:header:title"),
                androidx.core.util.Pair(card.binding.subTitleTextView, "intro:header:subtitle")
              )
            ContextCompat.startActivity(this, intent, options.toBundle())
          }
        }
      }

      // VideoFeedItemHolder
      else -> {
        var holder = target as VideoFeedItemHolder
        var videoTopic = extra1 as VideoTopic
        val playerController = extra2 as PlayerControllerV2

        view.run {
          // An expanded video always returns to a fixed 16:9 ratio.
          if (videoTopic.isExpanded) {
            Timber.d("video expand false")
            holder.applyVideoRatio(holder.video, "H,16:9")
          } else {
            // Starts from 16:9 and replaces it with the player's reported frame size when a format
            // is available. A 1080×1920 format, for example, gives an aspect of 1080/1920 =
            // 0.5625.
            val f = playerController.player?.videoFormat
            var ratio = Pair(16, 9)
            f?.let {
              ratio = Pair(it.width, it.height)
            }
            Timber.d("video expand true, $ratio")
            // Skips resizing when either dimension is not positive, such as ExoPlayer's `-1` unset
            // value, which also avoids dividing by zero.
            if (ratio.first > 0 && ratio.second > 0) {
              val aspect = (ratio.first.toFloat()
                      / ratio.second.toFloat())
              holder.applyVideoRatio(
                holder.video,
                VideoFeedItemHolder.ratioForAspect(aspect)
              )
            }
          }

          // The flag flips only after the ratio is applied, so the checks above see the state
          // before the click.
          videoTopic.isExpanded = !videoTopic.isExpanded

          (view as ImageView).setImageResource(
            if (videoTopic.isExpanded) R.drawable.ic_full_screen_play_close else R.drawable.ic_full_screen_play
          )

          // Only the change to expanded is logged; collapsing sends no event.
          if (videoTopic.isExpanded) {
            Blaster.logWithParam(
              "button_click_ugc_video_expand", "topic_id", "${videoTopic.id}"
            )
          }
        }
      }
    }
  }
}
