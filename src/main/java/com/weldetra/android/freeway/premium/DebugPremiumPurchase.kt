/*
 * A debug screen built with Compose lets a user pick a product id, fetch its details, and start a
 * purchase by tapping those details. Every selection, whether from the dropdown, the text field or
 * the subscription switch, goes through onProductChange. That function replaces the running lookup
 * job, asks the IapAgent for products and stores the result only when exactly one product comes
 * back. A second path queries the BillingClient directly and shows the raw product details.
 * Purchase results come back through the listener callbacks: onPurchased opens a progress dialog
 * and calls verify2, and onVerified closes the dialog and posts a success or failure message.
 */
package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.describe
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.functions.Actions
import timber.log.Timber

class DebugPremiumPurchase: BaseActivity(), IapAgentEventListener {

  @Inject
  lateinit var iAppInfo: IAppInfo

  @Inject
  lateinit var iapAgentFactory: IapAgent.Factory

  @Inject
  lateinit var billingClientWrapper: BillingClientWrapper

  /**
   * Created in onCreate from the injected factory, so reading it before onCreate throws for an
   * uninitialized lateinit.
   */
  lateinit var iapAgent: IapAgent

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to run before the factory is read on the next line, or the lateinit field
    // would throw.
    AndroidInjection.inject(this)
    iapAgent = iapAgentFactory.create()
    // Registering this activity as the listener is what routes onPurchased and onVerified back
    // here.
    iapAgent.eventListener = this

    // This flag is passed to View. While it is false, each lookup job stops right after its toast,
    // and tapping the details never launches a purchase.
    val enableUpsale = false
    val subIds = listOf(
      "iap.premium.renewable.12months.10off.v5",
      "premium.subs.12months",
      "winter.compat",
      "winter.test.all",
    )
    val composeView = ComposeView(this)
    setContentView(composeView)
    composeView.setContent {
      iAppInfo.reportMissingActivity()

      View(enableUpsale, subIds)
    }
  }

  /**
   * Holds the latest lookup coroutine, so a new selection can cancel the one still waiting or
   * running.
   */
  var productJob: Job? = null

  /**
   * Assigned on the UI thread in onPurchased and dismissed in onVerified, so onVerified relies on
   * onPurchased having created it first.
   */
  lateinit var progressDialog: ProgressDialog

  override fun onPurchased(
    allowed: Boolean, msg: String, code: Int, purchase: IapPurchase?, product: IapProduct
  ) {
    Timber.d("onPurchased: $allowed $msg $code \npurchase: ${purchase?.describe()}")

    // Only an allowed result that carries a purchase goes on to verification; every other result
    // is just logged.
    if (allowed && purchase != null) {
      // Showing the dialog is posted to the UI thread, and verify2 is called immediately without
      // waiting for the dialog to appear.
      runOnUiThread {
        progressDialog = ProgressDialog(this)
        progressDialog.show()
      }
      iapAgent.verify2(purchase)
    }
  }

  override fun onConsumed(
    allowed: Boolean,
    msg: String,
    purchases: MutableList<IapPurchase>,
    consumedPurchases: MutableList<IapPurchase>,
  ) {
  }

  override fun onAcknowledged(
    allowed: Boolean,
    msg: String?,
    purchases: MutableList<IapPurchase>,
    acknowledgedPurchases: MutableList<IapPurchase>,
  ) {
  }

  override fun onPlanUpdated(allowed: Boolean, msg: String?) {
  }

  override fun onVerified(
    allowed: Boolean, msg: String, purchases: List<IapPurchase>?, activeSubscriptions: List<IapPurchase>?
  ) {
    Timber.d("onVerified: $allowed $msg")
    runOnUiThread {
      progressDialog.dismiss()
    }
    if (allowed) {
      postOnUiThreadIntPair(R.string.verify_success, 0)
    } else {
      postOnUiThreadIntString(0, "Fail to verify with Example Server.")
    }
  }

  @Composable
  fun View(
    enableUpsale: Boolean,
    productIds: List<String>,
  ) {
    val scope = rememberCoroutineScope()

    // Picks SUBS or INAPP for both lookup paths and starts in subscription mode.
    val subscriptionMode = remember { mutableStateOf(true) }
    val productIdTb = remember { mutableStateOf("") }
    val productTb = remember { mutableStateOf<IapProduct?>(null) }
    val expanded = remember { mutableStateOf(false) }
    val isProductRequestSupported = remember { mutableStateOf(false) }
    // Once the client is connected, this records whether PRODUCT_DETAILS reports OK, and that
    // value controls the query button and the result text below.
    billingClientWrapper.whenConnected { client ->
      isProductRequestSupported.value =
        billingClientWrapper.billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == BillingClient.BillingResponseCode.OK
    }

    // Updates the shown id, clears the previous product and cancels the previous job before
    // starting a new one. With a delay of 2000, typing "a" and then "ab" inside two seconds
    // cancels the first job while it waits, so only "ab" is queried. The access check runs before
    // the delay, though, so the toast appears on every keystroke.
    fun onProductChange(product_id: String, delayTime: Long = 0) {
      productIdTb.value = product_id
      productTb.value = null
      productJob?.cancel()
      productJob = scope.launch{
        if (!enableUpsale) {
          Toast.makeText(this@DebugPremiumPurchase, "Sorry. Access denied", Toast.LENGTH_SHORT).show()
          return@launch
        }
        delay(delayTime)
        iapAgent.googleClient.productCache.evictAll()
        val type = if(subscriptionMode.value) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        val data = iapAgent.queryProducts(product_id, type)

        // A single product fills productTb. Any other count, for example zero, shows a toast such
        // as "error. find 0 products" and leaves productTb null.
        data.subscribe(
          {
            if (it.size == 1) {
              productTb.value = it.first()
            } else {
              val errorMsg = "error. find ${it.size} products"
              Toast.makeText(this@DebugPremiumPurchase, errorMsg, Toast.LENGTH_SHORT).show()
            }
          }, { },
        )
      }
    }

    // Holds the text from the direct BillingClient query; the button clears it before each new
    // request.
    val resultTxt = remember { mutableStateOf("") }

    // Lists the details of the current product id for the selected product type
    fun queryProductDetail(client: BillingClient) {
      // Takes the id from productIdTb and the type from the switch, then builds a one-product
      // request that skips the agent entirely.
      val type = if (subscriptionMode.value) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
      val params = QueryProductDetailsParams.newBuilder()
        .setProductList(
          listOf(
            QueryProductDetailsParams.Product.newBuilder()
              .setProductId(productIdTb.value)
              .setProductType(type)
              .build()
          )
        )
        .build()
      // The result is applied on the UI thread, with one description per line. The regex turns any
      // whitespace before a colon into ": ", so "price :5" becomes "price: 5".
      client.queryProductDetailsAsync(params) { _, productDetailsList ->
        runOnUiThread {
          resultTxt.value = productDetailsList.joinToString("\n") {
            it.describe().replace("\\s*:".toRegex(), ": ")
          }
        }
      }
    }

    Box(
      modifier = Modifier
        .fillMaxSize()
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(16.dp),
        verticalArrangement = Arrangement.Top,
      ) {
        // Tapping anywhere on the row opens the dropdown of fixed ids.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = true },
          horizontalArrangement = Arrangement.Start
        ) {

          Text("Product Id: ${productIdTb.value}")

          DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
              expanded.value = false
            },
            modifier = Modifier.fillMaxWidth(),
          ) {
            // Picking an id closes the menu and starts its lookup with no delay.
            productIds.forEach { id ->
              DropdownMenuItem(
                onClick = {
                  expanded.value = false
                  onProductChange(id)
                },) {
                Text(id)
              }
            }
          }
        }
        // The field shows productIdTb, which onProductChange sets right away, so typed text
        // appears at once while the lookup waits two seconds.
        OutlinedTextField(
          value = productIdTb.value,
          onValueChange = { id ->
            onProductChange(id, delayTime = 2000L)
          }, label = { Text("productId") },
          modifier = Modifier.clickable { expanded.value = true },
        )


        Row(
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text("Is subscription?")
          // Toggling the switch looks up the same id again under the new product type.
          Switch(checked = subscriptionMode.value, onCheckedChange = {
            subscriptionMode.value = it

            onProductChange(productIdTb.value)
          })
        }


        // Uses the same colon formatting as the direct query and shows nothing while no single
        // product is loaded.
        val productDetailsTxt = productTb.value?.describe()?.replace("\\s*:".toRegex(), ": ") ?: ""
        Text(productDetailsTxt,
          modifier = Modifier.clickable {
            // A purchase starts only when upsale is enabled and a product has been loaded. The
            // activity is passed as the host for the billing flow.
            if (enableUpsale && productTb.value != null) {
              iapAgent.launchPurchaseFlow(productTb.value!!, null, this@DebugPremiumPurchase)
            }
          })
        Text("isProductDetailSupported: ${isProductRequestSupported.value}")
        // The query button and its result text appear only after the feature check has succeeded.
        if (isProductRequestSupported.value) {
          Button(
            onClick = {
              resultTxt.value = ""
              billingClientWrapper.whenConnected { client ->
                queryProductDetail(billingClientWrapper.billingClient)
              }

            },) {
            Text(text = "query purchase")
          }

          val scroll = rememberScrollState()
          Text(resultTxt.value,
            modifier = Modifier
              .fillMaxHeight()
              .verticalScroll(scroll))
        }
      }
    }
  }
}
