package com.weldetra.android.kaylee.sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.Note
import com.weldetra.android.kaylee.prefs.SyncPrefs
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.SignedIn

/** SyncJob pushes what the app changed and pulls what the server got elsewhere. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSyncTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @Test fun aNoteWrittenHereReachesTheServerAndOneFromElsewhereArrives() {
    val user = SignedIn.user()
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false) // the sign-up's own push, if any, ends first
    val today = SimpleDate.today()

    // Saved as the note editor saves it; the save itself sends nothing, the sync after edits does.
    val note = Note.create(app, today)
    note.setTrimmedContent("First kick felt today")
    note.updateTimeModified()
    app.userManager.dbModel.saveNotes(arrayOf(note))
    PushService.schedule(app)
    fun serverNotes() = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject
      .getAsJsonArray("notes")?.map { it.asJsonObject["content"].asString }.orEmpty()
    SignedIn.runSyncJob()
    assertEquals(listOf("First kick felt today"), serverNotes())

    // The partner's phone adds a note; the periodic sync that the account starts pulls it here.
    SignedIn.call("users/push", """{"data":{"notes":[{"uuid":"other-1","content":"Hiccups at night",
      "date":${today.startOfDayEpochSeconds()},"time_created":1}]}}""", user.encryptedToken)
    // The periodic sync waits for a connected network, which WorkManager counts only once validated, as a device's is.
    val network = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
    app.nurtureAccounts.syncAccount()
    fun localNotes() = app.userManager.dbModel.getNotesOnDate(today).map { it.content }.sorted()
    SignedIn.waitFor("the periodic sync's pull") { localNotes().size == 2 }
    assertEquals(listOf("First kick felt today", "Hiccups at night"), localNotes())
  }

  @Test fun aNoteSavedInTheSecondOfTheLastPushGoesOutWithTheNext() {
    val user = SignedIn.user()
    SignedIn.runWorkManager()
    SignedIn.runSyncJob(expected = false)
    val note = Note.create(app, SimpleDate.today())
    note.setTrimmedContent("Craving lemons")
    note.updateTimeModified()
    app.userManager.dbModel.saveNotes(arrayOf(note))
    // The last push started in the same second, after its notes were read.
    SyncPrefs(app)
    SyncPrefs.preferences.get().edit().putLong("lastPushTime", note.timeModified).commit()
    PushService.schedule(app)
    SignedIn.runSyncJob()
    assertEquals(listOf("Craving lemons"), SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject
      .getAsJsonArray("notes")?.map { it.asJsonObject["content"].asString })
  }
}
