/*
 * Shows the channel sections as a list in which each channel is marked selected or not. The
 * sections, the selection and the limit live in a PickChannelViewModel that the activity holds. On
 * each resume the fragment observes the sections and the selection, and rebuilds
 * ChannelSectionItem lists into sectionsLiveData; that list's observer hides the progress bar and
 * passes the items to the adapter. When no sections are loaded yet, it fetches them from the video
 * API and posts the sections, the max count and a filtered selection into the view model.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContentHelpers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.FragmentPickChannelBinding
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.ChannelSectionResponse
import com.squareup.pollexor.Thumbor

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import rx.Observable

class PickChannelFragment : BaseFragment() {

  private lateinit var viewModel: PickChannelViewModel

  private lateinit var binding: FragmentPickChannelBinding

  private lateinit var sectionAdapter: ChannelSectionAdapter

  @Inject
  lateinit var thumbor: Thumbor

  private val sectionsLiveData = MutableLiveData<List<ChannelSectionItem>>()

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so thumbor is set by the time onViewCreated builds the
    // adapter with it.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    // The view model comes from the activity's provider, so it outlives this fragment and keeps
    // the loaded sections and the selection across view rebuilds.
    viewModel = ViewModelProvider(requireActivity()).get(PickChannelViewModel::class.java)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The view is inflated with attachToRoot false, and the container adds the returned root
    // itself.
    binding = FragmentPickChannelBinding.bind(
        layoutInflater.inflate(
            R.layout.fragment_pick_channel,
            container,
            false
        )
    )
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // drop the observers added by an earlier resume of this view before adding them again
    viewModel.channelSections.removeObservers(viewLifecycleOwner)
    viewModel.selectedChannels.removeObservers(viewLifecycleOwner)
    sectionsLiveData.removeObservers(viewLifecycleOwner)
    // rebuild the section items when the sections change
    viewModel.channelSections.observe(
        viewLifecycleOwner,
        Observer { sections ->
          val selected = viewModel.selectedChannels.value ?: listOf()
          // Matching uses equalTo rather than identity; with channels A and B and selection [B],
          // this gives A unselected and B selected.
          sectionsLiveData.value = sections.map { section ->
            ChannelSectionItem(
                section.name,
                section.channelsList.map { channel ->
                  ChannelItem(channel, selected.any { it.equalTo(channel) })
                }
            )
          }
        }
    )
    // rebuild the section items when the selection changes
    viewModel.selectedChannels.observe(
        viewLifecycleOwner,
        Observer { selected ->
          val sections = viewModel.channelSections.value ?: return@Observer
          // This observer returns early while the sections are still null, so a selection posted
          // before the sections arrive is shown only when the sections observer runs.
          sectionsLiveData.value = sections.map { section ->
            ChannelSectionItem(
                section.name,
                section.channelsList.map { channel ->
                  ChannelItem(channel, selected.any { it.equalTo(channel) })
                }
            )
          }
        }
    )
    // Every update, including the empty list posted after a failed fetch, hides the progress bar
    // before the adapter gets the items; onViewCreated runs before onResume, so sectionAdapter is
    // already set.
    sectionsLiveData.observe(
        viewLifecycleOwner,
        Observer { items ->
          binding.progressBar.visibility = View.GONE
          sectionAdapter.setItems(items)
        }
    )
    // if no channel data, then refresh
    if (viewModel.channelSections.value == null) {

      // After a successful load the sections stay in the view model, so later resumes reuse them
      // and make no network call.
      val videoChannels = viewModel.videoApi.getVideoChannels()
      @Suppress("UNCHECKED_CAST")
      (ContentHelpers.ioToMainThread(videoChannels, videoChannels) as Observable<JsonDataResponse<ChannelSectionResponse>>)
          .subscribe(
              { jsonDataResponse ->
                val channelSectionResponse = jsonDataResponse!!.data
                // sections, for recyclerView
                viewModel.channelSections.postValue(
                    channelSectionResponse!!.sectionList
                )
                // set the max count of channel
                viewModel.maxChannelCount.postValue(
                    channelSectionResponse.maxCount
                )
                // all channels of the sections
                val initialChannels = channelSectionResponse.sectionList.map {
                  // Each section's channel list is joined into one list, so sections [A, B] and
                  // [C] give [A, B, C] for the membership check below.
                  it!!.channelsList
                }.flatten()
                // keep only the selected channels that are still in the sections
                viewModel.selectedChannels.postValue(
                    (viewModel.selectedChannels.value ?: mutableListOf())
                        .filter { channel ->
                          initialChannels.any { it.equalTo(channel) }
                        }
                        .toMutableList()
                )
              }, { throwable ->
                throwable.printStackTrace()
                // an empty list hides the progress bar through the items observer
                sectionsLiveData.postValue(listOf())
              }
          )
    }

  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
        view,
        savedInstanceState
    )

    // context!! needs the fragment to be attached, which holds while its view is being created.
    sectionAdapter = ChannelSectionAdapter(
        context!!,
        thumbor
    )
    binding.channelsRecyclerView.adapter = sectionAdapter
    binding.channelsRecyclerView.layoutManager = LinearLayoutManager(context)
  }

  /**
   * One section's name with the channel items built for it, carrying the selected flag for each.
   */
  class ChannelSectionItem(
      val name: String,
      val channels: List<ChannelItem>
  )


}
