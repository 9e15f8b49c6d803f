/*
 * Once the activity reaches the started state, it extracts the dynamic link from its launching
 * intent on the IO dispatcher. It then asks LinkDispatcher for an intent targeting that URI and
 * starts it. The activity finishes afterwards whether or not a link was resolved, so it never
 * stays on screen.
 */
package com.weldetra.android.kaylee.link

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.trion.base.BaseActivity
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives Firebase Dynamic Links and routes the resolved link through [LinkDispatcher].
 */
class FirebaseDynamicLinkReceiverActivity : BaseActivity() {

  init {
    // Registering in init ties the coroutine to the lifecycle, and launchWhenStarted keeps the
    // body from running before onStart.
    lifecycleScope.launchWhenStarted {
      val uri: Uri? = withContext(Dispatchers.IO) {
        FirebaseAnalytics.getInstance(applicationContext /* context */)

        val dynamicLink = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        // Tasks.await blocks the calling thread until the link task completes, which is why this
        // runs on Dispatchers.IO. A failed task or an interrupted wait yields a null URI.
        try {
          Tasks.await(dynamicLink)?.link
        } catch (e: ExecutionException) {
          null
        } catch (e: InterruptedException) {
          null
        }
      }

      if (uri != null) {
        val intent = LinkDispatcher.buildIntent(this@FirebaseDynamicLinkReceiverActivity, uri)
        startActivity(intent)
      }
      // This runs on both paths, including when no link was found.
      finish()
    }
  }
}
