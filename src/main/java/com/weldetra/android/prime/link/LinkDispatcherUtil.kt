package com.weldetra.android.prime.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import java.util.Locale
import timber.log.Timber

object LinkDispatcherUtil {

  fun Context.openExternalLink(uri: Uri, exclude: Boolean): Boolean {
    val uri = uri.run {
      if (scheme.isNullOrEmpty()) {
        buildUpon().scheme("https").build()
      } else {
        this
      }
    }.run {
      // make sure first char of scheme is a lower case
      if (Character.isUpperCase(scheme!![0])) {
        buildUpon().scheme(scheme!!.lowercase(Locale.getDefault())).build()
      } else {
        this
      }
    }

    val viewIntent = Intent(Intent.ACTION_VIEW, uri)

    // Any failure to start, including no matching activity, is logged and reported as false
    // instead of thrown.
    return try {
      if (exclude) {
        // With exclude set, activities of this app's own package are left out of the candidates.
        startActivityExcluding(viewIntent) { pkg ->
          pkg.activityInfo.packageName == this@openExternalLink.packageName
        }
      } else {
        startActivity(viewIntent)
      }
      true
    } catch (t: Throwable) {
      Timber.d("openExternalLink $t")
      false
    }
  }

  fun Context.openLink(url: String) {
    val uri = Uri.parse(url)
    openExternalLink(uri, false)
  }

  /**
   * Keys are tried in order. The first non-empty value wins, a key whose lookup throws is skipped,
   * and default is returned when none matches.
   */
  fun Uri.getSourceParameter(default: String): String {
    var result = default
    // 3 keywords for page source param
    val pageSourceKeys = listOf("page_source", "source", "src")
    for (s in pageSourceKeys) {
      result = try {
        val p = getQueryParameter(s)
        if (!p.isNullOrEmpty()) {
          p!!
        } else continue
      } catch (e: Exception) {
        continue
      }
      break
    }
    return result
  }

  /**
   * Start an Activity for the given intent, skipping the Activities matched by [exclusion].
   * If the package of the default Activity is not among the remaining ones, a chooser of the
   * remaining Activities is shown instead.
   *
   * @param intent the intent to start
   * @param exclusion the exclusion predicate
   *
   * @throws android.content.ActivityNotFoundException
   */
  fun Context.startActivityExcluding(intent: Intent, exclusion: (ResolveInfo) -> Boolean) {
    val included = mutableListOf<Intent>()
    val includedPkgs = mutableSetOf<String>()
    packageManager.queryIntentActivities(intent, 0).forEach {
      val pkg = it.activityInfo.packageName
      if (exclusion(it)) {
        Timber.d("exclude ${pkg}@${it.activityInfo.name}")
      } else {
        // Each remaining handler gets a copy of the intent pinned to its package.
        val i = Intent(intent).apply { setPackage(pkg) }
        included.add(i)
        includedPkgs.add(pkg)
        Timber.d("include ${pkg}@${it.activityInfo.name}")
      }
    }
    val default = packageManager.resolveActivity(intent, 0)
    Timber.d("default ${default?.activityInfo?.packageName}@${default?.activityInfo?.name}")
    // Throws when nothing resolves or every handler was excluded.
    if (default == null || included.isEmpty()) {
      throw ActivityNotFoundException()
    }
    // If the default handler survived exclusion, the original unpinned intent is started as is.
    if (default.activityInfo.packageName in includedPkgs) {
      startActivity(intent)
    } else {
      // initial intent is the first of included intents, so other included intents can be got from EXTRA_INITIAL_INTENTS
      val initialIntent = included.removeAt(0)
      // The chooser offers only the pinned intents of the included handlers.
      val chooserIntent = Intent.createChooser(initialIntent, "Choose")
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, included.toTypedArray())
      startActivity(chooserIntent)
    }
  }
}
