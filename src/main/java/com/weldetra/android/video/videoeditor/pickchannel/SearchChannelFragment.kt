/*
 * Filters a shared list of channels by the text typed into a search box and shows the matches in a
 * list. Channel sections come from a view model scoped to the activity and are flattened into
 * allChannels. A change to the sections, the view model's selected channels or the query text runs
 * filterChannels, which writes channelItems, and its observer hands the list to the adapter.
 * Channels cached in preferences go in front of the matches, split from them by an empty Channel.
 * The view model is set in onAttach and the adapter in onViewCreated, both before onResume
 * registers the observers that use them.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.prime.databinding.FragmentSearchChannelBinding
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.video.events.SelectedChannelHistoryClearEvent
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import java.util.Locale
import timber.log.Timber

class SearchChannelFragment : BaseFragment() {

  lateinit var binding: FragmentSearchChannelBinding
  private val allChannels = MutableLiveData<List<Channel>>() // source for the local search
  private val channelItems = MutableLiveData<List<ChannelItem>>()
  private lateinit var adapter: SearchChannelAdapter
  private lateinit var viewModel: PickChannelViewModel
  /**
   * Read from preferences under LATEST_SELECT_CHANNELS in onViewCreated and emptied by the history
   * clear event.
   */
  private var selectedChannels: List<Channel> = listOf()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    viewModel = ViewModelProvider(requireActivity()).get(PickChannelViewModel::class.java)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentSearchChannelBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // drop the observers added by an earlier resume of this view before adding them again
    viewModel.channelSections.removeObservers(viewLifecycleOwner)
    viewModel.selectedChannels.removeObservers(viewLifecycleOwner)
    channelItems.removeObservers(viewLifecycleOwner)
    viewModel.channelSections.observe(viewLifecycleOwner) { sections ->
      Timber.tag(TAG).d("channels size:${sections.size}")

      val channels =
          sections.flatMap {
            // Only ChannelSection entries contribute channels; any other section flattens to
            // nothing.
            if (it is ChannelSection) {
              return@flatMap it.channelsList
            }
            return@flatMap listOf()
          }
      allChannels.value = channels
      // Re-runs the current query so the results match the new channel set.
      filterChannels(binding.userInput.text.toString())
    }

    // A selection change only alters which items are checked, so the list is rebuilt with the same
    // query.
    viewModel.selectedChannels.observe(viewLifecycleOwner) {
      filterChannels(binding.userInput.text.toString())
    }

    // The adapter is already set here because onViewCreated runs before onResume.
    channelItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding.userInput.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int
      ) {

      }

      override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int
      ) {
        Timber.tag(TAG).d(s.toString())

        filterChannels(s.toString())

      }

      override fun afterTextChanged(s: Editable?) {}

    })

    binding.clearButton.setOnClickListener { v -> requireActivity().onBackPressed() }

    binding.itemsRecyclerView.layoutManager = LinearLayoutManager(context)
    adapter = SearchChannelAdapter(context!!)
    binding.itemsRecyclerView.adapter = adapter
    binding.itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

      override fun onScrollStateChanged(
          recyclerView: RecyclerView,
          newState: Int
      ) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          // Hides the keyboard only when the user starts dragging the list, not while it settles.
          DeviceUtil.hideKeyboard(activity)
        }
      }

    })

    val prefs: BasePrefs = VideoPrefs(context!!)
    val cachedStr = prefs.getString(LATEST_SELECT_CHANNELS, "")
    selectedChannels = ChannelUtil.getListFromGson(cachedStr)

    // The keyboard is shown only if the input actually took focus.
    if (binding.userInput.requestFocus()) {
      DeviceUtil.showKeyboard(activity)
    }
  }

  private fun filterChannels(currentString: String) {
    val channels = allChannels.value ?: listOf()
    // An empty query gives no matches, so only cached channels show. Otherwise the match is a
    // case-insensitive substring test on the name, e.g. "new" matches "Daily News".
    var filtered = if (TextUtils.isEmpty(currentString)) listOf() else
      channels.filter { it.name.lowercase(Locale.getDefault()).contains(currentString.lowercase(Locale.getDefault())) }
    Timber.tag(TAG).d("filtered size: %d", filtered.size)
    // Keeps the first channel of each name, so same-named channels from different sections appear
    // once.
    filtered = filtered.distinctBy { it.name }
    val listFinal =
      if (selectedChannels.isEmpty()) filtered else selectedChannels + listOf(Channel()) + filtered
    // An item is checked if any channel in the view model's selection is equalTo it; a null
    // selection leaves every item unchecked.
    val listItems = listFinal.map { ChannelItem(it, viewModel.selectedChannels.value?.any { channel -> channel.equalTo(it) } ?: false) }
    this.channelItems.value = listItems
  }

  /**
   * Clears the stored history and redraws with the current query, so only the matches remain.
   */
  fun onEventMainThread(evt: SelectedChannelHistoryClearEvent) {
    val prefs: BasePrefs = VideoPrefs(context!!)
    prefs.putString(LATEST_SELECT_CHANNELS, "")
    selectedChannels = listOf()
    filterChannels(binding.userInput.text.toString())
  }

  companion object {
    private const val TAG = "search-channel"
    private const val LATEST_SELECT_CHANNELS = "latest_select_channels"
  }

}
