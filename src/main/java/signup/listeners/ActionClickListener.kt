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
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.videoeditor.pickchannel.SearchChannelFragment
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster

/**
 * type fixes both the action and the class target must have; other values do nothing. A
 * mismatched pair throws ClassCastException at the cast.
 */
class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            3 -> {
                target as MeditationIntroActivity
                target.viewModel.openCategoryPage(target, "mt category intro page")
            }
            5 -> {
                target as PersonalizationConfigFragment
                try {
                    // Falls back to a hint when the settings screen cannot be opened.
                    target.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        target.activity,
                        "In your Android device settings, turn on “Opt out of Ads Personalization”",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
