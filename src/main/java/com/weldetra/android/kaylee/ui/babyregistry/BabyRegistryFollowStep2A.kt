/*
 * Shows recommended products as tabbed pages of a ViewPager, one page per entry in
 * recommendations, each holding a two-column product grid. onCreate injects thumbor and
 * userClient, builds the shared Render and asks the view model to refresh, and onViewCreated
 * observes recommendRegistriesView through BabyRegistryFollowObserver. Product holders call back
 * into this fragment, which reads the current page's channel to log events and then opens the
 * product page in RNShellActivity or hands the product to BabyRegistryUtils.selectChannel.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.react.bridge.Arguments
import com.weldetra.android.databinding.BabyRegistryStep2ABinding
import com.weldetra.android.databinding.ItemProductBabyRegistryPopupBinding
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import dagger.android.support.AndroidSupportInjection
import app.registry.click.BabyRegistryClickListener
import app.registry.click.BabyRegistryFollowObserver
import javax.inject.Inject

class BabyRegistryFollowStep2A
  : BaseFragment(), ProductAction, ProductItemHolder.Factory {
  // Non-null only while the view exists, between onCreateView and onDestroyView;
  // BabyRegistryFollowStep2APageChangeListener also reads it.
  var binding: BabyRegistryStep2ABinding? = null
  val viewModel by lazy {
    ViewModelProvider(this).get(BabyRegistryViewModel::class.java)
  }
  // Page count, tab titles and each page's products come from this list by position, and the
  // pager's current item is used as an index into it.
  val recommendations = ArrayList<RecommendRegistryData>()
  // Makes the first logImpression report action default and every later call active.
  private var impressionSent = false
  @Inject
  lateinit var thumbor: Thumbor
  @Inject
  lateinit var userClient: UserClient
  private lateinit var render: Render
  private lateinit var picasso: Picasso

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to run first because the Render below reads the lateinit thumbor, which would
    // throw UninitializedPropertyAccessException before it is set.
    AndroidSupportInjection.inject(this)
    picasso = Picasso.with(requireContext())
    render = Render(requireContext(), thumbor, picasso, resources.displayMetrics.widthPixels,
        resources.displayMetrics.density)
    viewModel.refreshRecommend()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.baby_registry_step_2_a, container, false)
    // bind the views by hand, failing on the first one that is missing
    var missingId = R.id.buttonClose
    val buttonClose = ViewBindings.findChildViewById<ImageView>(view, R.id.buttonClose)
    if (buttonClose != null) {
      missingId = R.id.tabLayout
      val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
      if (tabLayout != null) {
        missingId = R.id.viewPager
        val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
        if (viewPager != null) {
          missingId = R.id.viewTitle
          val viewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.viewTitle)
          if (viewTitle != null) {
            val root = view as CoordinatorLayout
            binding = BabyRegistryStep2ABinding(root, buttonClose, tabLayout, viewPager, viewTitle)
            return root
          }
        }
      }
    }
    // Same ordered lookup as in step one: the message names the first view not found.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.buttonClose.setOnClickListener(BabyRegistryClickListener(this, 0))
    // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
    // binding has been cleared.
    viewModel.recommendRegistriesView.observe(viewLifecycleOwner, BabyRegistryFollowObserver(this, 1))
  }

  fun logImpression() {
    // send impression about channel type
    val channelName = recommendations[binding!!.viewPager.currentItem].channelType.toString()
    Blaster.logWithThreeParams("page_impression_baby_registry_add_top_recommended_products", "channel", channelName,
        "page_source", arguments?.getString("page_source"),
        "action", if (impressionSent) "active" else "default")
    impressionSent = true
  }

  inner class BabyRegistryPopupPagerAdapter : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view = layoutInflater.inflate(R.layout.layout_baby_registry_popup_page, container, false)
      val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.itemList)
          ?: throw NullPointerException(
              "Missing required view with ID: " + view.resources.getResourceName(R.id.itemList))
      val root = view as FrameLayout
      val data = recommendations[position]
      // Each page gets its own RecyclerView with a two-column grid, and its adapter sends item
      // callbacks to the outer fragment.
      itemList.layoutManager = GridLayoutManager(itemList.context, 2)
      itemList.adapter = ProductItemAdapter(data.productList, this@BabyRegistryFollowStep2A)
      container.addView(root)
      return root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      // instantiateItem returns the page root as the key object, so destroyItem removes that view
      // directly and isViewFromObject only has to compare the two.
      container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view == `object`
    }

    // count pages
    override fun getCount(): Int {
      return recommendations.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return recommendations[position].channelName
    }
  }

  override fun onProductClick(product: ProductItem) {
    val selected = binding!!.viewPager.currentItem
    val channel = recommendations[selected].channelType
    val params = Arguments.createMap()
    params.putString("page_source", "br_top_recommended_products")
    params.putString("channel_type", channel.toString())
    // The path ends with the product uuid, e.g. uuid p1 gives /daily_essential/products/p1; params
    // carry the page source and the current page's channel type.
    val path = "/daily_essential/products/" + product.uuid
    Arguments.createMap()
    RNShellActivity.start(context, path, params, params)
    Blaster.logWithParam("button_click_baby_registry_view_product_detail", "page_source",
        "br_top_recommended_products")
  }

  override fun onProductAction(product: ProductItem) {
    val selected = binding!!.viewPager.currentItem
    val channel = recommendations[selected].channelType
    Blaster.log("button_click_baby_registry_add_product_to_registry", mapOf(
        "page_source" to "br_top_recommended_products",
        "tgt_uuid" to product.uuid,
        "channel" to channel.toString()))
    // Wraps the product's image, title and channel list so selectChannel can offer its channels,
    // tagged with the same page source as the event above.
    BabyRegistryUtils.selectChannel(
        requireContext(),
        ChooseRegistryChannelFragment.ProductWithChannels(product.mainImage, product.title, product.channelList),
        thumbor, picasso, userClient, "br_top_recommended_products")
  }

  override fun create(binding: ItemProductBabyRegistryPopupBinding): ProductItemHolder {
    // Every holder shares this fragment's Render and reports clicks back to it as the
    // ProductAction.
    return ProductItemHolder(binding, render, this)
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
