/*
 * Handles a tap on one of the report reasons in a dialog, with the flow chosen by kind. For kind 0
 * it removes the reported video from the daily motion list at once, then sends the report with the
 * tapped reason through the fragment's view model API. The result goes to
 * DailyMotionReportResponseHandler and errors go to ErrorReporter. Any other kind is handed to
 * VideoListFragment.reportVideo along with the dialog and the tapped index.
 */
package com.weldetra.android.video.dailymotion

import app.analytics.ErrorReporter

import android.content.DialogInterface

import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.gson.JsonObject

import app.listeners.ActionDispatcher

import java.io.Serializable

import rx.Observable

class DailyMotionDialogClickListener(
        private val fragment: BaseFragment,
        private val position: Int,
        private val payload: Serializable,
        private val reasons: Array<String>,
        private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // kind 0 reports a video of the daily motion list, any other kind one of the video list
        when (kind) {
            0 -> {
                val dailyMotionListFragment = fragment as DailyMotionListFragment
                val video = payload as DailyMotionVideo
                di.dismiss()
                val adapter = dailyMotionListFragment.adapter
                // The bounds check stops a stale or negative position from throwing, and the
                // report is still sent when no row is removed.
                if (position >= 0 && position < adapter.itemCount) {
                    adapter.items.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
                // reasons[i] treats i as an index into the dialog's items, so reasons must line up
                // with the items shown.
                val report = dailyMotionListFragment.viewModel.videoApi
                    .report(video.topicId, reasons[i])
                val observable = AppHelpers.ioToMainThread(report, report) as Observable<JsonDataResponse<JsonObject>>
                observable.subscribe(ActionDispatcher(DailyMotionReportResponseHandler, 20), ErrorReporter(23))
            }
            else -> {
                VideoListFragment.reportVideo(
                    fragment as VideoListFragment,
                    position,
                    payload as VideoTopic,
                    reasons,
                    di,
                    i
                )
            }
        }
    }
}
