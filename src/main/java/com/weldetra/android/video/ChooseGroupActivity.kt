/*
 * Shows groups from videoApi, arranged in sections, in a searchable list, and hands the group the
 * user picks back to the caller. onCreate builds the list and starts the load. When the load
 * finishes it stores the sections and fills the list. After that, each change to the search text
 * rebuilds the rows through buildFilteredItems. The activity's adapterData and the adapter's
 * itemList are the same list object, so each update clears and refills it and then calls
 * notifyDataSetChanged.
 */
package com.weldetra.android.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.ActivityChooseGroupBinding
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.Group
import com.weldetra.android.video.rest.GroupSection
import com.weldetra.android.video.rest.VideoApi
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.Observable

class ChooseGroupActivity : BaseActivity() {

  @Inject lateinit var videoApi: VideoApi

  val adapterData = arrayListOf<Map<String, Any>>()
  lateinit var viewManager: LinearLayoutManager
  lateinit var viewAdapter: RVAdapter

  lateinit var allGroupSections: List<GroupSection>

  lateinit var binding: ActivityChooseGroupBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before anything else in onCreate, so videoApi is already set when the load
    // starts further down.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    Fresco.initialize(this)

    binding = ActivityChooseGroupBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    viewManager = LinearLayoutManager(this)
    // The adapter keeps this exact adapterData list rather than a copy, so refilling itemList
    // changes what the adapter shows.
    viewAdapter = RVAdapter(adapterData, this::onItemClicked)

    binding.groupList.apply {
      layoutManager = viewManager
      adapter = viewAdapter
    }
    binding.searchInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {

      }

      override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // The sections may not have been loaded yet
        if (!this@ChooseGroupActivity::allGroupSections.isInitialized) {
          return
        }
        viewAdapter.let {
          // The keyword is trimmed and matched case-insensitively, so typing "  news " keeps a
          // group named "World News".
          val filteredItems = buildFilteredItems(allGroupSections, text.toString())
          it.itemList.apply {
            this.clear()
            this.addAll(filteredItems)
          }
          it.notifyDataSetChanged()
        }
      }
    })
    // Setting the text to "" also fires onTextChanged, which rebuilds the rows with a blank
    // keyword so every group shows again.
    binding.root.findViewById<View>(R.id.clearImageView)?.setOnClickListener { binding.searchInput.setText("") }

    binding.progressBar.visibility = View.VISIBLE
    val videoGroups = videoApi.videoGroups
    val observable = AppHelpers.ioToMainThread(videoGroups, videoGroups) as Observable<JsonDataResponse<List<GroupSection>>>
    // The subscription is bound to the DESTROY lifecycle event. doAfterTerminate hides the
    // progress bar whether the load succeeds or fails.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY, observable)
        .doAfterTerminate { binding.progressBar.visibility = View.GONE }
        .subscribe({
          response ->
          val allList: List<GroupSection> = response.data
          // Search keystrokes can filter only after this assignment; until then onTextChanged
          // returns early.
          allGroupSections = allList

          viewAdapter.let {
            // The first fill uses an empty keyword, so every section and all of its groups are
            // listed.
            val filteredItems = buildFilteredItems(allList, "")
            it.itemList.apply {
              this.clear()
              this.addAll(filteredItems)
            }
            it.notifyDataSetChanged()
          }
        }, { error ->
          error.printStackTrace()
          Toast.makeText(this, "Could not load groups. Please try again.", Toast.LENGTH_LONG).show()
        })
  }

  /**
   * The picked group goes back as the "group" extra with RESULT_OK, and the screen closes. This
   * putExtra call needs Group to be Parcelable or Serializable.
   */
  fun onItemClicked(group: Group) {
    val intent = Intent()
    intent.putExtra("group", group)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * Turns the sections into flat row maps keyed by "itemType" and "data". A section row is always
   * kept, even when none of its groups match. A divider goes before every section except the
   * first, because the list is still empty at that point. For example, with sections A (groups x
   * and y) and B (group z) and the keyword "x", the rows are Section A, Group x, Divider, Section
   * B.
   */
  private fun buildFilteredItems(allList: List<GroupSection>, keyword: String): ArrayList<Map<String, Any>> {
    val trimmedKeyword = keyword.trim()
    return arrayListOf<Map<String, Any>>().apply {
      for (section in allList) {
        if (!this.isEmpty()) {
          this.add(hashMapOf<String, Any>().apply {
            this.put("itemType", RVAdapter.ItemType.SectionDivider)
          })
        }
        hashMapOf<String, Any>().apply {
          this.put("itemType", RVAdapter.ItemType.Section)
          this.put("data", section)
        }.let {
          this.add(it)
        }
        for (group in section.groups) {
          if (trimmedKeyword.isBlank() || group.name.contains(trimmedKeyword, true)) {
            hashMapOf<String, Any>().apply {
              this.put("itemType", RVAdapter.ItemType.Group)
              this.put("data", group)
            }.let {
              this.add(it)
            }
          }
        }
      }
    }
  }

  class RVAdapter(dataList: ArrayList<Map<String, Any>>,
                  val itemClickListener: ((Group) -> Unit))
    : RecyclerView.Adapter<RVAdapter.ViewHolder>() {

    /**
     * Each ordinal is used as the RecyclerView view type, both in getItemViewType and in
     * onCreateViewHolder, so the two always agree.
     */
    enum class ItemType { Section, Group, SectionDivider}

    val itemList = dataList

    class ViewHolder(val view: ViewGroup) : RecyclerView.ViewHolder(view)

    /**
     * Each view type inflates its own row layout, and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RVAdapter.ViewHolder {
      return when (viewType) {
        ItemType.Section.ordinal -> {
          val sectionView = LayoutInflater.from(parent.context).inflate(R.layout.item_group_section, parent, false) as ViewGroup
          ViewHolder(sectionView)
        }
        ItemType.Group.ordinal -> {
          val groupView = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false) as ViewGroup
          ViewHolder(groupView)
        }
        ItemType.SectionDivider.ordinal -> {
          val sectionView = LayoutInflater.from(parent.context).inflate(R.layout.item_group_section_divider, parent, false) as ViewGroup
          ViewHolder(sectionView)
        }
        else -> throw Exception("view type is not defined: $viewType")
      }
    }

    /**
     * Divider rows are not bound to any data. The click listener is set again on every bind, so a
     * recycled view always reports the group it currently shows.
     */
    override fun onBindViewHolder(viewHolder: RVAdapter.ViewHolder, position: Int) {
      val type = getItemViewType(position)

      val item = itemList
      val view = viewHolder.view
      when (type) {
        ItemType.Section.ordinal -> {
          val section = item[position]["data"] as GroupSection
          view.findViewById<TextView>(R.id.sectionName).setText(section.name)
        }
        ItemType.Group.ordinal -> {
          val group = item[position]["data"] as Group
          view.findViewById<SimpleDraweeView>(R.id.groupImage).setImageURI(group.imageUrl)
          view.findViewById<TextView>(R.id.groupName).setText(group.name)
          view.setOnClickListener { itemClickListener(group) }
        }
      }
    }

    /**
     * Every row built by buildFilteredItems has an "itemType" entry, so this cast holds for every
     * position.
     */
    override fun getItemViewType(position: Int): Int {
      return itemList[position]["itemType"].let {
        it as ItemType
        it.ordinal
      }
    }

    override fun getItemCount() = itemList.size
  }

  /**
   * The up arrow closes the screen without calling setResult, so the caller gets RESULT_CANCELED
   * and no group.
   */
  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }
}
