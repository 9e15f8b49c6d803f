/*
 * Shows the screen after a meditation session ends, styled in the colors of that session's
 * package. onCreate reads the session id from the launching intent and looks up its package in
 * MusicLibrary, closing the screen if either is missing. It then tints the status bar, header and
 * unlock button, shows today's streak and duration from MeditationViewModel, and hides the unlock
 * button for premium users. It also shows one randomly picked fact with a tappable source link.
 * onResume logs an impression with the package and session ids stored in onCreate.
 */
package com.weldetra.android.meditation

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaActivityMtSessionCompleteBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

class MTSessionCompleteActivity : BaseActivity() {
  private val viewModel by viewModels<MeditationViewModel>()
  /**
   * Set from EXTRA_SESSION_ID in onCreate; onResume reads it together with packageId for the
   * impression log.
   */
  private lateinit var sessionId: String
  private lateinit var packageId: String
  @Inject lateinit var mtInterface: MTInterface

  private lateinit var binding: PrimaActivityMtSessionCompleteBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Fills the @Inject fields such as mtInterface, so it must run before any of them is read
    // below.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding =
      PrimaActivityMtSessionCompleteBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)

    intent.getStringExtra(EXTRA_SESSION_ID)?.let {
      sessionId = it
    } ?: run {
      finish()
      return
    }

    // Session ids map to package ids, which map to packages, and a miss at either step closes the
    // screen. This local packageId shadows the field, which is set from the package itself a few
    // lines below.
    val packageId = MusicLibrary.sessionPackageIds[sessionId]
    val meditationPackage = packageId?.let { MusicLibrary.packages[it] } ?: run {
      finish()
      return
    }
    this.packageId = meditationPackage.id

    val bgColor = meditationPackage.lightColorWithAlpha
    val statusBarColor = meditationPackage.darkColorWithAlpha

    window.statusBarColor = statusBarColor
    binding.actionbar.background = ColorDrawable(statusBarColor)
    // mutate() gives this screen its own drawable state, so tinting it does not change other users
    // of the same resource.
    val headerBg = ContextCompat.getDrawable(this, R.drawable.prima_bg_session_complete)!!
        .mutate()
        .let { DrawableCompat.wrap(it) }
    headerBg.setTint(statusBarColor)
    binding.headerContainer.background = headerBg
    binding.contentTitleDecoration.background = ColorDrawable(bgColor)
    val tipBg = ContextCompat.getDrawable(this, R.drawable.prima_bg_rect_white_round_corner)
    tipBg?.let {
      // MULTIPLY blends the white rounded rectangle with the package color, giving the button that
      // color.
      it.setColorFilter(statusBarColor, PorterDuff.Mode.MULTIPLY)
      binding.unlockButton.background = it
    }
    binding.closeButton.setOnClickListener { finish() }

    viewModel.getTodayInfo().observe(this) { todayInfo ->
      binding.streakNum.text = todayInfo.streak.toString()
      binding.durationNum.text = todayInfo.duration.toString()
    }
    // A null value counts as not premium, so the unlock button stays visible until premium is
    // reported as true.
    mtInterface.getLiveData().observe(this) { isPremium ->
      binding.unlockButton.visibility = if (isPremium == true) View.GONE else View.VISIBLE
    }

    // checkNotNull throws if MusicLibrary has no target for this session.
    val sessionTarget = checkNotNull(sessionId.let {
      MusicLibrary.getSessionTarget(it)
    })
    binding.unlockButton.setOnClickListener {
      mtInterface.show(this, sessionTarget)
    }

    val facts = MusicLibrary.facts
    // An empty fact list ends onCreate with an exception, since no fact could be picked.
    if (facts.isEmpty()) {
      throw IllegalStateException("Check failed.")
    }
    // Math.random() is always below 1, so the index stays in range: with 5 facts, 0.73 gives 3.65
    // and index 3.
    val index = (Math.random() * facts.size).toInt()
    val fact = facts[index]
    binding.contentText.text = fact.content
    val sourceTxt = resources.getString(
      R.string.prima_meditation_fact_template, fact.link, fact.source
    )
    // Makes the links in the HTML source text respond to taps.
    binding.sourceLink.movementMethod = LinkMovementMethod.getInstance()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      binding.sourceLink.text = Html.fromHtml(sourceTxt, Html.FROM_HTML_MODE_LEGACY)
    } else {
      binding.sourceLink.text = Html.fromHtml(sourceTxt)
    }
  }

  override fun onResume() {
    super.onResume()

    Blaster.logWithTwoParams("page_impression_meditation_pack_session_congrats",
      "pack_id", packageId
      , "session_id", sessionId)
  }

  companion object {
    const val EXTRA_SESSION_ID = "MTSessionCompleteActivity.sessionId"
  }
}
