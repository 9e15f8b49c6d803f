/*
 * Shows a bottom sheet listing the channels through which one product can be added to a registry,
 * and reports the tapped channel to a listener. The caller puts a ProductWithChannels in the
 * arguments under ARG_PRODUCT_IMAGE. onViewCreated reads it, fills in the title and rounded image,
 * and hands the channel list to ChannelItemAdapter. Each row binds its icon and price through one
 * shared Render, and a tap calls the listener and then dismisses the sheet.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.FragmentChooseRegistryChannelBinding
import com.weldetra.android.nurture.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable

class ChooseRegistryChannelFragment : BottomSheetDialogFragment() {

    /**
     * The host sets this listener. onDetach clears it so a detached sheet never calls back into
     * its old host.
     */
    var listener: ChannelSelectionListener? = null

    lateinit var thumbor: Thumbor
    private var binding: FragmentChooseRegistryChannelBinding? = null
    var pendingText: String = ""

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that thumbor, a lateinit, is set before
        // onViewCreated reads it. Reading it while unset throws.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentChooseRegistryChannelBinding.bind(
            inflater.inflate(R.layout.fragment_choose_registry_channel, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy. The
        // binding!! calls in onViewCreated rely on onCreateView having set it first.
        binding = null
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.barcodeList.layoutManager = LinearLayoutManager(context)
        binding!!.banner.setOnClickListener { dismiss() }
        // checkNotNull throws IllegalStateException when the arguments or this entry are missing,
        // and the cast fails if the entry holds another type.
        val channels = checkNotNull(arguments?.getSerializable(ARG_PRODUCT_IMAGE)) as ProductWithChannels
        binding!!.title.text = channels.productName
        val currentDensity = resources.displayMetrics.density
        val currentWidth = resources.displayMetrics.widthPixels
        // Render receives the screen width in pixels and the density, and this one instance serves
        // the header image and every row.
        val render = Render(
            requireActivity(),
            thumbor,
            Picasso.with(activity),
            currentWidth,
            currentDensity
        )
        render.loadRoundedImage(channels.productImage, binding!!.decoration)
        binding!!.barcodeList.adapter = ChannelItemAdapter(channels.channels, render)
    }

    inner class ChannelItemAdapter(
        private val channels: List<ChannelProduct>,
        private val render: Render
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        /**
         * onCreateViewHolder only ever creates ViewHolder, so the cast holds for every position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val currentItem = channels[position]
            (holder as ViewHolder).bind(currentItem,render)
        }

        override fun getItemCount() = channels.size
    }

    /**
     * As an inner class it can reach the fragment's listener and dismiss() from a row's click
     * handler.
     */
    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_registry_channel_option, parent, false)) {
        val channelName: TextView = itemView.findViewById(R.id.channelName)
        val channelIcon: ImageView = itemView.findViewById(R.id.channelIcon)
        val channelPrice: TextView = itemView.findViewById(R.id.channelPrice)


        fun bind(channel: ChannelProduct, render: Render) {
            val currentItem = channel
            channelName.text = currentItem.channelTitle
            render.loadImageWithSize(32, channelIcon,currentItem.icon)
            // with(render) makes render the receiver, so formatPrice can resolve as a member
            // extension declared in Render.
            channelPrice.text = with(render) { currentItem.price.formatPrice(currentItem.currencySymbol) }

            // When listener is null, a tap only dismisses the sheet.
            itemView.setOnClickListener {
                listener?.onChannelSelected(currentItem)
                dismiss()
            }
        }
    }


    interface ChannelSelectionListener {
        fun onChannelSelected(channelProduct: ChannelProduct)
    }

    class ProductWithChannels(
        val productImage: String,
        val productName: String,
        val channels: List<ChannelProduct>
    ) : Serializable {

    }

    companion object {
        private const val ARG_PRODUCT_IMAGE = "ChooseRegistryChannelFragment.channels"
    }
}
