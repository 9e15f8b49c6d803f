/*
 * Lets the user pick one of their subscribed community groups and share a photo to it as a topic.
 * onCreate reads a title and an image uri from the intent, loads the group list off the main
 * thread behind a progress dialog, and lists the subscribed groups, closing itself when there are
 * none. createPhotoTopic loads the photo from uri, hands its file uri and the topic to
 * ShareTopicCall, and on a non-null result posts a message naming group and finishes. Topics
 * shorter than five characters are rejected both by the picker dialog and by createPhotoTopic.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.app.ProgressDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ErrorReporter
import app.chat.contact.SwitchClickListener
import app.timelapse.ShareErrorHandler
import app.timelapse.ShareTopicCall
import com.weldetra.android.databinding.ActivityShareListBinding
import com.weldetra.android.kaylee.ui.picker.base.TextInputPickerDialog
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.bean.Group
import com.weldetra.android.prime.community.rest.GroupService
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShareListActivity : BaseActivity() {
  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var groupService: GroupService
  private lateinit var binding: ActivityShareListBinding

  lateinit var group: Group
  internal lateinit var title: String
  private lateinit var uri: Uri

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so photoStore and groupService are set before the
    // activity is built.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = ActivityShareListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val actionBar = supportActionBar
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
      actionBar.setDisplayHomeAsUpEnabled(true)
    }
    setActionBarTitle(R.string.share_to_community)

    intent?.let {
      // Both extras are required: if either is missing, the !! throws and onCreate fails.
      title = it.getStringExtra(TITLE_KEY)!!
      uri = it.getParcelableExtra(URI_KEY)!!
    }

    val layoutManager = LinearLayoutManager(this)
    binding.recyclerView.layoutManager = layoutManager

    val progressDialog = ProgressDialog.show(this, null, null, false)
    // The subscription is dropped when the activity is destroyed. The result is handled on the
    // main thread.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, groupService.list())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // Any other rc leaves the list empty, but the dialog is still closed below; an rc of 0
          // with no subscribed groups finishes the activity.
          if (it.rc == 0) {
            val subscribed = it.subscribed
            if (subscribed != null && subscribed.size != 0) {
              binding.recyclerView.adapter = GroupAdapter(subscribed)
            } else {
              finish()
            }
          }
          if (progressDialog.isShowing) progressDialog.dismiss()
        }, ShareErrorHandler(progressDialog, this))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      Blaster.dispatch("button_click_timelapse_upload_photo_share_cancel", null)
      onBackPressed()
    }
    // The home press still falls through to super after the cancel event and back navigation.
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_timelapse_upload_photo_post", null)
  }

  inner class GroupAdapter(val groups: Array<Group>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_group_title, parent, false)
      return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Set on every bind, so a recycled row's listener always carries that row's current
      // position.
      holder.itemView.setOnClickListener(SwitchClickListener(this@ShareListActivity,
          this, position, 3))
      val holder1 = holder as ViewHolder
      holder1.titleView.text = groups[position].name
    }

    override fun getItemCount(): Int {
      return groups.size
    }
  }

  fun createPhotoTopic(topic: String) {
    // Five characters is the same minimum that PhotoTextInputPickerDialog.isValid uses; a shorter
    // topic throws IllegalArgumentException before any loading starts.
    Preconditions.checkArgument(topic.length >= 5)
    Preconditions.checkState(!TextUtils.isEmpty(topic))

    val photoOb = photoStore.loadPhotoAsync(uri, 768)
    // The photo load is dropped on STOP and the topic call on PAUSE, so leaving the screen
    // abandons the share at whichever step it has reached.
    BaseActivity.bindUntilEvent(this@ShareListActivity, ActivityLifeCycleEvent.STOP, photoOb)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // Because of defer, the Observable from ShareTopicCall is only made on subscription,
          // which happens on the io scheduler.
          BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE,
              Observable.defer(ShareTopicCall(this, topic, arrayOf(it.fileUri.toString()))))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                // A null result is ignored, with no message, and the activity stays open;
                // group.name is read here, so group must have been set by then or this throws.
                if (it != null) {
                  val string = getString(R.string.community_create_topic_success,
                      getString(R.string.community_create_photo_post_hint), group.name)
                  postOnUiThreadIntString(1, string)
                  finish()
                }
              }, ErrorReporter(1))
        }, androidx.core.view.inputmethod.SharedCallback(this, 7)::call)
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.titleTextView)
  }

  /**
   * Accepts topic text of at least five characters, matching createPhotoTopic; saveValue does
   * nothing, so this dialog keeps no input itself.
   */
  class PhotoTextInputPickerDialog : TextInputPickerDialog() {
    override fun isValid(text: String): Boolean {
      return text.length >= 5
    }

    override fun getTitleResId(): Int {
      return R.string.timelapse_share_topic_too_short
    }

    override fun saveValue(dialog: DialogInterface, userInput: String) {}
  }

  companion object {
    /**
     * Extra names read in onCreate; the caller must supply both.
     */
    const val URI_KEY = "key_uri"
    const val TITLE_KEY = "key_title"
  }
}
