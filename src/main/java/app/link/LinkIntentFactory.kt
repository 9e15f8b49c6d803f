/*
 * Turns a URL string into a link-dispatch intent by parsing it as a Uri and handing it to
 * LinkDispatcher.
 */
package app.link

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory

class LinkIntentFactory : LinkDispatcherIntentFactory {
    override fun createIntent(activity: Activity, url: String): Intent {
        return LinkDispatcher.buildIntent(activity, Uri.parse(url), true)
    }
}
