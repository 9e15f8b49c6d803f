package com.weldetra.android.meditation.audio.content

import android.support.v4.media.MediaMetadataCompat

/**
 * The meditation packages known to the app, keyed by package id in the order they were added,
 * with lookups from a session id to its package and the per-pack media metadata the playback
 * service builds. Completed sessions and viewed packages are kept for the life of the process.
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
