package com.weldetra.android.prime.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext

class IntentUtil {

  companion object {

    fun openAppInStore(context: ReactApplicationContext, packageName: String) {
      // For a caller package com.example.app this gives utm_source=com.example.app&utm_medium=app,
      // which appendQueryParameter encodes as one referrer value.
      val referrerString = "utm_source=" + context.getPackageName() + "&utm_medium=app"

      val uri = Uri.parse("market://details?id=$packageName")
          .buildUpon()
          .appendQueryParameter("referrer", referrerString)
          .build()

      val intent = Intent(Intent.ACTION_VIEW, uri)

      try {
        // NEW_TASK is set because this React context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        // Google Play app is not installed, use the mobile web site
        val fallbackUri = Uri.parse(
            "https://play.google.com/store/apps/details?id=$packageName"
        ).buildUpon()
            .appendQueryParameter("referrer", referrerString)
            .build()
        try {
          val webIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
          webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          context.startActivity(webIntent)
        } catch (ex: ActivityNotFoundException) {
          Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG)
              .show()
        }
      }
    }
  }
}
