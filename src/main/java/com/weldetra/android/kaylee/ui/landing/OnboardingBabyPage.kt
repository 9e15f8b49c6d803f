/*
 * Shows an onboarding screen that states how far along the pregnancy is, compares the baby's size
 * for the current week and ends by offering notification permission. The nested view model
 * computes the elapsed weeks and days, the size text and a split comparison phrase once, at
 * construction, and the Compose content only reads those state values. Pressing Continue logs a
 * click and then either finishes at once, when checkOrRequestNotificationPermission returns false,
 * or logs a dialog impression and leaves finishing to onRequestPermissionsResult. Each onResume
 * stores the "show_onboarding_baby" flag and logs a page impression.
 */
package com.weldetra.android.kaylee.ui.landing

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.AndroidViewModel
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyWeeklyCard
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.checkOrRequestNotificationPermission
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import javax.inject.Inject

class OnboardingBabyPage : BaseActivity() {
    /**
     * Obtained through viewModels, so the instance and the figures computed in its init survive
     * configuration changes instead of being recomputed.
     */
    private val viewModel by viewModels<OnboardingBabyViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Requests a fade-in entry animation with no exit animation for the previous screen.
        overridePendingTransition(android.R.anim.fade_in, 0)
        super.onCreate(savedInstanceState)
        setContent {
            val context = LocalContext.current
            val titleStyle = TextStyle(
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )
            val textStyle = TextStyle(
                color = Color.White,
                fontSize = 16.sp
            )
            // The week is read once per composition and drives the headline, the choice of layout
            // branch and both image lookups below.
            val w = viewModel.getWeek()
            // Before the first full week the elapsed days are shown instead
            val value = if (w >= 1) w else viewModel.day.value
            // Singular is chosen only for exactly one unit: 1 week gives "week", 0 weeks with 1
            // day gives "day", and 0 weeks with 0 days gives "days".
            val unit =
                if (w >= 1) if (w == 1) "week" else "weeks" else if (viewModel.day.value == 1) "day" else "days"
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .align(Alignment.Center)
                ) {
                    Text(
                        text = "Your are $value $unit pregnant!",
                        Modifier.fillMaxWidth(),
                        style = titleStyle.copy(textAlign = TextAlign.Center)
                    )

                    Spacer(modifier = Modifier.height(72.dp))
                    Row(
                        Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Three layouts: below week 4 the week number and the view model's size
                        // text (the plain size field for those weeks); above week 39 only the week
                        // number; from week 4 through 39 the full size and comparison block. For
                        // example, week 12 takes the last branch.
                        if (w < 4) {
                            Column {
                                Text("Week $w", style = titleStyle)
                                Text(viewModel.sizeText.value, style = textStyle)
                            }
                        } else if (w > 39) {
                            Column {
                                Text("Week $w", style = titleStyle)
                            }
                        } else {
                            Column {
                                Text(
                                    text = "your baby",
                                    style = textStyle,
                                )
                                Text(viewModel.sizeText.value, style = titleStyle)
                                // A null pair leaves both comparison texts empty instead of
                                // failing.
                                val pair = viewModel.fruitName.value
                                Text(
                                    text = context.getString(
                                        R.string.about_the_size_of,
                                        pair?.first ?: ""
                                    ),
                                    style = textStyle
                                )
                                // The second element is the thing compared against; its first
                                // character is upper-cased for display, so "lime" shows as "Lime".
                                val fruitName = pair?.second ?: ""
                                Text(
                                    fruitName.replaceFirstChar { it.uppercase() },
                                    style = titleStyle
                                )
                                Spacer(modifier = Modifier.height(20.dp))
                                Box(
                                    Modifier
                                        .size(80.dp)
                                        .clip(CircleShape), contentAlignment = Alignment.TopStart
                                ) {
                                    // The drawable is found at runtime by a name built from
                                    // fruit_week_name and the week, so a matching drawable is
                                    // needed for every week this branch shows, 4 through 39.
                                    Image(
                                        painter = painterResource(
                                            id = context.resources.getIdentifier(
                                                getString(
                                                    R.string.fruit_week_name,
                                                    w
                                                ),
                                                "drawable",
                                                packageName
                                            )
                                        ),
                                        contentDescription = "fruit pic",
                                        modifier = Modifier.graphicsLayer {
                                            // Scaling after layout enlarges the picture inside the
                                            // 80 dp box, and the circular clip trims the overflow.
                                            scaleX = 1.3f
                                            scaleY = 1.3f
                                        },
                                    )
                                }
                            }
                        }
                        // The baby drawable name uses the week clamped to 1..42, so week 0 loads
                        // the week-1 image and week 45 loads the week-42 image.
                        Image(
                            painter = painterResource(
                                id = context.resources.getIdentifier(
                                    getString(R.string.baby_week_name, w.coerceIn(1, 42)),
                                    "drawable",
                                    packageName
                                )
                            ),
                            contentDescription = "baby pic",
                            modifier = Modifier
                                .width(160.dp)
                                .graphicsLayer {
                                    scaleX = 1.3f
                                    scaleY = 1.3f
                                },
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Spacer(modifier = Modifier.height(50.dp))
                    Text(
                        text = "Nurture will update you about your\nbaby's growth \uD83D\uDC76\uD83C\uDFFB.",
                        style = textStyle.copy(textAlign = TextAlign.Center),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Continue first logs a "yes" click, then casts the composition context to
                    // BaseActivity to run the permission check with this screen's request code.
                    NurtureButton(
                        text = "Continue",
                        onClick = {
                            Blaster.logWithParam(
                                "button_click_onboarding_notification_reminder",
                                "button_type",
                                "yes"
                            )
                            val activity = context as BaseActivity
                            if (!activity.checkOrRequestNotificationPermission(REQUEST_CODE_NOTIFICATION_PERMISSION, true)) {
                                // A false result means no dialog is awaited, so the screen closes
                                // now with a fade out; otherwise the dialog impression is logged
                                // and onRequestPermissionsResult closes it.
                                finish()
                                overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            } else
                                Blaster.logWithParam(
                                    "page_impression_notification_permission_dialog",
                                    "source",
                                    "onboarding"
                                )
                        },
                    )
                }
            }
        }
    }

    /**
     * Handles only the request code this screen issued; results for other codes are left to the
     * superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_NOTIFICATION_PERMISSION) {
            // getOrNull guards an empty result array, which is then logged as "no".
            val status = grantResults.getOrNull(0)
            Blaster.logWithTwoParams(
                "button_click_notification_permission_dialog",
                "button_type",
                if (status != null && status == PackageManager.PERMISSION_GRANTED) "yes" else "no",
                "source",
                "onboarding"
            )
            // The screen closes whether or not permission was granted.
            finish()
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, not only the first, so returning to this screen keeps the flag
        // set.
        GlobalPrefs(this).putBoolean("show_onboarding_baby", true)
        Blaster.dispatch("page_impression_onboarding_notification_reminder", null)
    }

    companion object {
        /**
         * Ties the request made from Continue to the check in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_NOTIFICATION_PERMISSION = 4096
    }

    /**
     * Holds the figures for the screen as Compose state so the UI reads them directly; all values
     * are filled in once, in init.
     */
    class OnboardingBabyViewModel(app: Application) : AndroidViewModel(app) {
        @Inject
        lateinit var pregnancyStatusManager: PregnancyStatusManager
        @Inject
        lateinit var babyInfoManager: BabyInfoManager
        val week = mutableStateOf(0)
        val day = mutableStateOf(0)
        val sizeText = mutableStateOf("")
        val fruitName = mutableStateOf<Pair<String, String>?>(null)

        init {
            // Must run before the lateinit managers are used just below; reading them earlier
            // throws UninitializedPropertyAccessException.
            Injection.inject(app, this)
            // The elapsed weeks and days are measured from today's date, so the figures reflect
            // the day the view model was created.
            val weekDay = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now())
            week.value = weekDay.weeks
            day.value = weekDay.days
            // This local week shadows the week state field, and every later lookup in init uses
            // it.
            val week = getWeek()
            val isUnitMetric = AppPrefs(app).isUnitMetric()
            val imperialInfo = BabyInfoManager.getBabySizeInfo(week)
            // The unit preference picks the metric or imperial pair of length and weight; missing
            // values are dropped by filterNotNull below.
            val sizeList =
                if (isUnitMetric) listOf(
                    imperialInfo.lengthInCm,
                    imperialInfo.weightInKg
                ) else listOf(
                    imperialInfo.lengthInInch,
                    imperialInfo.weightInLb
                )
            // Before week 4 the plain size field is used; otherwise the remaining values are
            // joined, so a length and a weight give "length & weight" and one missing value leaves
            // only the other.
            val childText =
                if (week < 4) imperialInfo.size else sizeList.filterNotNull().joinToString(" & ") { it }
            sizeText.value = childText
            // splitArticle produces the pair whose first part fills the about_the_size_of string
            // and whose second part is shown capitalized.
            fruitName.value = BabyWeeklyCard.splitArticle(imperialInfo.comparison)
        }

        /**
         * Returns the current week state value, which the activity uses for every week-dependent
         * choice.
         */
        fun getWeek() = week.value
    }
}
