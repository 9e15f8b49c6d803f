/*
 * Shows the forecast onboarding screen. It displays the baby image for the current pregnancy week
 * and an intro text that differs for premium and free users, with some phrases in bold. The close
 * button finishes with no result, while the explore button finishes with RESULT_OK, so the caller
 * can tell the two apart. The view binding is put together by hand from the inflated layout. Each
 * resume logs a page impression.
 */
package com.weldetra.android.kaylee.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.ActivityForecastOnboardingBinding
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

class ForecastOnBoardingActivity: BaseActivity() {

    private lateinit var binding: ActivityForecastOnboardingBinding
    @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so pregnancyStatusManager is set before anything
        // below uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_forecast_onboarding, null, false)

        // Fails on the first missing child view, naming its resource
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))

        val babyImage: ImageView = findRequiredView(R.id.babyImage)
        val closeBtn: ImageView = findRequiredView(R.id.closeBtn)
        val exploreBtn: LinearLayout = findRequiredView(R.id.exploreBtn)
        val exploreText: TextView = findRequiredView(R.id.exploreText)
        val introBig: TextView = findRequiredView(R.id.introBig)
        val introText: TextView = findRequiredView(R.id.introText)

        // The cast requires the layout's top-level element to be a RelativeLayout. Otherwise a
        // ClassCastException is thrown.
        binding = ActivityForecastOnboardingBinding(
            view as RelativeLayout,
            babyImage,
            closeBtn,
            exploreBtn,
            exploreText,
            introBig,
            introText
        )
        setContentView(binding.root)
        binding.closeBtn.setOnClickListener { finish() }
        binding.exploreBtn.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        val week = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now()).weeks
        // The number formatted into baby_week_name is one more than the elapsed weeks, so 11
        // elapsed weeks gives 12. The resulting text is then looked up at runtime as a drawable
        // name in this package.
        binding.babyImage.setImageResource(resources.getIdentifier(resources.getString(R.string
                                                                                           .baby_week_name,
                                                                                       week + 1),
                                                                   "drawable", packageName))
        val isPremium = PremiumManager.isPremium()
        val string =
            if (isPremium) getString(R.string.forecast_intro_for_premium) else getString(R.string
                                                                                             .forecast_intro_for_free)
        val spannableString = SpannableString(string)
        val symptomsAndMoodsText = "symptoms and moods"
        // There is no -1 check here, unlike for Premium below, so both intro strings must contain
        // this exact phrase.
        val symptomsAndMoodsTextStartIndex = spannableString.indexOf(symptomsAndMoodsText)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            symptomsAndMoodsTextStartIndex,
            symptomsAndMoodsTextStartIndex + symptomsAndMoodsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val premiumText = "Premium"
        val startPremiumTextIndex = spannableString.indexOf(premiumText)
        // Bold is applied only when "Premium" is found in the chosen intro string.
        if (startPremiumTextIndex != -1) {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), startPremiumTextIndex,
                                    startPremiumTextIndex + premiumText.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.introText.text = spannableString
        if (!isPremium) {
            // Clears all four compound drawables on the explore text for free users, which removes
            // any icon the layout set.
            binding.exploreText.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen counts as another impression.
        Blaster.dispatch("page_impression_upgrade_forecast_popup", null)
    }
}
