/*
 * Posts a new topic to the activity's group as multipart parts: a title, the anonymous and warning
 * flags, and one image part for each URL. It emits the response body.
 */
package app.timelapse

import com.weldetra.android.kaylee.ui.timelapse.ShareListActivity
import com.weldetra.android.prime.mime.TypedImage
import com.weldetra.android.trion.utils.RequestUtils
import com.squareup.picasso.Picasso
import okhttp3.RequestBody
import rx.Observable
import rx.functions.Func0

class ShareTopicCall(val activity: ShareListActivity, val title: String, val urls: Array<String>): Func0<Observable<Any?>> {

  /**
   * Both flags are fixed at false, so the request always sends "0" for them.
   */
  val warning = false
  val anonymous = false

  override fun call(): Observable<Any?> {
    val params = HashMap<String, RequestBody>()
    params.put("title", RequestUtils.createTextBody(title))
    params.put("anonymous", RequestUtils.createTextBody(if (anonymous) "1" else "0"))
    params.put("warning", RequestUtils.createTextBody(if (warning) "1" else "0"))
    val picasso = Picasso.with(activity)

    for (i in urls.indices) {
      // The key carries a filename, so image i is sent as i.jpg. For example, the third URL
      // becomes 2.jpg.
      params.put("image\";filename=\"$i.jpg\"", TypedImage(picasso, urls[i]))
    }

    // The request runs inside call(), before the Observable is returned.
    return Observable.just<Any?>(activity.groupService.addTopic(activity.group.id, params).execute().body())
  }

}
