/*
 * Lets the user pick up to five topics from a list fetched from the video API, and shows the
 * picked tags as hashtags above the list. onCreate builds the adapter with two callbacks that add
 * to or remove from selectedTopics. The adapter reads that same list to draw each checkbox, so one
 * list object is shared between the activity and the adapter. The fetched topics fill allTopics
 * through the adapter's dataList. On the first resume that finds a "topics" extra, the selection
 * is replaced with that extra and the rows are redrawn.
 */
package com.weldetra.android.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.ActivityChooseTopicBinding
import com.weldetra.android.prime.databinding.ItemTopicBinding
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.rest.HotTopic
import com.weldetra.android.video.rest.VideoApi
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import signup.listeners.ActionClickListener

class ChooseTopicActivity : BaseActivity() {
  @Inject
  lateinit var videoApi: VideoApi
  lateinit var viewManager: LinearLayoutManager
  lateinit var viewAdapter: TopicAdapter
  lateinit var binding: ActivityChooseTopicBinding

  /**
   * This is the same list object the adapter holds. Checkbox state is derived from it by tag, and
   * the two callbacks in onCreate change it.
   */
  val selectedTopics: java.util.ArrayList<HotTopic> = java.util.ArrayList()

  /**
   * Passed to the adapter as dataList, so the fetch's clear and addAll on dataList change this
   * list.
   */
  val allTopics = java.util.ArrayList<HotTopic>()

  /** Set once the "topics" extra has filled selectedTopics, so later resumes keep the user's choices. */
  private var topicsRead = false

  /**
   * onChecked returns whether the topic was accepted, and a row's checkbox turns on only when it
   * returns true.
   */
  class TopicAdapter(val dataList: ArrayList<HotTopic>,
                     val onChecked: (HotTopic) -> Boolean,
                     val onUnchecked: (HotTopic) -> Unit,
                     val selectedTopics: ArrayList<HotTopic>)
    : RecyclerView.Adapter<TopicAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false)

      return ViewHolder(ItemTopicBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val data = dataList[position]
      holder.binding.title.text = data.tag
      holder.binding.status.text = data.topicsCount
      val imageView = holder.binding.img
      // Only the first three topics carry the hot indicator
      if (position > 2) {
        imageView.visibility = View.GONE
      } else {
        imageView.visibility = View.VISIBLE
      }
      val checkBox = holder.binding.check
      // Taps reach the checkbox only through the row listener below, so every change goes through
      // the callbacks.
      checkBox.isClickable = false
      // Matches by tag rather than by object identity, so topics that came from the intent extra
      // still show as checked.
      checkBox.isChecked = selectedTopics.any { it.tag == data.tag }

      holder.binding.root.setOnClickListener {
        val box = holder.binding.check
        val topic = dataList[position]
        if (box.isChecked) {
          onUnchecked(topic)
          box.isChecked = false
        } else if (onChecked(topic)) {
          box.isChecked = true
        }
      }
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val binding: ItemTopicBinding) : RecyclerView.ViewHolder(binding.root)
  }

  /**
   * Joins the tags with a trailing space each, so tags "a" and "b" give "#a #b ". The container is
   * hidden when nothing is selected.
   */
  fun updateSelectedText() {
    var selectedText = ""

    if (selectedTopics.isNotEmpty()) {
      for (item in selectedTopics) {
        selectedText += "#${item.tag} "
      }
    }

    binding.titleText.text = selectedText
    if (selectedTopics.isEmpty()) {
      binding.topicsContainer.visibility = View.GONE
    } else {
      binding.topicsContainer.visibility = View.VISIBLE
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = ActivityChooseTopicBinding.bind(
      layoutInflater.inflate(R.layout.activity_choose_topic, null, false))
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.doneButton.setOnClickListener(ActionClickListener(this, 8))

    viewManager = LinearLayoutManager(this)
    viewAdapter = TopicAdapter(allTopics, {
      // With five topics already chosen, a sixth tap shows the snackbar and returns false, so that
      // box stays unchecked.
      if (selectedTopics.size >= 5) {
        Snackbar.make(findViewById(android.R.id.content), "5 topics max! Thanks!", Snackbar.LENGTH_SHORT).show()
        false
      } else {
        selectedTopics.add(it)
        updateSelectedText()
        true
      }
    }, {
      // Removes every entry with the same tag, not only the one object passed in.
      selectedTopics.removeAll { topic -> topic.tag == it.tag }
      updateSelectedText()
    }, selectedTopics)

    binding.topicList.apply {
      layoutManager = viewManager
      adapter = viewAdapter
    }

    // The spinner stays up until the request ends, by success or by error, through
    // doAfterTerminate.
    binding.progressBar.visibility = View.VISIBLE

    // The request is bound until DESTROY and is issued only here, not again in onResume.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY,
      videoApi.getHotTopics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
      .doAfterTerminate {
        binding.progressBar.visibility = View.GONE
      }
      .subscribe( {
        // Replaces the rows in place, because dataList is allTopics.
        viewAdapter.run {
          dataList.clear()
          dataList.addAll(it.data)
          notifyDataSetChanged()
        }
      }, { it.printStackTrace() })
  }

  override fun onResume() {
    super.onResume()
    // Only the first resume sets the selection from the "topics" extra.
    if (!topicsRead) intent.getSerializableExtra("topics")?.let {
      topicsRead = true
      // The extra is expected to hold an ArrayList of HotTopic.
      val list = it as java.util.ArrayList<HotTopic>
      selectedTopics.clear()
      if (list.isNotEmpty()) {
        selectedTopics.addAll(list)
      }
      // Rebinds every row so the checkboxes reflect the replaced selection.
      viewAdapter.notifyDataSetChanged()
      updateSelectedText()
    }
  }

  /**
   * Up closes the screen with finish() and reports the navigation as handled.
   */
  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }
}
