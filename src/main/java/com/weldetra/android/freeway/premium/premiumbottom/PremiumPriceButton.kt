/*
 * Draws a bottom paywall bar for buying premium. PremiumPriceButton reads the view model's ui
 * state, logs impressions, shows toast messages and slides PremiumPriceButtonContent in from below
 * only while the user is not premium. PremiumGoButton, PremiumPriceBlock and PremiumPricePlain
 * draw a call-to-action button, a selectable plan tile and a one-line trial offer. Colors in the
 * state are hex strings that toColor turns into Compose colors. The greys and caption style at
 * file level are shared by the tiles.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.onEach

internal val textColorDark = Color(0x33, 0x33, 0x33)
private val textColorMedium = Color(0x66, 0x66, 0x66)
internal val textColorLight = Color(0x99, 0x99, 0x99)
/**
 * Tiles use this as is for their first line and copy it in light grey for their third line.
 */
internal val captionTextStyle = TextStyle(color = textColorDark, fontSize = 12.sp)

/**
 * parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws IllegalArgumentException on
 * anything else, so a bad string from the state fails here; the alpha copy makes "#80FF0000" draw
 * as opaque red.
 */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this)).copy(alpha = 1f)

@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun PremiumPriceButton(
  modifier: Modifier = Modifier,
  visible: Boolean? = null,
  primaryLabel: String? = null,
  initialSelectedIndex: Int = 1,
  pageSource: String,
  secondaryLabel: String? = null,
  hashtag: String? = null,
  viewModel: PremiumPriceButtonBaseViewModel = androidx.lifecycle.viewmodel.compose.viewModel<PremiumPriceButtonViewModel>(),
) {
  val context = androidx.compose.ui.platform.LocalContext.current
  // While uiState holds null, nothing is drawn and no effect below is launched.
  val state = viewModel.uiState.value ?: return
  val plans = state.premiumPlans
  val discount = state.discount
  val days = state.days
  // The initial value true treats the user as premium until the LiveData emits, so the bar stays
  // hidden until the real premium state is known.
  val isPremium2 = viewModel.rnUserPlanManager.getPremiumLiveData().observeAsState(initial = true)
  val activity = androidx.compose.ui.platform.LocalContext.current as? Activity
  val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
  // The MutableState itself is handed to the content so the content can change the selection;
  // remember without keys keeps the first initialSelectedIndex for the whole composition.
  var selectedIndex = androidx.compose.runtime.remember {
    androidx.compose.runtime.mutableStateOf(initialSelectedIndex)
  }
  // Falls back to initialSelectedIndex for any negative selection: with the default, -1 reads as
  // 1.
  val actualSelectedIndex = androidx.compose.runtime.remember {
    androidx.compose.runtime.derivedStateOf { if (selectedIndex.value >= 0) selectedIndex.value else initialSelectedIndex }
  }

  // stroke animation
  val uiColors = state.uiColor
  // When highlighted is cleared, the target changes from the highlight color to white. The
  // repeatable spec then swings the color three 200 ms legs, flashing for about 600 ms; with
  // Reverse, an odd count lets the run end on the target.
  val initColor = if(viewModel.highlighted) uiColors.highlightColor.toColor() else Color.White

  val repeatingAnimation = androidx.compose.animation.core.repeatable<Color>(
    iterations = 3,
    animation = androidx.compose.animation.core.tween(durationMillis = 200, easing = androidx.compose.animation.core.LinearEasing),
    repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
  )

  val animatedColor by androidx.compose.animation.animateColorAsState(initColor, animationSpec = repeatingAnimation)

  // Null and "" both become "premium_bottom".
  val newdHashtag = if (hashtag.isNullOrEmpty()) "premium_bottom" else hashtag

  // logging
  val newPageSource = if (viewModel.highlighted) "${pageSource}_lock" else pageSource

  // linkedMapOf keeps the key order for the logged event; with pageSource "home" and highlighted
  // true, page_source is "home_lock".
  val logParams = linkedMapOf("hashtag" to newdHashtag, "page_source" to newPageSource, "discount" to discount.toString(), "campaign" to state.campaign)


  // Keyed on the message, so the effect restarts whenever it changes. A non-empty message is shown
  // once and then reset to "", which the collector skips.
  androidx.compose.runtime.LaunchedEffect(viewModel.toastMessage.value) {
    androidx.compose.runtime.snapshotFlow { viewModel.toastMessage.value }.collect {
      if (viewModel.toastMessage.value.isNullOrEmpty()) return@collect
      android.widget.Toast.makeText(context, viewModel.toastMessage.value, android.widget.Toast.LENGTH_SHORT).show()
      viewModel.toastMessage.value = ""
    }
  }

  androidx.compose.runtime.LaunchedEffect(key1 = Unit) {
    // For each plan, builds firstLine + "$" + secondLine without its first character, and joins
    // these with ", ": firstLine "Yearly" and secondLine "$29.99" give "Yearly$29.99". An empty
    // secondLine makes removeRange throw.
    val pp = plans.joinToString {
      "${it.firstLine}$${it.secondLine.removeRange(0..0)}"
    }
    // logging impression event for only the first time
    Blaster.dispatch("page_impression_iap_popup", logParams + mapOf("note" to pp))
  }


  // Runs on first composition and again each time highlighted changes.
  androidx.compose.runtime.LaunchedEffect(key1 = viewModel.highlighted) {
    logPremiumPopupImpression(viewModel, logParams, plans)
  }

  androidx.compose.runtime.LaunchedEffect(key1 = Unit) {
    androidx.compose.runtime.snapshotFlow { with(viewModel) { toastMessage.value; highlighted } }.onEach {
      if (viewModel.toastMessage.value.isNotEmpty()) {
        android.widget.Toast.makeText(context, viewModel.toastMessage.value, android.widget.Toast.LENGTH_SHORT).show()
        // wait and clear variables
        kotlinx.coroutines.delay(500)
        viewModel.toastMessage.value = ""
      }
      if (viewModel.highlighted) {
        kotlinx.coroutines.delay(100)
        viewModel.highlighted = false
      }
    }
  }

  // Premium users never see the bar; otherwise an explicit visible wins, and a null visible falls
  // back to loading, so isPremium false, visible null and loading true shows it.
  val v = !isPremium2.value && (visible ?: viewModel.loading.value)

  // Both transitions move the bar by its full height in 300 ms, so it enters from and leaves below
  // the screen edge.
  androidx.compose.animation.AnimatedVisibility(
    modifier = modifier,
    visible = v,
    enter = androidx.compose.animation.slideInVertically(
      initialOffsetY = { fullHeight -> fullHeight }, // Start off-screen below
      animationSpec = androidx.compose.animation.core.tween(300) // Animation duration
    ),
    exit = androidx.compose.animation.slideOutVertically(
      targetOffsetY = { fullHeight -> fullHeight }, // Slide off-screen below
      animationSpec = androidx.compose.animation.core.tween(300) // Animation duration
    )
  ) {
    androidx.compose.material.Surface(modifier = Modifier.fillMaxWidth(), elevation = 8.dp){
      // activity is null when the context is not an Activity.
      PremiumPriceButtonContent(viewModel, animatedColor, plans, selectedIndex, primaryLabel, secondaryLabel, uiColors.startColor, uiColors.endColor, discount, days,
        activity, logParams, uiColors.bgColorAndroid, uiColors.priceColor, actualSelectedIndex, coroutineScope)
    }
  }
  }


/**
 * Button text goes in this order: primaryLabel if given; otherwise, for a discount of 20, "Get 20%
 * OFF Premium" with the percentage bold; otherwise "Unlock Premium Today" for yearly/lifetime;
 * otherwise "Try Free & Subscribe".
 */
@Composable
fun PremiumGoButton(
  discount: Int,
  days: Int,
  isYearlyLifetime: Boolean,
  primaryLabel: String?,
  secondaryLabel: String?,
  goPremium: () -> Unit,
  startColor: Color,
  endColor:Color
) {
  // Compose replaces infinite offsets with the drawn width and height, so the gradient runs from
  // bottom-left to top-right whatever the size.
  val gradient = Brush.linearGradient(
    colors = listOf(startColor, endColor),
    start = Offset(0f, Float.POSITIVE_INFINITY),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
  )

  // The Box stacks the optional badge over the button's top-start corner. In the Text's modifiers,
  // background comes before padding so the gradient covers the padding. clickable comes after it,
  // so taps land only inside the 4 dp and 6 dp padding bands.
  Box() {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .background(brush = gradient, shape = RoundedCornerShape(8.dp))
        .padding(top = 4.dp, bottom = 6.dp)
        .clickable(onClick = goPremium),
      text = buildAnnotatedString {
        if(primaryLabel != null) {
          append(primaryLabel)
        } else {
          val boldSpan = SpanStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
          if (discount > 0) {
            append("Get ")
            withStyle(boldSpan) {
              append("$discount%")
            }
            append(" OFF Premium")
          } else if (isYearlyLifetime) {
            append("Unlock Premium Today")
          } else {
            append("Try Free & Subscribe")
          }
        }
      },
      style = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
      )
    )
    // The badge's top-start and bottom-end rounding matches the button's 8 dp corner it sits in.
    if (secondaryLabel != null){
      Text(
        modifier = Modifier
          .background(
            brush = Brush.horizontalGradient(colors = listOf(Color(0xFFFD0000), Color(0xFFF61578), Color(0xFFEE2AF5))),
            shape = RoundedCornerShape(topStart = 8.dp, bottomEnd = 16.dp)
          )
          .padding(horizontal = 8.dp, vertical = 4.dp),
        text = secondaryLabel,
        style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
      )
    }

  }
}


/**
 * Draws a plan tile. Selected, it has the bgColorAndroid fill, a startColor border and the price
 * in priceColor. Unselected, it is white with an #EEEEEE border and a dark price. The tag badge
 * uses the full gradient when selected and a 30% alpha version otherwise.
 */
@Composable
fun PremiumPriceBlock(
  modifier: Modifier,
  firstLine: String,
  secondLine: String,
  thirdLine: String,
  additionalTextStrikeThrough: Boolean,
  tag: String?,
  isSelected: Boolean,
  startColor: Color,
  endColor:Color,
  bgColorAndroid:Color,
  priceColor:Color,
  onClick: () -> Unit
) {
  val bottomTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
  val gradient = Brush.linearGradient(
    colors = listOf(startColor, endColor),
    start = Offset(0f, Float.POSITIVE_INFINITY),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
  )
  val gradientSecondary = Brush.linearGradient(
    colors = listOf(startColor.copy(alpha = 0.3f), endColor.copy(alpha = 0.3f)),
    start = Offset(0f, Float.POSITIVE_INFINITY),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
  )
  val background = if (isSelected) {
    bgColorAndroid
  } else {
    Color.White // #FFFFFF
  }
  // Background and border share the 8 dp shape so the fill and outline line up; clickable is added
  // on the Box, so the whole tile reacts to taps.
  val initialModifier = modifier
    .background(color = background, shape = RoundedCornerShape(8.dp))
    .border(
      width = 1.dp, // Border thickness
      color = if (isSelected) {
        startColor
      } else {
        Color(0xFFEEEEEE) // #EEEEEE
      },
      shape = RoundedCornerShape(8.dp) // Rounded corners for the border
    )

  return Box(modifier = initialModifier.clickable(onClick = onClick)) {
    Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top) {
      Text(text = firstLine, style = captionTextStyle)
      Spacer(modifier = Modifier.height(4.dp))
      Text(text = secondLine, style = bottomTextStyle.copy(
        color = if (isSelected) {
          priceColor
        } else {
          textColorDark
        }
      ),)
      Spacer(modifier = Modifier.height(4.dp))
      Text(
        text = thirdLine,
        style = captionTextStyle.copy(
          color = textColorLight,
          textDecoration = if (additionalTextStrikeThrough) TextDecoration.LineThrough else TextDecoration.None
        ),
      )
    }

    // Aligned to TopEnd, the tag's top-end and bottom-start rounding fits the tile's corner.
    if (tag != null) {
      Text(
        modifier = Modifier
          .background(if (isSelected) gradient else gradientSecondary, RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp))
          .padding(horizontal = 8.dp)
          .align(Alignment.TopEnd),
        text = tag,
        style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
      )
    }
  }
}



@Composable
fun PremiumPricePlain(
  modifier: Modifier = Modifier,
  days: Int,
  yrPrice: String,
  moPrice: String,
  onClick: () -> Unit
) {
  // Only 1 takes the singular: 1 gives "1 day", and 0 or 7 give "0 days" or "7 days".
  val s = "$days ${(if (days == 1) "day" else "days")}"
  Text(
    modifier = modifier.clickable(onClick = onClick),
    text = buildAnnotatedString {
      // Days 7, yrPrice "$29.99" and moPrice "$2.50" give "Try 7 days free, then
      // $29.99/yr($2.50)." with the yearly price bold and no space before the parenthesis.
      append("Try $s free, then ")
      withStyle(style = SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)) {
        append("$yrPrice/yr")
      }
      append("($moPrice).")
    },
    style = TextStyle(color = textColorDark, fontSize = 14.sp),
    textAlign = TextAlign.Center
  )
}
