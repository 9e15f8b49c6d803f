/*
 * Builds the home menu cards in Compose. CreateCard uses the MenuCardType to choose both what a
 * tap opens and which card body to draw, and wraps that body in BaseMenuCard. BaseMenuCard draws
 * the white rounded surface, the optional gradient border and the icon-and-label header. The
 * untyped data argument is cast separately for each type, and any missing or mismatched value
 * falls back to an empty list, null or zero defaults instead of failing. Every tap first passes
 * the type to maybeAdvanceHomeTutorial and logs the card type, then navigates. A PLACEHOLDER type
 * draws only a Spacer that takes the given modifier.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.app.Activity
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.QuickAccessCard
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.lavender
import com.weldetra.android.kaylee.ui.compose.theme.slate
import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity
import com.weldetra.android.kaylee.ui.insight.InsightV2Activity
import com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType.*
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * Shared card frame. The width is a plain Int turned into dp. The click handler covers the whole
 * card, because clickable sits on the Card modifier and not on any child. The content lambda runs
 * in BoxScope, so callers can use matchParentSize and align.
 */
@Composable
fun BaseMenuCard(
    modifier: Modifier = Modifier,
    width: Int,
    @DrawableRes iconRes: Int? = null,
    @StringRes textRes: Int? = null,
    bordered: Boolean,
    click: () -> Unit,
    content: @Composable BoxScope.() -> Unit = {}
) {
    val borderWidth = 1.dp
    // The border gradient runs left to right from slate to lavender. It is built on every
    // recomposition but is only used when bordered is true.
    val borderBrush = Brush.horizontalGradient(listOf(slate, lavender))
    Card(
        modifier = modifier
            .width(width.dp)
            .clickable(onClick = click),
        shape = RoundedCornerShape(8.dp),
        border = if (bordered) BorderStroke(borderWidth, borderBrush) else null,
        elevation = 0.dp
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        ) {
            // Content is drawn first, so the header Row below is a later Box child and paints on
            // top of it. Callers that want the header visible keep their own content clear of the
            // top-left corner.
            content()
            // The header appears only when both the icon and the label are given. A type with just
            // one of them shows no header at all.
            if (iconRes != null && textRes != null) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = "card icon",
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = textRes),
                        style = TextStyle(
                            color = indigo,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
    }
}

/**
 * Maps one MenuCardType to its card. The data argument's expected shape depends on the type: a
 * Triple for INSIGHT and BABY_PROMO, a Pair for MEDICAL, lists for SPECIAL_OFFER, CHART and
 * TIMELAPSE, and wrapper classes for TREND and the counters. The isHighlighted flag is passed only
 * to BabyPromoCard.
 */
@Composable
fun CreateCard(
    modifier: Modifier,
    width: Int,
    type: MenuCardType,
    data: Any?,
    bordered: Boolean,
    isHighlighted: Boolean
) {
    val context = LocalContext.current
    // PLACEHOLDER keeps its slot in the layout through the modifier, but it has no click handler
    // and no content.
    if (type == PLACEHOLDER) {
        Spacer(modifier = modifier)
    } else {
        BaseMenuCard(
            modifier = modifier,
            width = width,
            iconRes = type.iconRes,
            textRes = type.textRes,
            bordered = bordered,
            click = {
                maybeAdvanceHomeTutorial(type)
                Blaster.logEvent("button_click_home_menu_card", "card_type", type.logName)
                when (type) {
                    INSIGHT -> {
                        context.startActivity(
                            InsightV2Activity.createIntent(context, "home_nav_menu")
                        )
                    }
                    SPECIAL_OFFER -> {
                    }
                    CHART -> {
                        context.startActivity(
                            BrasaViaActivity.createIntent(context, null, "home_nav_menu")
                        )
                    }
                    TIMELAPSE -> {
                        // A null or non-list data value counts as empty. For example, with no
                        // photos, isLogEmpty is true and the upload extra tells TimelapseActivity
                        // to open uploading.
                        val isLogEmpty = (data as? List<*> ?: emptyList<Any>()).isEmpty()
                        val intent = Intent(context, TimelapseActivity::class.java)
                            .putExtra("com.weldetra.android.key_open_upload", isLogEmpty)
                            .putExtra("page.source", "home_nav_menu")
                        context.startActivity(intent)
                    }
                    // TREND and MEDICAL open the same activity and differ only in the type
                    // argument, 0 for TREND and 1 for MEDICAL.
                    TREND -> {
                        context.startActivity(
                            DashboardActivity.newIntent(context, type = 0, pageSource = "home_nav_menu")
                        )
                    }
                    MEDICAL -> {
                        context.startActivity(
                            DashboardActivity.newIntent(context, type = 1, pageSource = "home_nav_menu")
                        )
                    }
                    // Both counters open with show_records set to false, along with the same page
                    // source.
                    KICK_COUNTER -> {
                        val intent = Intent(context, KickCounterActivity::class.java)
                            .putExtra("page.source", "home_nav_menu")
                            .putExtra("show_records", false)
                        context.startActivity(intent)
                    }
                    CONTRACTIONS -> {
                        val intent = Intent(context, ContractionTimerActivity::class.java)
                            .putExtra("page.source", "home_nav_menu")
                            .putExtra("show_records", false)
                        context.startActivity(intent)
                    }
                    // An installed app is launched directly. Otherwise its store listing opens,
                    // tagged with the home menu source.
                    BABY_PROMO -> {
                        if (IntentUtils.isBabyAppInstalled(context)) {
                            Timber.d("baby app is installed")
                            IntentUtils.launchApp(
                                context as Activity,
                                "com.weldetra.android.baby"
                            )
                        } else {
                            Timber.d("baby app is not installed")
                            IntentUtils.openBabyAppInMarket(
                                context,
                                "home_nav_menu"
                            )
                        }
                    }
                    GLOW_PROMO -> {
                        if (IntentUtils.isMainAppInstalled(context)) {
                            IntentUtils.launchApp(context as Activity, "com.weldetra.android")
                        } else {
                            IntentUtils.openMainAppInMarket(
                                context,
                                "home_nav_menu"
                            )
                        }
                    }
                    BABY_BORN -> {
                        context.startActivity(BornInfoActivity.createIntent(context, "home_nav_menu"))
                    }
                    // GLOW_DOWNLOAD follows the same launch-or-store path as GLOW_PROMO. Only the
                    // card body drawn below differs.
                    GLOW_DOWNLOAD -> {
                        if (IntentUtils.isMainAppInstalled(context)) {
                            IntentUtils.launchApp( context as Activity, "com.weldetra.android")
                        } else {
                            IntentUtils.openMainAppInMarket(context, "home_nav_menu")
                        }
                    }
                    else -> Unit
                }
            }
        ) {
            // This modifier fills the card with no inset and is used by the promo and born cards.
            val cardContentModifier = Modifier
                .matchParentSize()
            // The inset modifier adds a 28dp top padding so the card body starts below the header
            // row. The header row itself is 8dp padding around a 16dp icon and 14sp text.
            val withSpaceCardContentModifier = Modifier
                .matchParentSize()
                .padding(start = 8.dp, top = 28.dp, bottom = 8.dp, end = 8.dp)
            // This is an unchecked cast. Each list branch then keeps only elements of its expected
            // type with filterIsInstance, so a mixed list silently drops the other elements.
            val list = data as? List<Any>
            when (type) {
                INSIGHT -> {
                    // Any data that is not a Triple becomes WeekDay(0, 0) with zero energy and
                    // zero charge, so the card still renders.
                    val (weekDay, energy, charge) = data as? Triple<PregnancyStatusManager.WeekDay, Int, Float>
                        ?: Triple(PregnancyStatusManager.WeekDay(0, 0), 0, 0f)
                    InsightCard(withSpaceCardContentModifier, weekDay, energy, charge)
                }
                SPECIAL_OFFER -> SpecialOfferCard(
                    withSpaceCardContentModifier,
                    list?.filterIsInstance<QuickAccessCard>() ?: emptyList(),
                    { maybeAdvanceHomeTutorial(type) }
                )
                // The chart ignores the header inset. It stretches across the full width and sits
                // at the bottom-left of the Box.
                CHART -> {
                    val chartModifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                    ChartCard(chartModifier, list?.filterIsInstance<Int>() ?: emptyList())
                }
                MEDICAL -> {
                    MedicalCard(withSpaceCardContentModifier, data as? Pair<SimpleDate, PregnancyStatusManager.WeekDay>)
                }
                TIMELAPSE -> {
                    TimelapseCard(withSpaceCardContentModifier, list?.filterIsInstance<Photo>() ?: emptyList())
                }
                TREND -> {
                    val trendData = data as? TrendCardData
                    TrendCard(withSpaceCardContentModifier, trendData?.weight, trendData?.sleep)
                }
                // Kicks and contractions share one card. Only CONTRACTIONS sets doublePlayEnabled.
                KICK_COUNTER, CONTRACTIONS -> {
                    val kickOrContractionData = data as? ContractionOrKickData
                    // Without today's data the card shows a count of 0 and a timestamp of 0L. The
                    // timer start also falls back to 0L below.
                    val (todayValue, lastTimestamp) = kickOrContractionData?.today ?: Pair(0, 0L)
                    ContractionKickCard(
                        withSpaceCardContentModifier,
                        Pair(todayValue, lastTimestamp),
                        kickOrContractionData?.lastDate,
                        kickOrContractionData?.timerStart ?: 0L,
                        doublePlayEnabled = type == CONTRACTIONS
                    )
                }
                // The highlight flag only changes this card. The Triple cast yields null when data
                // has another shape.
                BABY_PROMO -> {
                    BabyPromoCard(
                        cardContentModifier,
                        data as? Triple<Int, Int, Int>,
                        isHighlighted
                    )
                }
                GLOW_PROMO -> {
                    GlowPromoCard(cardContentModifier)
                }
                BABY_BORN -> {
                    BabyBornCard(cardContentModifier)
                }
                GLOW_DOWNLOAD -> {
                    GlowDownloadCard(cardContentModifier)
                }
                else -> Unit
            }
        }
    }
}

/**
 * Moves the home tutorial to its next step when the tapped card is the one the current step points at.
 */
fun maybeAdvanceHomeTutorial(type: MenuCardType) {
    // The step is read once, so the condition and the posted event both use the same value.
    val currentStep = HomeTutorialViewModel.currentStep
    // A matching INSIGHT or SPECIAL_OFFER tap advances only its own step. During HOME_MENU, a tap
    // on any card type advances.
    if ((currentStep == HomeTutorialViewModel.Step.MENU_NAV_INSIGHT && type == INSIGHT) ||
        (currentStep == HomeTutorialViewModel.Step.MENU_NAV_LGP && type == SPECIAL_OFFER) ||
        currentStep == HomeTutorialViewModel.Step.HOME_MENU) {
        // The event carries the current step's order and false. The event bus delivers it to
        // whatever handles NextStepEvent. If no step matches, nothing is posted.
        Train.getInstance()
            .postEvent(HomeTutorialViewModel.NextStepEvent(currentStep.order, false))
    }
}
