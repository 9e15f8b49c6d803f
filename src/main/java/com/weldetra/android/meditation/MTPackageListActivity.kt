/*
 * Shows a vertical list of meditation album cards. onCreate injects dependencies, requires a
 * page-source extra, sets up the action bar, and loads MusicLibrary. It then builds one card per
 * album, holding a session-count label and a Thumbor-resized image URL, and hands the cards to
 * PackageAdapter. onResume logs a page impression tagged with that source, and the toolbar Up
 * button acts as back.
 */
package com.weldetra.android.meditation

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaActivityMtPackageListBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import javax.inject.Inject

class MTPackageListActivity : BaseActivity() {

  companion object {
    /**
     * Callers must supply this extra, because onCreate fails without it.
     */
    const val ARG_PAGE_SOURCE = "MTPackageListActivity.ARG_PAGE_SOURCE"
  }

  @Inject lateinit var mtInterface: MTInterface
  @Inject lateinit var thumbor: Thumbor

  private lateinit var binding: PrimaActivityMtPackageListBinding
  private lateinit var pageSource: String

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are ready for the rest of
    // setup.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    // A missing extra throws IllegalStateException here.
    pageSource = checkNotNull(intent.getStringExtra(ARG_PAGE_SOURCE))

    binding = PrimaActivityMtPackageListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The activity theme must provide a support action bar, or this check throws.
    val ab = checkNotNull(supportActionBar)
    ab.setDisplayHomeAsUpEnabled(true)
    ab.setDisplayShowHomeEnabled(false)
    ab.setTitle(R.string.prima_meditation_pkg_list_title)


    SimpleDate.now()
    // The library must be loaded before albumMap is read below.
    MusicLibrary.load(this)

    val data = ArrayList<MeditationCard.MeditationCardData>()
    // Cards appear in the iteration order of albumMap's values.
    for (ap in MusicLibrary.albumMap.values.toList()) {
      val sessionsNumber = ap.sessions.size
      val sessionsNumberText = resources.getQuantityString(R.plurals.prima_total_session_number,
          sessionsNumber, sessionsNumber)
      // The width is 160dp in pixels; at density 2 that is 320 px, so the image is requested at
      // 640x320, a 2:1 ratio, with Thumbor's smart cropping.
      val viewWidth = PixelUtils.dpToPixels(resources, 160).toInt()
      val picUrl = thumbor.buildImage(ap.backgroundImage)
          .resize(2 * viewWidth, viewWidth)
          .smart().toUrl()
      // isEnabled() is read once per album at creation, and the result is stored in each card.
      data.add(MeditationCard.MeditationCardData(ap.id, ap.lightColorWithAlpha, ap.theme,
          sessionsNumberText, picUrl, mtInterface.isEnabled()))
    }
    // The list is built once in onCreate, and nothing here refreshes it later.
    val adapter = PackageAdapter(this, data)

    val layoutManager1 = LinearLayoutManager(this)
    layoutManager1.orientation = RecyclerView.VERTICAL
    binding.packageList.layoutManager = layoutManager1
    binding.packageList.adapter = adapter
  }


  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so returning to the page logs another impression.
    Blaster.logWithParam("page_impression_meditation_pack_list", "page_source", pageSource)
  }

  inner class PackageAdapter(val context: Context,
                             val cards: ArrayList<MeditationCard.MeditationCardData>) :
      RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
      return cards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as MeditationCard.MeditationHolder).card.setData(cards[position])
    }

    /**
     * Each holder wraps a new MeditationCard and there is only one view type, so the cast in
     * onBindViewHolder always matches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val card = MeditationCard(context, null)
      // Marks the card as shown inside the package list.
      card.isFromPackageListView = true
      return MeditationCard.MeditationHolder(card)
    }
  }
}
