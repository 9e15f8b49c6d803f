/*
 * Hosts a DailyMotionListFragment under a title bar with a back button. createIntent packs the
 * video, play list, owner, source and comment flag into extras. onCreate reads them back and
 * copies them into the fragment's arguments, adding a reply id. createIntent never sets that id,
 * so it stays -1 unless another caller supplies it. onEventMainThread applies title-layout events,
 * changing the header text and switching the bar between a black bar with a title and a
 * transparent one without it.
 */
package com.weldetra.android.video.dailymotion

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.DailyMotionVideoListActivityBinding
import com.weldetra.android.video.events.DailyMotionUpdateTitleLayoutEvent

import dagger.android.AndroidInjection

class DailyMotionVideoListActivity : BaseRNActivity() {
    private var from: String? = null
    private var videoId = ""
    private var ownerId = ""
    private var playListId = ""
    /**
     * -1 means no reply id came with the intent.
     */
    private var replyId = -1L

    private lateinit var binding: DailyMotionVideoListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = DailyMotionVideoListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // A missing string extra becomes an empty string, except FROM, which stays null and is
        // passed on as null.
        from = intent.getStringExtra(FROM)
        videoId = intent.getStringExtra(VIDEO_ID).orEmpty()
        playListId = intent.getStringExtra(PLAT_LIST_ID).orEmpty()
        ownerId = intent.getStringExtra(OWNER_ID).orEmpty()
        replyId = intent.getLongExtra(REPLY_ID, -1L)
        val showComment = intent.getBooleanExtra(SHOW_COMMENT, false)

        val fragment = DailyMotionListFragment()
        fragment.arguments = Bundle().apply {
            putString(FROM, from)
            putString(VIDEO_ID, videoId)
            putString(PLAT_LIST_ID, playListId)
            putString(OWNER_ID, ownerId)
            putBoolean(SHOW_COMMENT, showComment)
            putLong(REPLY_ID, replyId)
        }

        // The fragment is only added on a fresh start. After recreation the fragment manager
        // restores the earlier one, so the instance built above is not used.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentContainer, fragment)
                    .commit()
        }
    }

    fun onEventMainThread(evt: DailyMotionUpdateTitleLayoutEvent) {
        // A null title or a null expanded flag leaves that part of the header unchanged, so one
        // event can update just one of them.
        evt.title?.let {
            binding.titleHeader.text = it
        }

        evt.expanded?.let {
            if (it) {
                binding.titleHeader.visibility = View.VISIBLE
                binding.titleBar.setBackgroundColor(Color.BLACK)
            } else {
                // INVISIBLE, unlike GONE, keeps the header's space in the layout.
                binding.titleHeader.visibility = View.INVISIBLE
                binding.titleBar.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }

    companion object {
        /**
         * These keys are shared by the intent extras and the fragment arguments.
         */
        const val FROM = "FROM"
        const val VIDEO_ID = "VIDEO_ID"
        const val PLAT_LIST_ID = "PLAT_LIST_ID"
        const val OWNER_ID = "OWNER_ID"
        const val SHOW_COMMENT = "SHOW_COMMENT"
        const val REPLY_ID = "REPLY_ID"

        /**
         * The returned intent has no REPLY_ID extra, so onCreate falls back to -1.
         */
        @JvmStatic fun createIntent(context: Context,
                         videoId: String,
                         playListId: String,
                         ownerId: String,
                         from: String?,
                         showComment: Boolean): Intent {
            return Intent(context, DailyMotionVideoListActivity::class.java).also {
                it.putExtra(FROM, from)
                it.putExtra(VIDEO_ID, videoId)
                it.putExtra(PLAT_LIST_ID, playListId)
                it.putExtra(OWNER_ID, ownerId)
                it.putExtra(SHOW_COMMENT, showComment)
            }
        }
    }
}
