/*
 * Hosts a channel-picking screen. The caller passes the current selection as JSON in an intent
 * extra, which seeds the view model's selectedChannels once, and the activity renders that list as
 * tappable views. A SearchChannelEvent swaps in a search fragment on the back stack and switches
 * the header into a search state, tracked by the searching flag. The back and done handlers leave
 * that state first, and only outside it do they cancel or confirm. Results go out both through the
 * static TagChooseListener and as an activity result carrying JSON under the same extra key, and
 * the listener is cleared after either outcome.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.prime.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.ChannelItemClickEvent
import com.weldetra.android.video.events.SearchChannelEvent
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson

open class PickChannelActivity : BaseActivity() {

    interface TagChooseListener {

        fun onChannelsChosen(channels: List<Channel>)

        fun onCancel()
    }

    companion object {

        /**
         * This is held statically, so it outlives any one activity instance. Set it before
         * launching, because cancel and confirmChannels null it after one use.
         */
        private var tagChooseListener: TagChooseListener? = null

        @JvmStatic
        fun setListener(listener: TagChooseListener?) {
            tagChooseListener = listener
        }

        /**
         * The selection goes out as JSON under the key that onCreate reads back and that
         * confirmChannels reuses for the result.
         */
        fun createIntent(context: Context, channels: List<Channel>): Intent {
            return Intent(context, PickChannelActivity::class.java).apply {
                putExtra("key.selected.channels", Gson().toJson(channels))
            }
        }
    }

    lateinit var viewModel: PickChannelViewModel
    /**
     * This flag is not saved in the bundle. After recreation, onCreate rebuilds it from the
     * restored back stack.
     */
    private var searching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f)

        findViewById<ImageView>(R.id.B0).setOnClickListener { onBackClicked(it) }
        findViewById<TextView>(R.id.X2).setOnClickListener { onDoneClicked(it) }
        findViewById<TextView>(R.id.X2).setText(getHintResId())

        viewModel = ViewModelProvider(this).get(PickChannelViewModel::class.java)
        observeViewModel()

        val channelsStr = intent.getStringExtra("key.selected.channels")
        val channels = ChannelUtil.getListFromGson(channelsStr)

        // The view model survives configuration changes. The intent therefore seeds it only on
        // first creation or when it holds nothing, so the user's edits are kept across rotation.
        if (savedInstanceState == null || viewModel.selectedChannels.value == null) {
            viewModel.selectedChannels.value = channels.toMutableList()
        }

        // After recreation the fragment manager restores the shown fragment itself, so only a
        // fresh start adds PickChannelFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.U0, PickChannelFragment())
                .commit()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            // The restored back stack still holds the "search" transaction.
            showSearchState()
        }
    }

    open fun getHintResId(): Int {
        return R.string.z0
    }

    override fun onBackPressed() {
        cancel()
    }

    /**
     * Undoes showSearchState: it pops the search transaction and restores the header. It also
     * works out the state of the view wired to onDoneClicked again from the selection, because
     * showSearchState forced that view to be enabled.
     */
    private fun resetSearchState() {
        if (searching) {
            supportFragmentManager.popBackStack()
            findViewById<TextView>(R.id.K5).setText(R.string.Z0)
            findViewById<TextView>(R.id.X4).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.B0)
                .setImageResource(R.drawable.E)

            findViewById<TextView>(R.id.X2).setText(getHintResId())
            // Example: with no selection this gives alpha 0.6 and a view that can't be clicked,
            // which matches onChannelsChanged.
            findViewById<TextView>(R.id.X2).alpha =
                viewModel.selectedChannels.value.isNullOrEmpty().let { if (it) 0.6f else 1f }
            findViewById<TextView>(R.id.X2).isClickable =
                !viewModel.selectedChannels.value.isNullOrEmpty()
            searching = false
        }
    }

    private fun observeViewModel() {
        viewModel.selectedChannels.observe(this) { onChannelsChanged(it) }
        // onSelectedCountChanged receives maxChannelCount and formats it into a string resource.
        viewModel.maxChannelCount.observe(this) { onSelectedCountChanged(it) }
    }

    private fun onChannelsChanged(channels: List<Channel>) {
        // While searching, the done view stays enabled even with no selection, because there it
        // only closes the search.
        if (channels.isEmpty() && !searching) {
            findViewById<TextView>(R.id.X2).isClickable = false
            findViewById<TextView>(R.id.X2).alpha = 0.6f
        } else {
            findViewById<TextView>(R.id.X2).isClickable = true
            findViewById<TextView>(R.id.X2).alpha = 1f
        }
        renderSelectedChannels(channels)
    }

    private fun onSelectedCountChanged(integer: Int?) {
        findViewById<TextView>(R.id.k1).text = getString(R.string.b, integer)
    }

    private fun onBackClicked(view: View) {
        if (searching) {
            resetSearchState()
        } else {
            cancel()
        }
    }

    /**
     * In search mode, done closes the search instead of confirming. Otherwise a null selection is
     * confirmed as an empty list.
     */
    private fun onDoneClicked(view: View) {
        if (searching) {
            resetSearchState()
        } else {
            confirmChannels(viewModel.selectedChannels.value ?: emptyList())
        }
    }

    private fun renderSelectedChannels(channels: List<Channel>) {
        findViewById<LinearLayout>(R.id.u4).visibility =
            if (channels.isEmpty()) View.GONE else View.VISIBLE

        // Every change rebuilds all the views: the old ones are dropped and one view is inflated
        // per channel. Each is inflated without attaching and then added by addView.
        findViewById<FlexboxLayout>(R.id.s4).removeAllViews()
        channels.forEach {
            val channelView = LayoutInflater.from(this).inflate(
                R.layout.E, findViewById(R.id.s4), false
            )
            channelView.findViewById<TextView>(R.id.U2).text = it.name
            channelView.setOnClickListener { view ->
                onChannelClicked(it, view)
            }
            findViewById<FlexboxLayout>(R.id.s4).addView(channelView)
        }
    }

    /**
     * The view parameter is ignored; the channel captured for each view decides what is posted.
     */
    private fun onChannelClicked(channel: Channel, view: View) {
        // a hack, reuse the click event but mean deselect, not select
        Train.getInstance().post(ChannelItemClickEvent(channel, false))
    }

    /**
     * Notifies and drops the listener so it fires only once, then finishes without calling
     * setResult, so the caller gets the default canceled result.
     */
    open fun cancel() {
        tagChooseListener?.onCancel()
        tagChooseListener = null
        finish()
    }

    /**
     * The steps run in order: the selection is saved to preferences, passed to the listener, and
     * returned as RESULT_OK under the key createIntent uses, and then the activity finishes.
     */
    open fun confirmChannels(channels: List<Channel>) {
        VideoPrefs(this).saveLatestSelectedChannels(channels)

        tagChooseListener?.onChannelsChosen(channels)
        tagChooseListener = null

        Intent().apply {
            putExtra("key.selected.channels", Gson().toJson(channels))
            setResult(Activity.RESULT_OK, this)
        }

        finish()
    }

    /**
     * Adding the search fragment under the back stack name "search" lets popBackStack in
     * resetSearchState return to the picker. It also lets onCreate detect search mode after
     * recreation.
     */
    fun onEventMainThread(evt: SearchChannelEvent) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.U0, SearchChannelFragment())
            .addToBackStack("search")
            .commit()
        showSearchState()
    }

    private fun showSearchState() {
        searching = true
        findViewById<TextView>(R.id.X4).visibility = View.GONE
        findViewById<TextView>(R.id.K5).setText(R.string.y1)
        findViewById<ImageView>(R.id.B0)
            .setImageResource(R.drawable.s)

        // This sets the default hint resource directly rather than calling getHintResId(), so a
        // subclass override applies only outside search.
        findViewById<TextView>(R.id.X2).setText(R.string.z0)
        findViewById<TextView>(R.id.X2).alpha = 1f
        findViewById<TextView>(R.id.X2).isClickable = true
    }
}
