/*
 * Final step of the posting chain: accepts a JsonResponse and closes the activity.
 */
package com.weldetra.android.video

import com.weldetra.android.trion.rest.JsonResponse

private class PostVideoDoneCallback(private val activity: PostVideoActivity):
    (Any) -> Any?{
    override fun invoke(t: Any): Any {
        t as JsonResponse
        activity.finish()
        return Unit
    }


}
