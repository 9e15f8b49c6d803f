/*
 * Hosts a VideoListFragment in a toolbar screen, copying the launch intent's extras into fields
 * and then into the fragment's arguments. It shows the resolved tag as the channel name. The
 * fragment is added under a fixed tag only on a fresh start, so a recreated activity keeps its
 * restored fragment. The post button opens PickChannelForPostActivity for a result. When that
 * request returns, the fragment is flagged for reload whatever the result code.
 */
package com.weldetra.android.video.videolist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.VideoListActivityBinding
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.videopost.PickChannelForPostActivity
import dagger.android.AndroidInjection
import timber.log.Timber

class VideoListActivity2 : BaseRNActivity() {

  var contest: Contest? = null
  private var topicId: Long? = null
  var contestList: ArrayList<Contest>? = null
  var from: String? = null
  private var intentTag: String? = null
  var tag: String? = null
  var showComment: Boolean = false
  private var replyId: Long = -1L
  private lateinit var binding: VideoListActivityBinding

  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == CONTEST_START_REQ) {
      val videoListFragment =
          supportFragmentManager.findFragmentByTag(VIDEO_LIST_FRAGMENT_TAG) as? VideoListFragment

      // The safe cast makes this a no-op if no fragment with that tag exists or it is another
      // type.
      videoListFragment?.needsReload = true
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)

    super.onCreate(savedInstanceState)
    Timber.tag("video-1.6").d("start video list activity")

    binding = VideoListActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // data
    contest = intent.getSerializableExtra(CONTEST) as? Contest
    topicId = intent.getLongExtra(TOPIC_ID, -1)
    // getLongExtra returns -1 when the extra is absent, and -1 becomes null so the fragment gets
    // no TOPIC_ID at all. A real topic id of -1 is dropped the same way.
    if (topicId == -1L) topicId = null
    contestList = intent.getSerializableExtra(CONTEST_LIST) as? ArrayList<Contest>
    from = intent.getStringExtra(FROM)
    intentTag = intent.getStringExtra(TAG)

    // A non-empty intent tag wins; for example, an empty intent tag with contest tag "x" yields
    // "x".
    tag = if (intentTag.isNullOrEmpty()) contest?.tag else intentTag
    showComment = intent.getBooleanExtra(SHOW_COMMENT, false)
    // -1 is passed through unchanged to the fragment when no reply id was given.
    replyId = intent.getLongExtra(REPLY_ID, -1L)

    // views
    tag?.let { binding.channelName.text = it }
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // postview
    binding.buttonPostVideo.apply {
      setOnClickListener {
        startActivityForResult(
            Intent(this@VideoListActivity2, PickChannelForPostActivity::class.java),
            CONTEST_START_REQ)
      }

    }
    val listFragment = VideoListFragment().apply {
      arguments = Bundle().apply {
        contestList?.let { putSerializable(CONTEST_LIST, it) }
        contest?.let { putSerializable(CONTEST, it) }
        putString(FROM, from)
        putString(TAG, tag)
        topicId?.let { putLong(TOPIC_ID, it) }
        putBoolean(SHOW_COMMENT, showComment)
        putLong(REPLY_ID, replyId)
      }
    }
    // The fragment is built every time, but on recreation this new instance is discarded in favour
    // of the restored one.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.contentContainer, listFragment, VIDEO_LIST_FRAGMENT_TAG)
          .commit()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The Up arrow simply finishes, returning to whatever screen is below.
      android.R.id.home -> {
        finish()
        return true
      }
      else -> {
        return super.onOptionsItemSelected(item)
      }
    }
  }

  companion object {
    private const val CONTEST = "CONTEST"
    private const val TOPIC_ID = "TOPIC_ID"
    private const val CONTEST_LIST = "CONTEST_LIST"
    private const val FROM = "FROM"
    private const val TAG = "TAG"
    private const val SHOW_COMMENT = "SHOW_COMMENT"
    private const val REPLY_ID = "REPLY_ID"
    private const val CONTEST_START_REQ = 100
    private const val VIDEO_LIST_FRAGMENT_TAG = "VideoListActivity2.videoListFragmentTag"

    /**
     * Sets no contest, contest list or reply id, so the screen reads those as null or -1. A
     * topicId of -1 means no topic.
     */
    fun createIntent(context: Context, topicId: Long, tag: String?, from: String?,
        showComment: Boolean): Intent {
      val intent = Intent(context, VideoListActivity2::class.java)
      intent.putExtra(FROM, from)
      intent.putExtra(TAG, tag)
      intent.putExtra(TOPIC_ID, topicId)
      intent.putExtra(SHOW_COMMENT, showComment)
      return intent
    }
  }
}
