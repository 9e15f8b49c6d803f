/*
 * Shows the intro screen for one meditation package. onCreate reads the package id from the
 * launching intent and looks the package up in MusicLibrary.packageMap; if the id is missing or
 * unknown, the screen finishes before any UI is set up. Otherwise it records the package as
 * viewed, colours the toolbar, status bar and play button with the package's colours, and loads
 * the header image. populateContent then turns each brief item, in order, into a view appended to
 * briefContainer. The populate methods depend on picasso, thumbor and the pixel sizes, so those
 * must be set before populateContent runs. onResume logs an impression for the stored packageId.
 */
package com.weldetra.android.meditation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.weldetra.android.meditation.audio.content.AudioPackage
import com.weldetra.android.meditation.audio.content.MTSession
import com.weldetra.android.meditation.audio.content.MusicLibrary
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimaActivityMeditationIntroBinding
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.utils.ImageHelper
import com.weldetra.log.Blaster
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import app.click.ClickActionListener
import app.meditation.listeners.MeditationIntroAppBarListener
import app.registry.click.HtmlTextConverter
import signup.listeners.ActionClickListener
import javax.inject.Inject

class MeditationIntroActivity : BaseActivity() {
  /**
   * Created in onCreate before populateContent, because every populate method loads images through
   * it.
   */
  lateinit var picasso: Picasso
  /**
   * Set from the intent extra in onCreate and read again by onResume for the impression event.
   */
  lateinit var packageId: String
  /**
   * Pixel width of the default display, used with headerHeight as the thumbor resize target for
   * the header, video cover and brief images.
   */
  private var screenWidth = 0
  private var headerHeight = 0
  /**
   * Edge length of the square thumbor crop requested for expert portraits.
   */
  private var expertImageSize = 0

  @Inject
  lateinit var thumbor: Thumbor

  lateinit var binding: PrimaActivityMeditationIntroBinding

  val viewModel: MeditationViewModel by viewModels()

  /**
   * One shared params instance is given to every text and image view that populateText and
   * populateImage create, so changing it affects all of them.
   */
  val listLayoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
  )
  /**
   * The hex literal is too large for Int, so Kotlin makes it a Long; toInt keeps the same 32 bits
   * as a signed ARGB colour with full alpha.
   */
  val textColor = 0xFF333333.toInt()

  /**
   * These getters read through binding, so they are only usable after binding is assigned in
   * onCreate.
   */
  val briefContainer: LinearLayout
    get() = binding.briefContainer

  val collapsingToolbar: CollapsingToolbarLayout
    get() = binding.collapsingToolBar

  val headerImage: ImageView
    get() = binding.headerImage

  val playButton: TextView
    get() = binding.playButton

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so thumbor is already set when anything below uses it.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = PrimaActivityMeditationIntroBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Fixed transition names let a shared-element transition pair these views with views that
    // carry the same names.
    ViewCompat.setTransitionName(headerImage, "intro:header:header")
    ViewCompat.setTransitionName(binding.titleTextView, "intro:header:title")
    ViewCompat.setTransitionName(binding.subTitleTextView, "intro:header:subtitle")

    picasso = Picasso.with(this)

    headerHeight = PixelUtils.dpToPixels(resources, 180).toInt()
    expertImageSize = PixelUtils.dpToPixels(resources, 81).toInt()
    val displayMetrics = DisplayMetrics()
    // getMetrics fills displayMetrics, and only its widthPixels is kept.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    screenWidth = displayMetrics.widthPixels

    // A missing extra finishes the activity and returns at once, so nothing below runs.
    packageId = intent.getStringExtra(ID) ?: run {
      finish()
      return
    }
    // The view model is created before the package lookup
    val audioPackage = with(viewModel) { MusicLibrary.packageMap[packageId] } ?: run {
      // An id that is not in packageMap ends the screen the same way.
      finish()
      return
    }

    MTPrefs(this@MeditationIntroActivity).let {
      // apply adds the id to MusicLibrary.viewedPackages itself, and that same collection is then
      // passed to putStringSet to be persisted under the key.
      val latestViewedPackages = MusicLibrary.viewedPackages.apply {
        add(packageId)
      }
      it.putStringSet("meditation_viewed_packages", latestViewedPackages)
    }

    setSupportActionBar(binding.toolbar)
    // Cannot fail here because setSupportActionBar was called on the line before.
    val actionBar = checkNotNull(supportActionBar)
    actionBar.setDisplayHomeAsUpEnabled(true)
    actionBar.setDisplayShowHomeEnabled(false)
    // Kept non-null because the same drawable is used as the up indicator and is also given to the
    // app bar offset listener below.
    val closeDrawable = checkNotNull(
        ContextCompat.getDrawable(
            this@MeditationIntroActivity,
            R.drawable.prima_ic_close_white
        )
    )
    actionBar.setHomeAsUpIndicator(closeDrawable)
    // The light colour fills the header, the heading decorations and the odd session rows. The
    // dark colour goes to the status bar, the collapsed scrim, the play button and the session
    // action icons.
    val backgroundColor = audioPackage.lightColorWithAlpha
    val buttonAndActionBarColor = audioPackage.darkColorWithAlpha
    collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE)
    // While expanded, the toolbar title is invisible, so only the title and subtitle views show;
    // once collapsed, the toolbar title appears in white.
    collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT)
    window.statusBarColor = buttonAndActionBarColor

    val playButtonDrawable = ContextCompat.getDrawable(
        this@MeditationIntroActivity,
        R.drawable.prima_bg_rect_white_round_corner
    )
    playButtonDrawable?.let {
      // MULTIPLY scales each pixel of the white rounded background by the colour, so white areas
      // take the dark colour exactly and the shape is kept.
      it.setColorFilter(
          buttonAndActionBarColor,
          PorterDuff.Mode.MULTIPLY
      )
      playButton.background = it
    }

    collapsingToolbar.setContentScrim(ColorDrawable(buttonAndActionBarColor))
    headerImage.setBackgroundColor(backgroundColor)

    supportActionBar?.title = audioPackage.theme
    binding.titleTextView.text = audioPackage.theme
    // The session count is passed twice: once to choose the plural form and once as the format
    // argument.
    binding.subTitleTextView.text = resources.getQuantityString(
        R.plurals.prima_total_session_number, audioPackage.sessions.size,
        audioPackage.sessions.size
    )
    playButton.setOnClickListener(
        ClickActionListener(
            8, audioPackage, this
        )
    )

    // With no background image URL, the header shows only the colour set above; otherwise thumbor
    // smart-crops the image to screen width by headerHeight.
    if (!TextUtils.isEmpty(audioPackage.backgroundImage)) {
      picasso.load(
          thumbor.buildImage(audioPackage.backgroundImage)
              .resize(screenWidth, headerHeight)
              .smart()
              .toUrl()
      )
          .into(headerImage, null)
    }

    populateContent(audioPackage)
    MTPrefs(this@MeditationIntroActivity).putInt(-2, "one_time_meditation_promotion")

    val alphaBaseLine = PixelUtils.dpToPixels(resources, 180)
    // alphaBaseLine is passed as returned by dpToPixels, without toInt, and the listener receives
    // it together with the close drawable.
    binding.appbarLayout.addOnOffsetChangedListener(
        MeditationIntroAppBarListener(
            closeDrawable, alphaBaseLine
        )
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Home (the close icon) goes back, but the method still returns whatever the superclass
    // returns.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Appends one set of views per brief item, in list order; types not matched by the when add
   * nothing. Example: a brief of video, title, session_list gives a video cover, then a heading,
   * then every session row.
   */
  private fun populateContent(audioPackage: AudioPackage) {
    val brief = audioPackage.brief
    val themeLightColor = audioPackage.lightColorWithAlpha
    val themeDarkColor = audioPackage.darkColorWithAlpha
    val sessions = audioPackage.sessions
    if (brief.firstOrNull()?.type == "video") {
      val layoutParams = binding.briefScrollView.layoutParams
      // Both casts throw if the scroll view is not in a CoordinatorLayout with a
      // ScrollingViewBehavior. When the brief starts with a video, the scroll content overlaps the
      // app bar by 16dp and the container gets 88dp of bottom padding.
      val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
      (behavior as AppBarLayout.ScrollingViewBehavior).setOverlayTop(
          PixelUtils.dpToPixels(
              resources, 16
          ).toInt()
      )
      briefContainer.setPadding(
          0, 0, 0, PixelUtils.dpToPixels(resources, 88)
              .toInt()
      )
    }
    // Each session_list item adds the full session list again, so two such items show it twice.
    for (briefItem in brief) {
      when (briefItem.type) {
        "title" -> populateHeading(briefItem.text, themeLightColor)
        "text" -> populateText(briefItem.text, briefItem.html)
        "image" -> populateImage(briefItem.imageUrl)
        "breakline" -> populateSectionBreak()
        "expert" -> populateExpert(
            briefItem.imageUrl,
            briefItem.text,
            briefItem.html,
            themeLightColor
        )
        "session_list" -> populateSessionList(
            sessions,
            themeDarkColor,
            themeLightColor
        )
        "video" -> populateVideoCover(briefItem.imageUrl, briefItem.videoUrl)
      }
    }
  }

  private fun populateVideoCover(imageUrl: String?, videoUrl: String?) {
    LayoutInflater.from(this@MeditationIntroActivity)
        .inflate(R.layout.prima_mt_brief_video_cover, briefContainer, false)?.run {
          val v = findViewById<ImageView>(R.id.videoCoverImageView)
          if (!TextUtils.isEmpty(imageUrl)) {
            picasso.load(
                thumbor.buildImage(imageUrl)
                    .resize(screenWidth, headerHeight)
                    .smart()
                    .toUrl()
            )
                .into(v, null)
          }
          // The cover is clickable only when a video URL is present.
          if (!TextUtils.isEmpty(videoUrl)) {
            v.setOnClickListener(
                ClickActionListener(
                    9,
                    this@MeditationIntroActivity, videoUrl
                )
            )
          }
          briefContainer.addView(this)
        }
  }

  private fun populateSessionList(
    sessions: List<MTSession>,
    themeDarkColor: Int, themeLightColor: Int
  ) {
    // All session rows go into this single vertical wrapper, which is added to briefContainer as
    // one child.
    val wrapper = LinearLayout(this).apply {
      layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      )
      orientation = LinearLayout.VERTICAL
    }
    sessions.forEachIndexed { index, session ->
      LayoutInflater.from(this@MeditationIntroActivity)
          .inflate(R.layout.prima_mt_brief_session_item, wrapper, false)?.apply {
            val premium = findViewById<ImageView>(R.id.premiumLabel)
            val sessionNumber = findViewById<TextView>(R.id.sessionIndex)
            val title = findViewById<TextView>(R.id.sessionName)
            val button = findViewById<ImageView>(R.id.sessionActionButton)
            button.setColorFilter(themeDarkColor, PorterDuff.Mode.MULTIPLY)
            // A row is unlocked when the session is free or the plan manager reports premium; this
            // is checked only when the list is built, so a plan change does not update existing
            // rows.
            if (session.free || Swerve.getUserPlanManager().isPremium) {
              premium.visibility = View.GONE
              button.setImageResource(R.drawable.prima_ic_video_play)
              setOnClickListener(
                  ClickActionListener(
                      10,
                      this@MeditationIntroActivity, session
                  )
              )
            } else {
              premium.visibility = View.VISIBLE
              button.setImageResource(R.drawable.prima_ic_mt_lock)
              setOnClickListener(
                  ActionClickListener(
                      this@MeditationIntroActivity,
                      3
                  )
              )
            }
            // set background color
            if (index % 2 == 0) {
              // Rows alternate colours: even indexes (the first, third and so on) are white, and
              // odd ones take the package light colour.
              setBackgroundColor(Color.WHITE)
            } else {
              setBackgroundColor(themeLightColor)
            }
            // Numbering is 1-based: index 0 shows "1. ".
            sessionNumber.text = "${index + 1}. "
            title.text = session.title
            wrapper.addView(this)
          }
    }
    briefContainer.addView(wrapper)
  }

  /**
   * Adds an expert block. The portrait loads only when imageUrl is non-null, and is cropped
   * square, centre-cropped and given a round border 3dp wide in the light colour. The description
   * prefers html and falls back to text.
   */
  private fun populateExpert(imageUrl: String?, text: String?, html: String?, themeLightColor: Int) {
    LayoutInflater.from(this@MeditationIntroActivity)
        .inflate(R.layout.prima_mt_brief_expert, briefContainer, false).run {
          val expertImageView = findViewById<ImageView>(R.id.expertImage)
          if (imageUrl != null) {
            val url = thumbor.buildImage(imageUrl)
                .resize(expertImageSize, expertImageSize)
                .smart()
                .toUrl()
            picasso.load(url)
                .fit()
                .transform(
                    ImageHelper.RoundWhiteBorderTransformation(
                        PixelUtils.dpToPixels(
                            resources, 3
                        ).toInt(),
                        themeLightColor
                    )
                )
                .centerCrop()
                .into(expertImageView, null)
          }

          val theTextView = findViewById<TextView>(R.id.expertDesc)
          val htmlText = if (TextUtils.isEmpty(html)) {
            text
          } else {
            html
          }
          // API 24 and above go through HtmlTextConverter; older versions use the deprecated
          // single-argument Html.fromHtml.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            theTextView.text = HtmlTextConverter.convert(htmlText)
          } else {
            @Suppress("DEPRECATION")
            theTextView.text = Html.fromHtml(htmlText)
          }
          briefContainer.addView(this)
        }
  }

  private fun populateSectionBreak() {
    // An 8dp-high divider with a 16dp bottom margin drawn from the bordered divider resource.
    var divider = View(this@MeditationIntroActivity)
    divider.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        PixelUtils.dpToPixels(resources, 8).toInt()
    ).apply {
      setMargins(0, 0, 0, PixelUtils.dpToPixels(resources, 16).toInt())
    }
    divider.setBackgroundResource(R.drawable.prima_divider_with_border)
    briefContainer.addView(divider)
  }

  /**
   * Renders the second argument when it is non-empty and otherwise the first; either way the
   * string is parsed as HTML.
   */
  private fun populateText(text: String?, plainText: String?) {
    val textView = TextView(this@MeditationIntroActivity)
    textView.layoutParams = listLayoutParams
    textView.setTextColor(textColor)
    val padding = PixelUtils.dpToPixels(resources, 16).toInt()
    // Adds the 6dp value as extra line spacing, with the multiplier left at 1.
    textView.setLineSpacing(PixelUtils.dpToPixels(resources, 6).toFloat(), 1f)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    textView.setPadding(
        padding, 0, padding, PixelUtils.dpToPixels(resources, 20)
        .toInt()
    )

    val htmlText = if (TextUtils.isEmpty(plainText)) {
      text
    } else {
      plainText
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      textView.text = HtmlTextConverter.convert(htmlText)
    } else {
      @Suppress("DEPRECATION")
      textView.text = Html.fromHtml(htmlText)
    }
    briefContainer.addView(textView)
  }

  /**
   * The image view is added even with an empty URL, so its padding still takes space in the brief.
   */
  private fun populateImage(imageUrl: String?) {
    val imageView = ImageView(this@MeditationIntroActivity)
    imageView.layoutParams = listLayoutParams
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    val padding = PixelUtils.dpToPixels(resources, 16).toInt()
    imageView.setPadding(
        padding, 0, padding, PixelUtils.dpToPixels(resources, 20)
        .toInt()
    )

    if (!TextUtils.isEmpty(imageUrl)) {
      picasso.load(
          thumbor.buildImage(imageUrl)
              .resize(screenWidth, headerHeight)
              .smart()
              .toUrl()
      )
          .into(imageView, null)
    }

    briefContainer.addView(imageView)
  }

  /**
   * Inflates a heading row whose decoration view is filled with the package light colour.
   */
  private fun populateHeading(text: String?, themeLightColor: Int) {
    LayoutInflater.from(this@MeditationIntroActivity)
        .inflate(R.layout.prima_mt_brief_title_item, briefContainer, false).run {
          findViewById<TextView>(R.id.briefTitleText).text = text
          findViewById<View>(R.id.briefTitleDecoration).background = ColorDrawable(
              themeLightColor
          )
          briefContainer.addView(this)
        }
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, including returns to this screen from other screens.
    Blaster.logEvent("page_impression_meditation_pack_intro", "pack_id", packageId)
  }


  companion object {
    private const val ID = "MeditationIntroActivity.packageId"

    /**
     * Builds the explicit intent that onCreate expects, carrying packageId under the ID key.
     */
    fun createIntent(activity: Activity?, packageId: String): Intent {
      return Intent(activity, MeditationIntroActivity::class.java)
          .putExtra(ID, packageId)
    }
  }
}
