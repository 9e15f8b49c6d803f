/*
 * Draws the sidebar's bottom premium footer in Compose. It is a 56dp clickable box whose look and
 * click target both come from the drawer's PremiumState. PremiumFooter logs the tap and routes
 * through PremiumManager, then hands off to PremiumTheme or FreeTheme. Each theme emits a
 * stretched background image, a badge-and-title row and an ActionButton pill straight into the
 * same Box, so they are layered in that order. The box's CenterEnd alignment places the
 * content-sized pill over the right end of the full-width row. ActionButton fills the pill with a
 * gradient when given a brush, otherwise with a solid color.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.ui.newhome.sidebar.DrawerViewModel
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

@Composable
fun PremiumFooter(
    premiumState: DrawerViewModel.PremiumState,
    modifier: Modifier,
) {
    // The context is read here during composition, because the click lambda below is not a
    // composable scope and cannot read LocalContext itself.
    val mContext = LocalContext.current

    Box(
        modifier = modifier
            .clickable {
                // The analytics event is sent on every tap before any navigation, whichever state
                // the footer is in.
                Blaster.dispatch("button_click_sidebar_bottom_premium", null)
                // The same isPremium flag also picks the theme below, so the visible footer always
                // matches where a tap leads.
                if (premiumState.isPremium) {
                    PremiumManager.startPremiumActivity(mContext, "sidebar")
                } else {
                    PremiumManager.navigateToPremium(mContext, "general", "sidebar")
                }
            }
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        when (premiumState.isPremium) {
            true -> {
                PremiumTheme(premiumState.renewPeriod)
            }
            else -> {
                FreeTheme(premiumState.discount)
            }
        }
    }
}

@Composable
fun PremiumTheme(renewPeriod: String?) {
    // TextUtils.isEmpty is true for both null and an empty string, so either one picks the title
    // variant without a renew period.
    val title = if (TextUtils.isEmpty(renewPeriod)) R.string.sidebar_footer_premium_title_no_renew_period else R.string.sidebar_footer_premium_title
    // Only these five exact codes map to a string, and anything else, null included, gives null.
    // For example "24months" keeps the regular title from the step above but shows no period line.
    val renewPeriodText = when (renewPeriod) {
        "1months" -> R.string.sidebar_footer_premium_renew_period_1month
        "3months" -> R.string.sidebar_footer_premium_renew_period_3month
        "6months" -> R.string.sidebar_footer_premium_renew_period_6month
        "12months" -> R.string.sidebar_footer_premium_renew_period_12month
        "lifetime" -> R.string.sidebar_footer_premium_renew_period_lifetime
        else -> null
    }

    // Used for both the button text and the arrow tint inside ActionButton.
    val myPremiumTextColor = Color(0xFF85691D)
    val dateColor = Color(0xFFF4DDA2)
    // Emitted first so it is drawn beneath the row and the button that follow in the same Box.
    FooterBg(R.drawable.bg_premium_footer)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PremiumBadgeIcon()
        // weight(1F) gives the text column all the row width left after the 40dp badge.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.fillMaxWidth(),
                color = dateColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The second line appears only when the period code was recognised above.
            if (renewPeriodText != null) {
                Text(
                    text = stringResource(renewPeriodText),
                    modifier = Modifier.fillMaxWidth(),
                    color = dateColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }

    // Passing a brush sends ActionButton down its gradient branch, so the Color.White background
    // argument is not drawn.
    ActionButton(
        Color.White,
        RoundedCornerShape(33.dp),
        myPremiumTextColor,
        stringResource(R.string.sidebar_footer_my_premium),
        Brush.horizontalGradient(
            colors = listOf(
                Color(0xFFF9EABC),
                Color(0xFFF4DEA1)
            )
        )
    )
}

@Composable
fun FreeTheme(discount: Int) {
    // The free state uses a different background drawable with the same layering as PremiumTheme.
    FooterBg(R.drawable.bg_sage_footer)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PremiumBadgeIcon()
        Text(
            text = stringResource(R.string.sidebar_footer_free_title),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .padding(start = 12.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    val shape = RoundedCornerShape(33.dp)
    // Any positive discount is formatted into the discount string, for example 30 becomes that
    // string with 30 filled in. Zero or a negative value falls back to the try-it-free text.
    val title = when {
        discount > 0 -> {
            stringResource(R.string.sidebar_footer_discount, discount)
        }
        else -> {
            stringResource(R.string.sidebar_footer_try_it_free)
        }
    }
    // No brush is passed, so the pill is solid white with sage text and a sage arrow.
    ActionButton(Color.White, shape, sage, title)
}

@Composable
fun FooterBg(@DrawableRes resId: Int) {
    // FillBounds stretches the drawable to the whole footer box and ignores its aspect ratio. It
    // is decorative, so it has no content description.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
}

@Composable
fun PremiumBadgeIcon() {
    // The badge is fixed at 40dp, which sets the row's height together with the 9dp vertical
    // padding.
    Image(
        painter = painterResource(id = R.drawable.ic_premium_badge),
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        contentScale = ContentScale.FillBounds
    )
}

@Composable
fun ActionButton(
    bgColor: Color,
    shape: Shape,
    textColor: Color,
    text: String,
    brush: Brush? = null,
) {
    //action button
    if (null != brush) {
        // With a brush, the gradient is clipped to the shape, and bgColor is ignored.
        Row(
            modifier = Modifier
                .height(33.dp)
                .background(brush, shape)
                .padding(start = 10.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (text),
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Tinting the arrow with textColor keeps it the same color as the label, whatever
            // colors the drawable itself has.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_purple),
                contentDescription = null,
                colorFilter = ColorFilter.tint(textColor)
            )
        }
    } else {
        // Same 33dp pill layout as the gradient branch, but the background is the solid bgColor.
        Row(
            modifier = Modifier
                .height(33.dp)
                .background(bgColor, shape)
                .padding(start = 10.dp, top = 0.dp, end = 6.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (text),
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_purple),
                contentDescription = null,
                colorFilter = ColorFilter.tint(textColor)
            )
        }
    }
}
