/*
 * Shows the congratulations screen for a born baby. It sets up a toolbar with a tinted close icon
 * and picks the call-to-action text and click mode by whether another package is installed. It
 * then builds a subtitle with the baby's age in bold. Analytics events are sent on each resume and
 * when the close icon is tapped, which also finishes the screen.
 */
package com.weldetra.android.kaylee.ui.me

import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.settings.BabyBornClickListener
import com.weldetra.android.databinding.BabyBornCongratsBinding
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

class BabyBornCongratsActivity : BaseActivity() {

  @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager

  private lateinit var binding: BabyBornCongratsBinding

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so pregnancyStatusManager is set before any setup uses
    // it.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = BabyBornCongratsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolBar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // The !! throws if the drawable cannot be loaded.
    val upArrow = ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black_24dp, null)!!
    // Wrapping the drawable lets setTint apply through the compat tinting path.
    val up = DrawableCompat.wrap(upArrow).apply {
      DrawableCompat.setTint(this, ContextCompat.getColor(this@BabyBornCongratsActivity, R.color.gray_80))
    }
    supportActionBar?.setHomeAsUpIndicator(up)

    val installed = try {
      // getPackageInfo throws NameNotFoundException when the package is absent, and that exception
      // is the only not-installed signal used here.
      packageManager.getPackageInfo(
          "com.weldetra.android.baby",
          PackageManager.GET_ACTIVITIES
      )
      true
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }

    if (installed) {
      binding.buttonCta.setText(R.string.baby_born_congrats_cta_open)
      binding.buttonCta.setOnClickListener(BabyBornClickListener(this, 0))
    } else {
      binding.buttonCta.setText(R.string.baby_born_congrats_cta_download)
      binding.buttonCta.setOnClickListener(BabyBornClickListener(this, 1))
    }

    // Every "Baby " substring is removed, so a status of "Baby 3 weeks" becomes "3 weeks".
    val babyAgeString = pregnancyStatusManager.getStatusText(SimpleDate.getToday()).replace("Baby ", "")
    val subtitle = getString(R.string.baby_born_congrats_baby_age, babyAgeString)
    val spannableStr = SpannableString(subtitle)
    // The bold span covers the first place the age text appears in the formatted subtitle.
    val startIndex = subtitle.indexOf(babyAgeString)
    spannableStr.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + babyAgeString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.viewTextTop.text = spannableStr
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      // The cancel event is logged after finish(), and super still handles the item.
      Blaster.logWithParam("button_click_babyborn_congrat_page", "type", "cancel")
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("page_impression_babyborn_congrat_page", null)
  }

  companion object
}
