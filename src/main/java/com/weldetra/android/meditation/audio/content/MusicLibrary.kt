package com.weldetra.android.meditation.audio.content

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.weldetra.android.meditation.prefs.MTPrefs

/**
 * The meditation packages known to the app, keyed by package id in the order they were added,
 * with lookups from a session id to its package and the per-pack media metadata the playback
 * service builds. Completed sessions and viewed packages are kept for the life of the process.
 * The catalogue (packages and facts) is the app's data file assets/meditation/packages.json, read
 * once by [load].
 */
object MusicLibrary {

  val packages: MutableMap<String, AudioPackage> = LinkedHashMap()

  /** Packages that open the category page instead of the intro page. */
  val categoryPackageIds: MutableSet<String> = LinkedHashSet()

  val facts: MutableList<MTFact> = ArrayList()

  val completedSessions: MutableSet<String> = LinkedHashSet()

  val viewedPackages: MutableSet<String> = LinkedHashSet()

  /** Pack id to (session id to metadata), filled by the playback service on first use. */
  val metadataByPack: MutableMap<String, MutableMap<String, MediaMetadataCompat>> = HashMap()

  val packageMap: Map<String, AudioPackage>
    get() = packages

  val albumMap: Map<String, AudioPackage>
    get() = packages

  /** Session id to the id of the package that holds it. */
  val sessionPackageIds: Map<String, String>
    get() {
      val ids = LinkedHashMap<String, String>()
      for (ap in packages.values) {
        for (session in ap.sessions) {
          ids[session.id] = ap.id
        }
      }
      return ids
    }

  val sessionPackIds: Map<String, String>
    get() = sessionPackageIds

  /**
   * Reads the catalogue on first use (AudioPackage.getPackageListFrom on the data file) and the
   * completed sessions and viewed packages that MTPrefs keeps.
   */
  @Synchronized
  fun load(context: Context) {
    if (packages.isNotEmpty()) return
    val json = context.assets.open("meditation/packages.json").bufferedReader().use { it.readText() }
    val attr = AudioPackage.getPackageListFrom(json)
    attr.packages.forEach { packages[it.id] = it }
    facts.addAll(attr.meta.facts)
    val prefs = MTPrefs(context)
    completedSessions.addAll(prefs.getStringSet("meditation_completed_sessions", emptySet()))
    viewedPackages.addAll(prefs.getStringSet("meditation_viewed_packages", emptySet()))
  }

  fun getPackage(packageId: String): AudioPackage? = packages[packageId]

  fun getPackageIdForSession(sessionId: String): String? = sessionPackageIds[sessionId]

  fun getPackageForSession(sessionId: String): AudioPackage? =
      getPackageIdForSession(sessionId)?.let { packages[it] }

  /** The pack id of a session's media id, or "" when no package holds it. */
  fun getPackId(mediaId: String): String = getPackageIdForSession(mediaId) ?: ""

  fun getMetadata(mediaId: String): MediaMetadataCompat? = metadataByPack[getPackId(mediaId)]?.get(mediaId)

  /** The package a locked session leads to when the user goes premium from it. */
  fun getSessionTarget(sessionId: String): String? = getPackageIdForSession(sessionId)

  fun isSessionUnlocked(sessionId: String): Boolean = completedSessions.contains(sessionId)
}
