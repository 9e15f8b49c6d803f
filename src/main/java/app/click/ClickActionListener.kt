/*
 * Routes a view click to one of several behaviours chosen by an integer action code, treating
 * target and payload as loosely typed values whose real types depend on that code. Each branch
 * first casts target and payload to the classes it expects, then logs, launches a screen, toggles
 * a state or forwards to a callback. Callers must pair each code with matching objects, since a
 * mismatched pair makes a cast throw ClassCastException at click time. Any code without its own
 * branch falls into the video-topic reply path.
 */
package app.click

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.DialogClickListener
import com.facebook.react.bridge.Arguments
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.databinding.ContractionTimerThemeBinding
import com.weldetra.android.databinding.NewUserInfoFragmentBinding
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionFooterCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.TopicItemCard
import com.weldetra.android.kaylee.ui.newsignup.DueDateDismissListener
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.tool.ContractionMusicService
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.TimerHistoryAdapter
import com.weldetra.android.kaylee.ui.tool.TimerRecordHistoryFragment
import com.weldetra.android.kaylee.ui.widget.SimpleListCardPopup
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.MeditationViewModel
import com.weldetra.android.meditation.RevealAnimationHelper
import com.weldetra.android.meditation.VideoPlayerActivity
import com.weldetra.android.meditation.audio.content.AudioPackage
import com.weldetra.android.meditation.audio.content.MTSession
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ads.CompanionNativeAdsView
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.rest.Group
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment
import com.weldetra.log.Blaster
import com.google.android.gms.ads.nativead.NativeAd
import net.sydalor.sdk.ntvcore.NtvAdData
import com.weldetra.android.video.ads.PlayerControllerV2

/**
 * The same instance can serve many views; action, target and payload are fixed at construction and
 * read again on every click.
 */
class ClickActionListener(val action: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        // Branches are listed out of numeric order; only the value matters, and any code other
        // than 1, 2, 3, 4, 8, 9, 10, 11, 16 and 17 goes to the else branch.
        when (action) {
            1 -> {
                // A bare "as" expression both checks the type and smart-casts the variable, so the
                // following lines can call members of these types directly.
                target as SectionFooterCard.SectionFooterCardData
                payload as SectionFooterCard
                // A null action URL makes the click do nothing; otherwise the string is parsed to
                // a Uri, turned into an intent by LinkDispatcher and started from the card's own
                // context.
                target.getActionUrl()?.let {
                    payload.context.startActivity(LinkDispatcher.buildIntent(payload.context, Uri.parse(it), true, -1))
                }
            }
            8 -> {
                payload as MeditationIntroActivity
                target as AudioPackage
                Blaster.logWithParam("button_click_meditation_pack_info_begin", "pack_id", target.id)
                val catIntent = MeditationCategoryActivity.createIntent(payload, target.id)
                // The reveal animation starts from the activity's play button, so the category
                // screen appears to grow out of it.
                RevealAnimationHelper.startActivityWithReveal(payload, catIntent, payload.playButton)
            }
            2 -> {
                payload as Topic
                target as TopicItemCard

                Blaster.logEvent("button_click_home_topic", null)
                // If the card has no activity, the click only logs the event and navigates
                // nowhere.
                target.activity?.let {
                    NativeNavigatorUtil.openTopicCommentsOnly(it, payload.id, false)
                }
            }
            3 -> {
                payload as NewUserInfoFragmentBinding
                target as NewUserInfoFragment

                SignUpLoggingHelper.logEventWithoutData(target.requireContext(), "button_click_onboarding_signup_dont_know_duedate")
                val dialog = NewEstimateDueDateDialog()
                // The listener gets both the fragment and its binding so it can act on the form
                // once the estimate dialog is dismissed.
                dialog.dismissListener = DueDateDismissListener(target, payload)
                dialog.show(target.parentFragmentManager, "estimate due date")
                // This impression is logged after show() is called, tagged with the fragment's
                // page source.
                SignUpLoggingHelper.logEvent(target.requireContext(), "page_impression_onboarding_signup_duedate_calculation", mapOf("page_source" to target.pageSource))
            }
            9 -> {
                target as MeditationIntroActivity
                // Payload may be null by type, but the non-null assertion below throws
                // NullPointerException if it is null at click time.
                payload as String?
                Blaster.logWithParam("button_click_meditation_pack_intro_view_video", "pack_id", target.packageId)
                target.startActivity(Intent(target, VideoPlayerActivity::class.java).apply {
                    putExtra("video_url", payload!!)
                })
            }
            10 -> {
                payload as MTSession
                target as MeditationIntroActivity
                val sessionId = payload.id
                target.startActivity(MeditationDetailActivity.createIntent(target, sessionId))
            }
            11 -> {
                payload as Group
                target as ChooseGroupActivity.RVAdapter
                // The selection is handed back to the adapter's own callback with the clicked
                // group.
                target.itemClickListener.invoke(payload)
            }
            4 -> {
                payload as ContractionTimerThemeBinding
                target as ContractionTimerActivity

                // The flag is flipped first, and both the icon and the service command come from
                // its new value; for example false becomes true, which shows the mute icon and
                // sends the mute action.
                target.hasPendingStart = !target.hasPendingStart
                val imageRes = if(target.hasPendingStart) R.drawable.ic_nurture_mute else R.drawable.ic_nurture_unmute
                payload.muteButton.setImageResource(imageRes)
                val action = if(target.hasPendingStart) "com.weldetra.android.nurture.contraction.music.mute" else "com.weldetra.android.nurture.contraction.music.unmute"
                val intent = Intent(target, ContractionMusicService::class.java)
                intent.putExtra("com.weldetra.android.nurture.contraction.music.action", action)
                // The mute state reaches the music service as a string extra on a start request
                // rather than through a bound call.
                target.startService(intent)
            }
            16 -> {
                target as DailyMotionListFragment
                payload as DailyMotionVideo
                // The topic id is sent as a string inside a nested map, giving the React Native
                // screen props shaped as title plus topic containing id.
                val videoTopic = Arguments.createMap().apply {
                    putString("id", payload.topicId.toString())
                }

                // props for topic post
                val postProps = Arguments.createMap().apply {
                    putString("title", payload.title)
                    putMap("topic", videoTopic)
                }
                val context = target.context
                Arguments.createMap()
                // Opens the community reply route with postProps as its props and null as the
                // third argument.
                RNShellActivity.start(context, "/community/reply/create", null, postProps)
            }
            17 -> {
                payload as VideoTopic
                val v = target as PlayerControllerV2
                // toggleMute returns the new state, which sets the icon on the clicked view, cast
                // here to ImageView, and is posted as an event together with the topic id.
                val isMute = v.toggleMute()
                (view as ImageView).setImageResource(if (isMute) R.drawable.ic_mute else R.drawable.ic_unmute)
                ((Train.getInstance()).postEvent(PlayerMuteEvent(isMute, payload.id)))
            }
            else -> {
                // Same reply flow as the DailyMotion branch, but the id comes from the topic
                // itself rather than a separate topicId field.
                payload as VideoTopic
                val videoTopic = Arguments.createMap().apply {
                    putString("id", payload.id.toString())
                }

                // props for topic post
                val postProps = Arguments.createMap().apply {
                    putString("title", payload.title)
                    putMap("topic", videoTopic)
                }
                // The target is cast only after the props are built, so a wrong payload type fails
                // before a wrong target type is detected.
                target as VideoListFragment
                val context = target.context
                Arguments.createMap()
                RNShellActivity.start(context, "/community/reply/create", null, postProps)
                // Store topic id
                target.pendingVideoId = payload.id
            }
        }
    }
}
