/*
 * Loads baby-registry data from the user API when the screen is created and shows a progress bar
 * while the request runs. When the response arrives, one of two page layouts is chosen by the
 * response type, and a shared Render helper fills it with a header image, a headline and registry
 * or product lists. The chosen page object is kept so that onDestroy can ask it whether the user
 * registered; onDestroy then stores that flag and the dismissal time in TutorialPrefs and reports
 * the dismissal to the server. Handlers named onEventMainThread take click events, log them, and
 * open registry links, product details or category pages, or finish the screen.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContentHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.react.bridge.Arguments
import com.weldetra.android.databinding.ActivityBabyRegistryBinding
import com.weldetra.android.databinding.PageBabyRegistryTestaBinding
import com.weldetra.android.databinding.PageBabyRegistryTestbBinding
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.api.base.NurtureDataResponse
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.BrowseRegistryCategoryEvent
import com.weldetra.android.kaylee.event.ProductRegistryActionClickEvent
import com.weldetra.android.kaylee.event.RegistryActionClickEvent
import com.weldetra.android.kaylee.event.RegistryFinishActivityEvent
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import rx.Observable
import timber.log.Timber
import javax.inject.Inject

class BabyRegistryActivity : BaseActivity() {
    @Inject lateinit var thumbor: Thumbor
    @Inject lateinit var userClient: UserClient
    private lateinit var picasso: Picasso

    private var density = 0f
    private var screenWidth = 0
    /**
     * Set only after a successful response with data; it stays null if the request fails or the
     * activity finishes first, and onDestroy then treats the user as not registered.
     */
    private var registryPage: RegistryPageImpl? = null

    private lateinit var tutorialPrefs: TutorialPrefs
    private lateinit var binding: ActivityBabyRegistryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityBabyRegistryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        BabyRegistryPrefs(this)
        tutorialPrefs = TutorialPrefs(this)
        // Milliseconds are divided down to whole seconds, so 12,345 ms is stored as 12; onDestroy
        // writes the value again when the screen closes.
        tutorialPrefs.setBabyRegistryPopupLastDismissSec(System.currentTimeMillis() / 1000)

        picasso = Picasso.with(this)
        density = resources.displayMetrics.density
        screenWidth = resources.displayMetrics.widthPixels

        binding.progressBar.visibility = View.VISIBLE
        // Falls back to -1 when there is no intent or no extra, and the value is sent to
        // getBabyRegistries unchanged.
        val forceType = intent?.getIntExtra(EXTRA_FORCE_TYPE, -1) ?: -1
        // Display page
        val call = userClient.apiProvider.get().getBabyRegistries(forceType)
        val observable = ContentHelpers.ioToMainThread(call, call) as Observable<NurtureDataResponse<RegistryData>>

        // The subscription goes through bindUntilEvent with DESTROY, so it is keyed to this
        // activity's destruction rather than to its pause.
        BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, observable)
            .subscribe(
                { response ->
                    if (response.rc != 0 || response.data == null) {
                        // A non-zero rc or missing data closes the screen, and the return skips
                        // layout selection and the progress-bar update below.
                        finish()
                        return@subscribe
                    }

                    // Type 1 shows layout A, any other type shows layout B
                    when (response.data.type) {
                        1 -> {
                            val binding = PageBabyRegistryTestaBinding.inflate(layoutInflater)
                            // Replaces the layout inflated in onCreate; from here on, the
                            // activity-level binding field no longer describes the visible views.
                            setContentView(binding.root)
                            val page = BabyRegistryTestAPage(binding)
                            registryPage = page
                            val registryData: RegistryData = response.data

                            val render = Render(
                                this@BabyRegistryActivity,
                                thumbor,
                                picasso,
                                screenWidth,
                                density,
                            )

                            binding.firstImage.setOnClickListener { page.onBackButtonClick() }

                            // TextUtils.isEmpty is true for both null and "", so either value
                            // skips the image load.
                            if (!TextUtils.isEmpty(registryData.headImage)) {
                                render.loadImage(
                                    binding.secondImage,
                                    render.buildThumborUrl(
                                        render.sizeDp, binding.constraintLayout.height, registryData.headImage,
                                    ),
                                )
                            }

                            binding.firstHtmlText.text = registryData.headline

                            val registries = registryData.registries
                            val context = render.context
                            // With no registries, the horizontal list gets no layout manager or
                            // adapter and stays blank.
                            if (registries.isNotEmpty()) {
                                val manager = LinearLayoutManager(context)
                                manager.orientation = LinearLayoutManager.HORIZONTAL
                                binding.secondRecyclerView.layoutManager = manager
                                binding.secondRecyclerView.adapter = ThinCardRegistryAdapter(render, registries)
                            }

                            binding.firstTextView.text = registryData.productRmdSection.sectionTitle
                            binding.firstRecyclerView.layoutManager = LinearLayoutManager(context)
                            // Each category becomes a Parent wrapper, and the list is copied into
                            // an ArrayList before it reaches the adapter.
                            val parents = ArrayList(
                                registryData.productRmdSection.categories.map { RecommendProductAdapter.Parent(it) },
                            )
                            // With no categories, the recycler view gets no adapter, so nothing is
                            // drawn.
                            if (parents.isNotEmpty()) {
                                // The first category starts expanded
                                parents[0].expanded = true
                                binding.firstRecyclerView.adapter = RecommendProductAdapter(parents, render)
                            }
                        }
                        else -> {
                            val binding = PageBabyRegistryTestbBinding.inflate(layoutInflater)
                            setContentView(binding.root)
                            val page = BabyRegistryTestBPage(binding)
                            registryPage = page
                            val registryData: RegistryData = response.data

                            val render = Render(
                                this@BabyRegistryActivity,
                                thumbor,
                                picasso,
                                screenWidth,
                                density,
                            )

                            // Read once from the intent so that both link listeners pass the same
                            // source value.
                            val pageSource = source
                            binding.firstImage.setOnClickListener { page.onBackButtonClick() }
                            binding.firstHtmlText.setOnClickListener { page.onAlreadyRegisteredClick(pageSource) }
                            binding.thirdHtmlText.setOnClickListener { page.onRegisterLaterClick(pageSource) }

                            if (!TextUtils.isEmpty(registryData.headImage)) {
                                render.loadImage(
                                    binding.secondImage,
                                    render.buildThumborUrl(
                                        render.sizeDp, binding.constraintLayout.height, registryData.headImage,
                                    ),
                                )
                            }

                            binding.secondHtmlText.text = registryData.headline

                            val context = render.context
                            binding.recyclerView.layoutManager = LinearLayoutManager(context)
                            // Unlike layout A, the adapter is set even when the registry list is
                            // empty.
                            binding.recyclerView.adapter = RegistryAdapter(render, registryData.registries)

                            // The two links appear only after the page data has been bound.
                            binding.firstHtmlText.visibility = View.VISIBLE
                            binding.thirdHtmlText.visibility = View.VISIBLE
                        }
                    }

                    // This is the activity-level binding field, not the page binding declared
                    // inside either branch, so it targets the progress bar from the layout
                    // inflated in onCreate.
                    binding.progressBar.visibility = View.GONE
                },
                { finish() },
            )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a screen opened by this one logs a second
        // impression.
        Blaster.logWithParam("page_impression_baby_registry_promo_popup", "page_source", source)
    }

    override fun onDestroy() {
        super.onDestroy()
        val now = System.currentTimeMillis()
        tutorialPrefs.setBabyRegistryPopupLastDismissSec(now / 1000)

        // The comparison with true turns a null page or a null answer into false.
        val shouldShowTutorial = registryPage?.shouldShowTutorial(tutorialPrefs) == true
        tutorialPrefs.setBabyRegistryPopupRegistered(shouldShowTutorial)

        // The dismissal result is only written to the debug log, and errors are dropped by the
        // empty handler; the subscription is not tied to the lifecycle, because the activity is
        // already being destroyed.
        val call = userClient.apiProvider.get().dismissBabyRegistries(
            if (shouldShowTutorial) 1 else 0,
        )

        (ContentHelpers.ioToMainThread(call, call) as Observable<JsonResponse>).subscribe(
            {
                Timber.d(
                    "registerLaterLink, dismissBabyRegistry($shouldShowTutorial) result: ${it.rc}",
                )
            },
            { },
        )
    }

    fun onEventMainThread(event: RegistryActionClickEvent) {
        // The target name comes from the clicked event and is logged together with the launch
        // source.
        Blaster.logWithTwoParams("button_click_baby_registry_to_create", "page_source", source, "target_type", event.targetName)

        val type = event.type
        // The click is reported as fire-and-forget with empty handlers, so opening the link below
        // does not wait for the server.
        val call = userClient.apiProvider.get().logSignupRegistryClick(type)
        (AppHelpers.ioToMainThread(call, call) as Observable<JsonResponse>).subscribe(
            { },
            { },
        )

        BabyRegistryUtils.openRegistryLink(this@BabyRegistryActivity, type, event.url)
    }

    fun onEventMainThread(event: ProductRegistryActionClickEvent) {
        // A selected event goes through the add-to-registry flow, which needs a non-null product
        // because of the !! operator; otherwise the product detail page opens by uuid.
        if (event.selected) {
            Blaster.logWithTwoParams("button_click_baby_registry_add_product_to_registry", "page_source", FROM_GENERAL_PROMOTION_POPUP, "category", event.categoryName)
            BabyRegistryUtils.selectChannel(this, event.product!!, thumbor, picasso, userClient, FROM_GENERAL_PROMOTION_POPUP)
        } else {
            Blaster.logWithParam("button_click_baby_registry_view_product_detail", "page_source", FROM_GENERAL_PROMOTION_POPUP)
            NativeNavigatorUtil.openDailyEssentialProduct(this, event.uuid, source)
        }
    }

    fun onEventMainThread(event: BrowseRegistryCategoryEvent) {
        Blaster.logWithParam("button_click_baby_registry_product_view_more", "page_source", FROM_GENERAL_PROMOTION_POPUP)

        // The !! operator throws if the event carries no category; a uuid of "abc" yields the
        // route "/daily_essential/tags/abc".
        val categoryId = event.category!!.uuid
        val initialProps = Arguments.createMap().apply {
            putString("tab", "top-products")
        }
        Arguments.createMap()
        // The same map is passed for both property arguments, so it opens on the "top-products"
        // tab.
        RNShellActivity.start(this, "/daily_essential/tags/" + categoryId, initialProps, initialProps)
    }

    fun onEventMainThread(event: RegistryFinishActivityEvent) {
        finish()
    }

    companion object {
        /**
         * Intent keys read by the source property and by onCreate's forceType lookup.
         */
        const val EXTRA_SOURCE = "BabyRegistryActivity.source"
        const val EXTRA_FORCE_TYPE = "BabyRegistryActivity.forceType"
        private const val FROM_GENERAL_PROMOTION_POPUP = "general promotion popup"

        /**
         * Builds the launch intent that carries the source label and the force type used for the
         * first request.
         */
        fun createIntent(activity: Activity, forceType: Int, source: String): Intent =
            Intent(activity, BabyRegistryActivity::class.java)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_FORCE_TYPE, forceType)
    }

    /**
     * A missing extra becomes the literal string "null", and that string is what the analytics
     * calls log.
     */
    val source: String
        get() = intent?.getStringExtra(EXTRA_SOURCE) ?: "null"
}
