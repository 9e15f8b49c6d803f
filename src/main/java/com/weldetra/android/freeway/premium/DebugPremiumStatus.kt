/*
 * A debug screen that lists this device's in-app purchases, newest first, and lets the user redeem
 * them. onCreate injects dependencies, builds PurchasePrefs and an IapAgent, wires the redeem and
 * refresh buttons, then loads the list once. loadPurchases queries the agent, moves the result to
 * the main thread and installs a fresh PurchaseAdapter. redeemPurchases asks the agent to restore
 * all purchases and reloads the list on success. Both paths share one progress bar and one info
 * text, showing the bar at the start and hiding it when the result arrives.
 */
package com.weldetra.android.freeway.premium

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.prime.R
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate

import dagger.android.AndroidInjection

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers

class DebugPremiumStatus : BaseActivity() {

  @Inject lateinit var iapAgentFactory: IapAgent.Factory

  @Inject lateinit var userPlanManager: RNUserPlanManager

  /**
   * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var purchasePrefs: PurchasePrefs

  /**
   * Built once per activity in onCreate and reused by both the load and redeem paths.
   */
  lateinit var iapAgent: IapAgent

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the @Inject fields are set before anything below
    // reads them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_debug_premium_status)
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    enableHomeAsUp()
    findViewById<TextView>(R.id.packageNameView).text = packageName
    purchasePrefs = PurchasePrefs(applicationContext)
    iapAgent = iapAgentFactory.create()
    findViewById<RecyclerView>(R.id.purchaseList).layoutManager = LinearLayoutManager(this)
    findViewById<Button>(R.id.redeemBtn).setOnClickListener { this.redeemPurchases() }
    findViewById<Button>(R.id.refreshBtn).setOnClickListener { loadPurchases() }
    // Loads immediately, so the list fills without a refresh tap.
    loadPurchases()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's up arrow, enabled by enableHomeAsUp, closes this screen.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  class PurchaseVH(val containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
      containerView)

  /**
   * Renders a fixed snapshot of purchases; the context serves date formatting, the clipboard and
   * toasts.
   */
  class PurchaseAdapter(private val purchases: List<IapPurchase>,
      val purchasePrefs: PurchasePrefs, val context: android.content.ContextWrapper) : androidx.recyclerview.widget.RecyclerView.Adapter<PurchaseVH>() {
    override fun onBindViewHolder(holder: PurchaseVH, position: Int) {
      val purchase = purchases[position]
      holder.containerView.findViewById<TextView>(R.id.purchaseText).text = StringBuilder().apply {
        // purchaseTime is divided by 1000 before formatting, e.g. 1500000000000 becomes
        // 1500000000.
        append("purchaseTime ").append(SimpleDate.fromTimestamp(purchase.purchaseTime / 1000).formatShort(context))
        append("\n")
        append("token: ").append(purchase.token)
        append("\n")
        append("productId: ").append(purchase.productId)
        append("\n")
        // The verified flag comes from local PurchasePrefs, so it changes only after a redeem and
        // reload.
        append("verified: ").append(purchasePrefs.isTokenVerified(purchase.token))
      }
      // The listener is set on every bind, replacing the old one, so a recycled row copies its
      // current purchase.
      holder.containerView.setOnClickListener {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("premium", "token: ${purchase.token}\nproductId: ${purchase.productId}}")
        clipboard.primaryClip = clip
        Toast.makeText(context, "Purchase info copied to your clipboard. Paste it to Acme CX.", Toast.LENGTH_LONG).show()
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseVH {
      val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_debug_purchase, parent, false)
      return PurchaseVH(itemView)
    }

    override fun getItemCount(): Int {
      return purchases.size
    }
  }

  private fun redeemPurchases() {
    findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    Swerve.reset()
    // On success the list is reloaded so the verified flags reflect the restored purchases.
    iapAgent.queryAndRestoreAllPurchases { success, text ->
      findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
      if (success) {
        showToastText(text, Toast.LENGTH_LONG)
        loadPurchases()
      } else {
        // On failure the list is left as is, so rows can still be tapped to copy their details.
        findViewById<TextView>(R.id.infoText).text = "Redeem failed. Try again or click the item to copy it to clipboard and contact our CX"
        showToastText(text, Toast.LENGTH_LONG)
      }
    }
    // Shown as soon as the request starts, not when it finishes, since the callback arrives later.
    showToastText("Please wait... It may take a few minutes.", Toast.LENGTH_LONG)
  }

  private fun loadPurchases() {
    findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    // Results are observed on the main thread because both handlers touch views.
    iapAgent.queryPurchases("all")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ purchases ->
          findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
          // Each load installs a new adapter over a sorted copy, e.g. times 5, 9, 2 show as 9, 5,
          // 2; an empty result still replaces old rows.
          findViewById<RecyclerView>(R.id.purchaseList).adapter = PurchaseAdapter(
              purchases.sortedByDescending { it.purchaseTime }, purchasePrefs, this)
          if (purchases.isEmpty()) {
            findViewById<TextView>(R.id.infoText).text = "No purchase found"
          } else {
            findViewById<TextView>(R.id.infoText).text = "Click redeem to verify your purchases. \nIf not work, click the item you want to redeem to copy it to clipboard.\nThen sent it to Acme CX."
          }
        }, {
          // The error handler hides the progress bar too, so the screen is not left showing a
          // spinner.
          findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
          findViewById<TextView>(R.id.infoText).text = "Failed to get your purchases.\n" +
              "Please make sure if you have logged into Play Store with correct account.\n" +
              "If still not work, please take a screenshot of the Play store purchase history and then contact our CX. Thank you very much!"
          showToastText(".", Toast.LENGTH_LONG)
        })
  }
}
