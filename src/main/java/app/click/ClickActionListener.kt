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
import app.notify.RecordRemoveDialogListener
import app.notify.TimerHistoryDismissListener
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
import com.weldetra.android.kaylee.ui.newsignup.NewEstimateDueDateDialog
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragment
import com.weldetra.android.kaylee.ui.newsignup.NewUserInfoFragmentDueDateListener
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.tool.ContractionMusicService
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.PregnancyItemPickedListener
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
import com.weldetra.android.video.ads.CompanionNativoAdsLoadedCallback
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.ads.NativoVideoMenuCallback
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
 * Dispatches on an integer action code; each code expects its own target and payload types, and a
 * mismatched pair throws ClassCastException at click time, not at construction.
 */
class ClickActionListener(val action: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * Shortcut for action 7: the activity becomes the target and the package id becomes the
     * payload.
     */
    constructor(packageId: String, activity: MTSessionCompleteActivity) : this(7, activity, packageId)

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                target as SectionFooterCard.SectionFooterCardData
                payload as SectionFooterCard
                // A card without an action URL does nothing on click.
                target.actionUrl?.let {
                    payload.context.startActivity(LinkDispatcher.buildIntent(payload.context, Uri.parse(it), true, -1))
                }
            }
            7 -> {
                payload as String
                target as MTSessionCompleteActivity
                Blaster.logWithParams("button_click_meditation_unlock_all", "pack_id", payload, "session_id", target.sessionId,
                        "page_source", "congrats page")
                (target.viewModel.value as MeditationViewModel).openOnApple(target, "mt_session_completed")
            }
            8 -> {
                payload as MeditationIntroActivity
                target as AudioPackage
                Blaster.logWithParam("button_click_meditation_pack_info_begin", "pack_id", target.id)
                val catIntent = MeditationCategoryActivity.createIntent(payload, target.id)
                RevealAnimationHelper.startActivityWithReveal(payload, catIntent, payload.playButton)
            }
            2 -> {
                payload as Topic
                target as TopicItemCard

                Blaster.logEvent("button_click_home_topic", null)
                // If the card has no activity, the click is ignored.
                target.activity?.let {
                    NativeNavigatorUtil.openTopicCommentsOnly(it, payload.id, false)
                }
            }
            3 -> {
                payload as NewUserInfoFragmentBinding
                target as NewUserInfoFragment

                SignUpLoggingHelper.logEventWithoutData(target.requireContext(), "button_click_onboarding_signup_dont_know_duedate")
                val dialog = NewEstimateDueDateDialog()
                // The listener gets both the fragment and its binding so the estimated date can be
                // written back to the form.
                dialog.dismissListener = NewUserInfoFragmentDueDateListener(target, payload)
                dialog.show(target.parentFragmentManager, "estimate due date")
                SignUpLoggingHelper.logEvent(target.requireContext(), "page_impression_onboarding_signup_duedate_calculation", mapOf("page_source" to target.pageSource))
            }
            9 -> {
                target as MeditationIntroActivity
                payload as String?
                Blaster.logWithParam("button_click_meditation_pack_intro_view_video", "pack_id", target.packageId)
                target.startActivity(Intent(target, VideoPlayerActivity::class.java).apply {
                    // Throws if the intro has no video URL.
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
                // Forwards the picked group to the adapter's own callback.
                target.itemClickListener.invoke(payload)
            }
            4 -> {
                payload as ContractionTimerThemeBinding
                target as ContractionTimerActivity

                // The flipped flag drives both the icon and the service action below, so they
                // always agree; true means muted icon and a mute command.
                target.hasPendingStart = !target.hasPendingStart
                val imageRes = if(target.hasPendingStart) R.drawable.ic_nurture_mute else R.drawable.ic_nurture_unmute
                payload.muteButton.setImageResource(imageRes)
                val action = if(target.hasPendingStart) "com.weldetra.android.nurture.contraction.music.mute" else "com.weldetra.android.nurture.contraction.music.unmute"
                val intent = Intent(target, ContractionMusicService::class.java)
                intent.putExtra("com.weldetra.android.nurture.contraction.music.action", action)
                // startService hands the command to the running music service, or starts it if it
                // is not running.
                target.startService(intent)
            }
            5 -> {
                payload as TimerHistoryAdapter.TimerRecordItem
                target as TimerHistoryAdapter.TimerRecordViewHolder

                val dialog = AlertDialog.Builder(target.binding.container.context)
                        .setTitle(R.string.remove_record_title)
                        .setMessage(R.string.remove_record_content)
                        .setPositiveButton(R.string.remove, RecordRemoveDialogListener(payload))
                        .setNegativeButton(R.string.cancel, DialogClickListener(12))
                        .create()
                // The dialog must be shown first: getButton returns null until the dialog's views
                // exist, so the colour is set only after show().
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FD4343"))
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                payload as List<Pregnancy>
                target as TimerRecordHistoryFragment

                // The arrow stays flipped while the popup is open; the dismiss listener set below
                // receives the fragment.
                target.binding.pregnancyPicker.arrow.rotation = 180f
                val popup = SimpleListCardPopup<TimerRecordHistoryFragment.PregnancyListItem>()
                // Each pregnancy keeps its position in the payload list, so a picked row maps back
                // to the same index.
                val listData = payload.mapIndexed { index, pregnancy -> TimerRecordHistoryFragment.PregnancyListItem(pregnancy, index) }
                // No parent is given because the popup hosts the view; this also means the root's
                // layout params are not applied.
                val root = LayoutInflater.from(target.requireActivity()).inflate(R.layout.simple_list_card_popup, null, false)
                val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.list))
                // The layout root must be a CardView, or this cast throws.
                val card = root as CardView
                list.apply {
                    layoutManager = LinearLayoutManager(target.requireActivity())
                    val adapter = SimpleListCardPopup.SimpleListCardAdapter(target.requireActivity(),
                                                                            popup,
                                                                            listData,
                                                                            PregnancyItemPickedListener(target, payload))
                    setAdapter(adapter)
                    addItemDecoration(DividerItemDecoration(target.requireActivity(), RecyclerView.VERTICAL).apply {
                        // Throws if the divider drawable is missing.
                        setDrawable(ContextCompat.getDrawable(target.requireActivity(), R.drawable.divider_dark)!!)
                    })
                    // Highlights the fragment's current choice when the popup opens.
                    adapter.selectItem(target.selectedIndex)
                }
                popup.apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    contentView = card
                    // A transparent background lets the card's own shape show, and older platform
                    // versions only dismiss on outside touch when a background is set.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isOutsideTouchable = true
                    // Focusable so the popup takes input and the back key closes it.
                    isFocusable = true
                    elevation = 0f
                    setOnDismissListener(TimerHistoryDismissListener(target))
                }
                // Zero offsets place the card directly under the anchor.
                popup.showAsDropDown(target.binding.pregnancyPicker.anchor, 0, 0, 0)
            }
            12 -> {
                payload as String?
                target as CompanionNativeAdsView
                // If the ad view has no activity, no menu is shown.
                target.activity?.also { activity ->
                    NativoAdsManager.showAdOptionsMenu(activity, view, payload, "ntvAds", CompanionNativoAdsLoadedCallback())
                }
            }
            13 -> {
                payload as String
                val activity = target as Activity
                NativoAdsManager.showAdOptionsMenu(activity, view, payload, "ntvAds", NativoVideoMenuCallback())
            }
            14 -> {
                payload as NtvAdData
                val feed = target as NativoVideoAdsFeed
                feed.shareAd(payload.c)
            }
            15 -> {
                payload as NativeAd
                val feed = target as NativoVideoAdsFeed
                feed.shareAd(payload.d())
            }
            16 -> {
                target as DailyMotionListFragment
                payload as DailyMotionVideo
                val videoTopic = Arguments.createMap().apply {
                    // The topic id is sent as a string.
                    putString("id", payload.topicId.toString())
                }

                // props for topic post
                val postProps = Arguments.createMap().apply {
                    putString("title", payload.title)
                    putMap("topic", videoTopic)
                }
                // This is null when the fragment is not attached.
                val context = target.context
                Arguments.createMap()
                RNShellActivity.start(context, "/community/reply/create", null, postProps)
            }
            17 -> {
                payload as VideoTopic
                val v = target as PlayerControllerV2
                // toggleMute returns the new state; the icon and the event both use it.
                val isMute = v.toggleMute()
                (view as ImageView).setImageResource(if (isMute) R.drawable.ic_mute else R.drawable.ic_unmute)
                ((Train.getInstance()).postEvent(PlayerMuteEvent(isMute, payload.id)))
            }
            else -> {
                // This branch catches every code not listed above, including 0 and anything above
                // 17, so an unknown code must still come with a VideoTopic and a VideoListFragment
                // or the casts throw.
                payload as VideoTopic
                val videoTopic = Arguments.createMap().apply {
                    putString("id", payload.id.toString())
                }

                // props for topic post
                val postProps = Arguments.createMap().apply {
                    putString("title", payload.title)
                    putMap("topic", videoTopic)
                }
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
