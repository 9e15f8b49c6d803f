/*
 * Handles clicks in three popup menus, chosen by actionType: 0 for an external ad's menu, 1 for a
 * DailyMotion video's menu, and any other value for a community video topic's menu. The
 * constructor takes target, payload and extra as untyped objects, and each branch casts them to
 * the types it expects. The branches log clicks through Blaster, open report or delete
 * confirmation dialogs, or start a React Native screen for editing.
 */
package ads.menu

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import app.dialog.DialogClickListener
import app.newsignup.EmailDialogClickListener
import com.facebook.react.bridge.Arguments
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.RnMapUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.video.dailymotion.DailyMotionDialogClickListener
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment
import com.weldetra.log.Blaster

/**
 * 弹出菜单的点击处理
 */
class PopupMenuClickListener(
  val target: Any,
  val payload: Any,
  val actionType: Int,
  val extra: Any,
) : PopupMenu.OnMenuItemClickListener {
  /**
   * Every branch returns true, so each click is reported as consumed whether or not the item id
   * matched a case.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when {
      actionType == 0 -> {
        // The casts throw ClassCastException if the constructor arguments do not match the types
        // this actionType expects.
        val unitId = target as String
        val adsView = payload as DFPAdsViewImpl
        val popupMenu = extra as PopupMenu

        when (item.itemId) {
          R.id.hide -> {
            // The hide click is logged with the placement id before the ad view itself is told
            // through logEvent.
            Blaster.logWithParam("button_click_external_ads_menu_hide", "placement_id", unitId)
            adsView.logEvent(unitId)
          }
          // The about item opens a fixed web page with ACTION_VIEW; if the ad view has no
          // activity, the safe call skips starting it.
          R.id.glow_ad -> {
            Blaster.logWithParam("button_click_external_ads_menu_about", "placement_id", unitId)
            val intent = Intent(Intent.ACTION_VIEW)

            intent.data = Uri.parse("https://company.example/about_ads")
            adsView.activity?.startActivity(intent)
          }
        }

        // The popup is dismissed after any item, including ids that matched neither case.
        popupMenu.dismiss()
        return true
      }
      actionType == 1 -> {
        val dailyMotionListFragment = target as DailyMotionListFragment
        val dMVideo = payload as DailyMotionVideo
        // The event is read only for its list position, which is passed to the report dialog
        // listener.
        val videoListActionEvent = extra as DailyMotionVideoListActionEvent

        when (item.itemId) {
          R.id.hide -> {}
          R.id.report -> {
            val position = videoListActionEvent.position
            val reportReasons = arrayOf(
                "Wrong group",
                "Rude",
                "Obscene",
                "Spam",
                "Solicitation",
                "Safety Concern",
                                                     )
            // The dialog opens with item 0 ("Wrong group") preselected; the chosen reason is
            // handled by DailyMotionDialogClickListener, which receives the reasons array, the
            // position and the video, with 0 as its last argument.
            AlertDialog.Builder(dailyMotionListFragment.context)
                .setSingleChoiceItems(
                    reportReasons,
                    0,
                    DailyMotionDialogClickListener(
                        dailyMotionListFragment,
                        position,
                        dMVideo,
                        reportReasons,
                        0
                                                  ),
                                     )
                .show()
            // The report click is logged as soon as the dialog is shown, before any reason is
            // picked, with the video's topicId turned to a string.
            Blaster.logWithTwoParams(
                "button_click_ugc_video_more_button",
                "topic_id",
                dMVideo.topicId.toString(),
                "type",
                "report"
                                    )
          }
        }
        return true
      }
      else -> {
        // This branch covers every actionType other than 0 and 1, so any unexpected value reaches
        // these casts.
        val videoListFragment = target as VideoListFragment
        val videoTopic = payload as VideoTopic
        val videoListActionEvent = extra as VideoListActionEvent

        when (item.itemId) {
          R.id.hide -> {}
          R.id.report -> {
            val position = videoListActionEvent.position
            val reportReasons = arrayOf(
                "Wrong group",
                "Rude",
                "Obscene",
                "Spam",
                "Solicitation",
                "Safety Concern"
                                       )
            // The same DailyMotionDialogClickListener is reused for topics, with 1 as its last
            // argument where the DailyMotion branch passes 0, and with the fragment and VideoTopic
            // in place of the DailyMotion ones.
            AlertDialog.Builder(videoListFragment.context)
                .setSingleChoiceItems(
                    reportReasons,
                    0,
                    DailyMotionDialogClickListener(
                        videoListFragment,
                        position,
                        videoTopic,
                        reportReasons,
                        1
                                                  ),
                                     )
                .show()
            Blaster.logWithTwoParams(
                "button_click_ugc_video_more_button",
                "topic_id",
                videoTopic.id.toString(),
                "type",
                "report"
                                    )
          }
          R.id.edit -> {
            // The topic is turned into a React Native map and nested under the "topic" key, then
            // passed as the last argument when the topic creation screen is started.
            val map = Arguments.createMap()
            map.putMap("topic", RnMapUtil.objectToWritableMap(videoTopic))
            val context = videoListFragment.context
            Arguments.createMap()
            RNShellActivity.start(
                context,
                "/community/topic/create",
                null,
                map
                                 )
            // The edited topic's id is stored on the fragment after the screen is started.
            videoListFragment.pendingVideoId = videoTopic.id
            Blaster.logWithTwoParams(
                "button_click_ugc_video_more_button",
                "topic_id",
                videoTopic.id.toString(),
                "type",
                "edit"
                                    )
          }
          R.id.delete -> {
            // Delete takes the topic and position from the action event rather than from payload;
            // the Ok button passes them to EmailDialogClickListener, while Cancel uses
            // DialogClickListener(14).
            val topic = videoListActionEvent.videoTopic
            val position = videoListActionEvent.position
            AlertDialog.Builder(videoListFragment.context)
                .setMessage(R.string.video_delete_confirm)
                .setNegativeButton(
                    "Cancel",
                    DialogClickListener(14)
                                  )
                .setPositiveButton(
                    "Ok",
                    EmailDialogClickListener(
                        videoListFragment,
                        position,
                        topic
                                            )
                                  )
                .show()
          }
          else -> {}
        }
        return true
      }
    }
  }

}
