/*
 * Shows the user's health profile as a list whose adapter is built from injected user, sync and
 * database services. Dagger injection runs before super.onCreate, and the view binder fills
 * recyclerView after setContentView, so the adapter setup has both its dependencies and its view.
 * Each resume rebinds the whole list and logs a page impression, and each stop enqueues a delayed
 * sync job.
 */
package com.weldetra.android.kaylee.ui.healthprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import javax.inject.Inject

open class HealthProfileActivity : BaseActivity() {

  @Inject lateinit var userManager: UserManager
  @Inject lateinit var syncManager: SyncManager
  @Inject lateinit var dbModel: DbModel
  /**
   * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var adapter: HealthProfileAdapter

  // Bound by the view injector
  @JvmField var recyclerView: RecyclerView? = null

  final override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so that the @Inject fields are set before the base class or the
    // rest of onCreate uses them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.health_profile_activity)
    // Fills recyclerView from the inflated layout, so it must come after setContentView.
    ButterKnife.inject(this)

    // Throws if the theme provides no action bar.
    val actionBar = supportActionBar!!
    actionBar.setTitle(R.string.title_activity_health_profile)
    actionBar.setDisplayHomeAsUpEnabled(true)
    actionBar.setDisplayShowHomeEnabled(false)

    adapter = HealthProfileAdapter(this, userManager, syncManager, dbModel)
    recyclerView!!.setLayoutManager(LinearLayoutManager(this))
    recyclerView!!.setAdapter(adapter)
    recyclerView!!.setItemAnimator(FadeInAnimator())
  }

  final override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  final override fun onResume() {
    super.onResume()
    // Rebinds every row each time the screen returns to the foreground.
    adapter.notifyDataSetChanged()
    Blaster.dispatch("page_impression_health_profile", null)
  }

  final override fun onStop() {
    SyncJob.enqueueDelayed(applicationContext, 100L)
    super.onStop()
  }

  /**
   * Opens this activity without passing the input string, and parseResult gives true for any
   * result code.
   */
  open class ChangeHealthProfileContact : ActivityResultContract<String, Boolean>() {

    final override fun createIntent(context: Context, input: String): Intent {
      return Intent(context, HealthProfileActivity::class.java)
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
      return true
    }
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
