/*
 * Dispatches a click to one action chosen once by the integer type passed at construction,
 * applying it to target after casting target to the class that type expects. Nothing is kept
 * between clicks: each onClick casts target again and acts on it directly. Some branches also send
 * an analytics event through SignUpLoggingHelper or Blaster alongside the action, and branch 0
 * posts SignUpDoNextEvent on Train.
 */
package signup.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.ui.newsignup.SignUpLoggingHelper
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPrivacyPolicyFragment
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.IBASettingFragment
import com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.VideoContestView
import com.weldetra.android.video.VideoPreviewActivity
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.android.video.dailymotion.DailyMotionFullScreenActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.videoeditor.pickchannel.SearchChannelFragment
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster

/**
 * type fixes both the action and the class target must have. Values 0–16 are matched exactly (12,
 * the ad feed's read-more, stays out: this version's ad feed has no title or read-more view), and
 * any other value treats target as VideoListActivity2. A mismatched pair throws ClassCastException
 * at the cast.
 */
class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    /**
     * The branch is picked from type alone and v is never read, so one listener behaves the same
     * whichever view it is attached to.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Each bare cast also works as a smart cast, so the lines after it can call
                // members of the concrete class on target.
                target as NewUserPrivacyPolicyFragment
                SignUpLoggingHelper.logEventWithoutData(
                    target.requireContext(),
                    "button_click_onboarding_privacy_policy"
                )
                // requireContext above throws if the fragment is detached, so the event is posted
                // only after a successful log call; it carries null.
                Train.getInstance().postEvent(SignUpDoNextEvent(null))
            }
            1 -> {
                target as MTSessionCompleteActivity
                // Both back branches go through the activity's own onBackPressed rather than
                // finish(), so any override of it in that activity still runs.
                target.onBackPressed()
            }
            2 -> {
                target as MeditationDetailActivity
                target.onBackPressed()
            }
            3 -> {
                target as MeditationIntroActivity
                // The activity itself is passed as the context argument, along with a fixed source
                // label.
                target.viewModel.openCategoryPage(target, "mt category intro page")
            }
            4 -> {
                target as IBASettingFragment
                try {
                    // Opens the ads privacy settings screen by intent action alone; when no
                    // installed activity handles it, startActivity throws
                    // ActivityNotFoundException and the toast gives manual instructions instead.
                    target.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target.activity,
                        "In your Android device settings, turn on “Opt out of Ads Personalization”",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Same behaviour as branch 4, in a separate branch because the cast must match the
            // fragment class target really has.
            5 -> {
                target as PersonalizationConfigFragment
                try {
                    target.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target.activity,
                        "In your Android device settings, turn on “Opt out of Ads Personalization”",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            6 -> {
                target as VerifyCodeView
                target.sendCode()
            }
            7 -> {
                target as ChooseGroupActivity
                // Clears the Editable in place instead of setting a new text object on the field.
                target.binding.searchInput.text.clear()
            }
            8 -> {
                target as ChooseTopicActivity
                // The selected topics go back under the extra key "topics", and setResult runs
                // before finish() so the result is delivered to the caller.
                target.setResult(Activity.RESULT_OK, Intent().also { intent ->
                    intent.putExtra("topics", target.selectedTopics)
                })
                target.finish()
            }
            9 -> {
                target as VideoContestView.ContestAdapter
                // listener is nullable; when it is unset, only the analytics event below is sent.
                target.listener?.onAddVideo()
                Blaster.dispatch("button_click_ugc_video_add_your_video_home", null)
            }
            10 -> {
                target as VideoPreviewActivity
                target.releasePlayer()
                target.finish()
            }
            11 -> {
                target as AdsActivity
                // The ad page's overflow menu (remove ads, about ads) anchored to its menu button.
                target.showOverflowMenu()
            }
            13 -> {
                target as DailyMotionFullScreenActivity
                target.finishWithPosition()
            }
            14 -> {
                target as DailyMotionVideoHolder
                // Passes "toggle-controls" to player.d; while player is null the ?. call skips it
                // and the click does nothing.
                target.player?.d("toggle-controls")
            }
            15 -> {
                target as DailyMotionVideoListActivity
                target.finish()
            }
            16 -> {
                target as SearchChannelFragment
                target.binding.userInput.apply {
                    setText("")
                    // The keyboard is shown only when requestFocus returns true, so a field that
                    // cannot take focus never raises it.
                    if (requestFocus()) {
                        DeviceUtil.showKeyboard(target.activity)
                    }
                }
            }
            else -> {
                target as VideoListActivity2
                // These params open the React Native page in its choose-video mode and record
                // playlist as the page source.
                val params = Arguments.createMap().also {
                    it.putString("initAction", "choose-video")
                    it.putString("pageSource", "playlist")
                }
                Arguments.createMap()
                // target is the launching activity for the shell, which opens the
                // /community/topic/create route with the params above.
                RNShellActivity.start(target, "/community/topic/create", null, params)
                // The logged page_source of playlist matches pageSource in params.
                Blaster.logWithParam("button_click_add_your_vlog", "page_source", "playlist")
            }
        }
    }
}
