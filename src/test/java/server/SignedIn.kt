package server

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.prime.utils.TimeUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * A user signed up on the backend stand-in and signed in on the device as the sign-up screens
 * leave it (account through the host's AccountManager, user stored, a pregnancy due in 100 days).
 * Call StandIn.start() first (in @BeforeClass).
 */
object SignedIn {
  val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** A small JPEG in the app's cache, as a gallery or camera hands back. */
  fun picture(name: String = "bump.jpg"): java.io.File = java.io.File(app.cacheDir, name).apply {
    outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
      .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
  }

  /** A device always has an Android id, which the request interceptor sends; Robolectric's has none. */
  fun giveTheDeviceAnAndroidId(app: NurtureApplication = SignedIn.app) {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
  }

  /** major = 1: the user confirmed at sign-up being of age (BoardingViewModel sends it then). */
  private var signedUp = 0

  /**
   * The stand-in lives as long as the test JVM, so each call signs up a new e-mail unless given one.
   * app: the Application itself while it is being created (RuntimeEnvironment has none until its onCreate ends).
   */
  fun user(email: String = "kay${++signedUp}@example.test", password: String = "secret12", major: Int = 0,
           app: NurtureApplication = SignedIn.app, dueInDays: Long = 100): User {
    giveTheDeviceAnAndroidId(app)
    val user = Gson().fromJson(call("users/v2/signup",
      """{"userinfo":{"email":"$email","password":"$password","first_name":"Kay"${if (major > 0) ",\"major\":$major" else ""}}}""")["dict"], User::class.java)
    app.nurtureAccounts.createAccount(user.email, user.encryptedToken, user.firstName)
    app.userManager.login(user)
    val dueDate = System.currentTimeMillis() / 1000 + dueInDays * 24 * 3600
    app.userManager.dbModel.savePregnancies(arrayOf(Gson().fromJson(
      """{"id":1,"status":0,"due_date":$dueDate,"time_created":1}""", Pregnancy::class.java)))
    return user
  }

  /**
   * A device names the app's process after its package, and WorkManager runs work only there;
   * Robolectric leaves the name null, so the app's WorkManager is made again once it is set (after
   * the one it replaces has stored what was enqueued so far, such as the sign-up's push), with the
   * app's worker factory and an executor that counts the workers still running.
   */
  fun runWorkManager() {
    runCatching { WorkManagerImpl.getInstance(app).getWorkInfosByTag("kaylee.SyncJob.now").get() }
    app.applicationInfo.processName = app.packageName
    val workers = Executors.newFixedThreadPool(4)
    val config = Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory).setExecutor { task ->
      working.incrementAndGet()
      workers.execute { try { task.run() } finally { working.decrementAndGet() } }
    }.build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
  }

  /** Workers' doWork calls handed to WorkManager's executor and not yet returned. */
  private val working = AtomicInteger()

  /** Idles the main looper until the condition holds (for at most 10 s), then once more. */
  fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Sync jobs that runSyncJob has seen end. */
  private val syncJobsDone = HashSet<UUID>()

  /**
   * Runs the sync job that the app enqueued (SyncJob.enqueueDelayed) now, as WorkManager's
   * TestDriver.setInitialDelayMet would: WorkManager 2.7 times the delay by the wall clock, which the
   * looper's clock does not follow. Waits for it to end, then for the next second, since a push
   * sends only rows changed after the second it started in. expected = false: none may be waiting.
   * A job ends when no worker runs any more, not when WorkManager calls it finished: each
   * enqueueDelayed cancels the jobs under the tag, a running one too (a pull that changes the
   * pregnancy cancels its own job), and a cancelled worker's doWork goes on, its push included.
   * Quiet twice, with the main looper idled between (where WorkManager starts a worker's doWork).
   */
  fun runSyncJob(expected: Boolean = true) {
    val work = WorkManagerImpl.getInstance(app)
    fun jobs() = work.getWorkInfosByTag("kaylee.SyncJob.now").get()
    if (expected) waitFor("a sync job") { jobs().any { it.id !in syncJobsDone } }
    val started = HashSet<UUID>()
    var quiet = 0
    waitFor("the sync job to end") {
      val idle = working.get() == 0
      val waiting = jobs().filter { !it.state.isFinished }.onEach { if (started.add(it.id)) work.startWork(it.id.toString()) }
      if (idle && waiting.isEmpty()) ++quiet > 1 else { quiet = 0; false }
    }
    syncJobsDone += jobs().map { it.id }
    val pushed = app.getSharedPreferences("sync", Context.MODE_PRIVATE).getLong("lastPushTime", 0)
    waitFor("the next second") { TimeUtil.now() > pushed }
  }

  /** Idles the main looper until the condition holds; a minute without it is a hang, not a slow machine. */
  fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
      check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
      Thread.sleep(10)
    }
  }

  /** Whether both views are laid out with a size and neither is drawn over the other (a row need not be on a window). */
  fun apart(a: View, b: View): Boolean {
    val (ra, rb) = listOf(a, b).map { v ->
      val at = generateSequence(v) { it.parent as? View }.fold(Point()) { p, it -> p.apply { offset(it.left, it.top) } }
      Rect(at.x, at.y, at.x + v.width, at.y + v.height)
    }
    return !ra.isEmpty && !rb.isEmpty && !Rect.intersects(ra, rb)
  }

  /** The words that the view and the views in it show (visible ones, not blank). */
  fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }

  /** Whether the view, or a view in it, shows the text (as part of its words). */
  fun shows(view: View, text: String) = ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

  /** The list's row that shows the text, each row scrolled to in turn (a RecyclerView binds only the rows in sight). */
  fun row(list: RecyclerView, text: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf { p ->
    list.scrollToPosition(p)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(p)?.itemView?.takeIf { shows(it, text) }
  }

  /** A finger's tap at the view's centre, through its window; the click it posts runs before the next step (starting a screen drops it). */
  fun tap(view: View) {
    idleUntil { true }
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
      view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a press that redraws holds the click back until the next frame
  }

  /** POSTs JSON to a service.example endpoint of the stand-in and returns the answer. */
  fun call(endpoint: String, json: String, token: String? = null): JsonObject {
    val url = URL(System.getProperty(BackendStandIn.PROPERTY) + "service.example/android/" + endpoint)
    val c = url.openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    if (token != null) c.setRequestProperty("Authorization", token)
    c.outputStream.use { it.write(json.toByteArray()) }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
  }
}
