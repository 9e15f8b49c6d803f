/*
 * Accepts a report response of any type and takes no action on it.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.trion.rest.JsonDataResponse

object DailyMotionReportResponseHandler : (Any?) -> Unit {
    override fun invoke(response: Any?) {

    }

}
