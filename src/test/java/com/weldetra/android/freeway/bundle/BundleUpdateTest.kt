/*
 * Checks how the sync job keeps the React Native bundle up to date from the server. Each test
 * starts the server, signs a user in, starts WorkManager and publishes a zipped bundle with a
 * checksum, then calls sync() and inspects three things: the server's download counts, what was
 * unpacked under filesDir/bundle/kaylee, and which main.jsbundle BundleUtils.resolveBundle
 * chooses. A bundle is unpacked only when its MD5 matches the published one and its version is
 * plain numbers. Otherwise resolving falls back to the asset copy.
 */
package com.weldetra.android.freeway.bundle

import androidx.work.WorkManager
import com.weldetra.android.kaylee.job.SyncJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SignedIn
import server.StandIn
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The sync job updates the React Native bundle from the server. */
@RunWith(RobolectricTestRunner::class)
class BundleUpdateTest {
  private val app get() = SignedIn.app

  private fun zip(version: String): ByteArray {
    val out = ByteArrayOutputStream()
    ZipOutputStream(out).use { zip ->
      zip.putNextEntry(ZipEntry("package.json"))
      zip.write("""{"name":"kaylee","platform":"android","version":"$version"}""".toByteArray())
      zip.putNextEntry(ZipEntry("main.jsbundle"))
      zip.write("/* bundle $version */".toByteArray())
    }
    return out.toByteArray()
  }

  /**
   * Lower-case hex MD5 of the bytes, two digits per byte, matching the format published beside
   * each bundle.
   */
  private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

  /** The job as WorkManager runs it (see MedicationTest for why the process name is set). */
  private fun sync() {
    // A delay of 0 queues the job to run at once; the wait below covers every work item tagged
    // kaylee.SyncJob.now.
    SyncJob.enqueueDelayed(app, 0)
    val work = WorkManager.getInstance(app)
    SignedIn.idleUntil { work.getWorkInfosByTag("kaylee.SyncJob.now").get().all { it.state.isFinished } }
  }

  @Test fun syncUnpacksANewerBundleOnlyWhenItsMd5Matches() {
    val bundles = StandIn.start().bundles
    SignedIn.user()
    SignedIn.runWorkManager()
    val bundle = File(app.filesDir, "bundle/kaylee/2")

    // The bundle is right but its checksum belongs to zip("3"), so it is downloaded once and then
    // rejected: nothing lands in bundle/kaylee/2 and resolving keeps the asset.
    bundles.publish("2", zip("2"), md5(zip("3")))
    sync()
    assertEquals(mapOf("2" to 1), bundles.downloads)
    assertFalse(bundle.exists())
    assertEquals("assets://kaylee/main.jsbundle", BundleUtils.resolveBundle(app, "kaylee", false).first)

    // The same version is republished with its true checksum, so the next sync downloads it again
    // and unpacks it.
    bundles.publish("2", zip("2"), md5(zip("2")))
    sync()
    assertEquals(File(bundle, "main.jsbundle").path, BundleUtils.resolveBundle(app, "kaylee", false).first)
    assertEquals("/* bundle 2 */", File(bundle, "main.jsbundle").readText())

    // Nothing newer on the server: nothing is downloaded.
    sync()
    // The count stays at 2 because the installed version 2 already equals the server's.
    assertEquals(mapOf("2" to 2), bundles.downloads)
  }

  /** A bundle whose package.json version is not plain numbers ("2-beta") is passed over, not fatal to resolving. */
  @Test fun aBundleWhoseVersionIsNotPlainNumbersIsSkipped() {
    val bundles = StandIn.start().bundles
    SignedIn.user()
    SignedIn.runWorkManager()
    // The bundle is published as "2" but its package.json says "2-beta".
    bundles.publish("2", zip("2-beta"), md5(zip("2-beta")))
    sync()
    // The unpacked folder takes its name from package.json, not from the published version.
    assertTrue(File(app.filesDir, "bundle/kaylee/2-beta/main.jsbundle").exists())
    assertEquals("assets://kaylee/main.jsbundle", BundleUtils.resolveBundle(app, "kaylee", false).first)
  }
}
