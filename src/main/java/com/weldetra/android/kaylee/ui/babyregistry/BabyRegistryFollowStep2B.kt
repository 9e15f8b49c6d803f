/*
 * Shows follow entries from BabyRegistryViewModel in a RecyclerView and opens an entry's link with
 * an ACTION_VIEW intent, logging impressions and clicks. onCreate fills thumbor and picasso and
 * asks the view model to refresh. onViewCreated attaches the adapter and feeds it each followView
 * emission. binding is non-null only between onCreateView and onDestroyView.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetra.android.databinding.BabyRegistryStep2BBinding
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class BabyRegistryFollowStep2B: BaseFragment() {

    /**
     * Scoped to this fragment, so the view model outlives configuration changes but is not shared
     * with the activity.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(BabyRegistryViewModel::class.java)
    }
    lateinit var picasso: Picasso
    @Inject
    lateinit var thumbor: Thumbor

    val linkCallback: (String, String) -> Unit = { url: String, clickType: String ->
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        Blaster.logWithThreeParams("button_click_baby_registry_guide", "page_source", "baby_registry_guide",
                "click_type", clickType, "target_type", storeNames[viewModel.lastClickedType])
    }

    /**
     * Lazy, so it is built on first use in onViewCreated, after onCreate has set the lateinit
     * picasso and thumbor it needs.
     */
    val adapter: FollowAdapter by lazy {
        FollowAdapter(layoutInflater, picasso, thumbor, linkCallback)
    }

    var binding: BabyRegistryStep2BBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        picasso = Picasso.with(requireContext())
        // Runs once per fragment creation, not once per view; the results arrive through
        // followView.
        viewModel.refreshFollow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BabyRegistryStep2BBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Blaster.logWithTwoParams("page_impression_baby_registry_guide", "page_source", arguments?.getString("page_source"),
                "target_type", storeNames[viewModel.lastClickedType])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.imageView.setOnClickListener { requireActivity().finish() }
        binding!!.recyclerView.adapter = adapter
        val manager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = manager

        // Tied to viewLifecycleOwner, so a recreated view does not stack observers; each emission
        // replaces the adapter's whole list.
        viewModel.followView.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    companion object

}
