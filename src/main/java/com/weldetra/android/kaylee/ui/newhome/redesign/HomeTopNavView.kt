/*
 * Draws the home screen's top navigation bar in Compose and hosts it inside a classic Android
 * view. HomeTopNavView reads user info and a premium LiveData from the drawer view model, together
 * with its own Compose state, and passes them by position to DrawerContent. DrawerContent lays out
 * the menu icon, avatar, search, calendar and DiscountIcon, and reports every tap as a HomeNavMenu
 * value through the optional listener. Background and icon colours animate over 200 ms whenever
 * the isPremium flag flips, and GIF-capable Coil loaders let animated drawables play.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.newhome.sidebar.DrawerViewModel
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.teal
import com.weldetra.android.kaylee.ui.widget.compose.UserAvatar
import com.weldetra.android.nurture.R
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Both fields below are Compose state, so writing them recomposes Content without any manual
 * invalidation.
 */
class HomeTopNavView : AbstractComposeView {
  /**
   * Set by the host; while null, every tap is ignored because each click does onMenuClick?.invoke.
   */
  var onHomeMenuItemClickListener: ((HomeNavMenu) -> Unit)? = null
  /**
   * Sent to DrawerContent as isPremium, so the default true starts the bar on the light green
   * background with indigo content.
   */
  private val lightMode = mutableStateOf(true)
  /**
   * Sent to DrawerContent as discount; null there makes DiscountIcon fall through to the plain
   * premium icon.
   */
  private val selectedMenu = mutableStateOf<Int?>(null)

  /**
   * XML inflation uses this form and delegates with defStyle 0.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  )

  /**
   * The arguments are positional: selectedMenu becomes discount, lightMode becomes isPremium, and
   * the premium LiveData value becomes showBadge.
   */
  @Composable
  override fun Content() {
    // Creating view model with the nearest view model store owner
    val viewModel: DrawerViewModel = viewModel()
    // initial = false means the first frame, before the LiveData emits, draws with showBadge off.
    val userPlanLiveData by viewModel.userPlanManager.getPremiumLiveData().observeAsState(
      initial = false
    )

    DrawerContent(
      selectedMenu.value,
      lightMode.value,
      viewModel.userInfoState.value,
      userPlanLiveData,
      onHomeMenuItemClickListener
    )
  }

  /**
   * Returns the insets unchanged and skips the default View handling, so this view applies no
   * system-window padding itself; the status-bar gap comes from DrawerContent instead.
   */
  override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
    return insets
  }

  /**
   * Writes the state only when the value changes; a real change recomposes the bar and starts the
   * 200 ms colour animation.
   */
  fun setIsLightMode(isLightMode: Boolean) {
    if (isLightMode != lightMode.value) {
      lightMode.value = isLightMode
    }
  }
}

/**
 * With showBadge true, or with a discount outside the handled values (including null), it draws
 * the tinted 28dp premium icon. Otherwise it draws the matching discount artwork. For example,
 * showBadge false and discount 50 give discount_50 at 40dp with no tint. Both forms report
 * HomeNavMenu.Premium on tap.
 */
@Composable
fun DiscountIcon(
  showBadge: Boolean,
  discount: Int?,
  tint: Color,
  onMenuClick: ((HomeNavMenu) -> Unit)?
) {
  // The mapping is remembered per discount value, so it is recomputed only when discount changes;
  // 0 selects the free-trial artwork rather than meaning no discount.
  val discountRes: Int? = if (showBadge) null else remember(discount) {
    when (discount) {
      40 -> R.drawable.discount_40
      50 -> R.drawable.discount_50
      60 -> R.drawable.discount_60
      70 -> R.drawable.discount_70
      80 -> R.drawable.discount_80
      0 -> R.drawable.discount_freetrial
      else -> null
    }
  }
  // Application context, so the remembered loader does not hold on to an activity.
  val context = LocalContext.current.applicationContext
  when (discountRes) {
    null -> {
      Image(
        painter = painterResource(id = R.drawable.ic_premium),
        contentDescription = null,
        modifier = Modifier
          .size(28.dp)
          .clickable { onMenuClick?.invoke(HomeNavMenu.Premium) },
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(tint)
      )
    }
    else -> {
      // Built once while this branch stays composed. From API 28 the platform ImageDecoder is
      // used, and Coil's GifDecoder before that, so animated discount drawables play on both.
      val imageLoader = remember {
        ImageLoader.Builder(context)
          .components {
            val imageDecoderEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            if (imageDecoderEnabled) {
              add(ImageDecoderDecoder.Factory())
            } else {
              add(GifDecoder.Factory())
            }
          }.build()
      }
      // No colorFilter here, so the artwork keeps its own colours, unlike the tinted fallback
      // icon.
      Image(
        painter = rememberAsyncImagePainter(
          model = ImageRequest.Builder(context)
            .data(discountRes)
            .build(),
          imageLoader = imageLoader
        ),
        contentDescription = null,
        modifier = Modifier
          .size(40.dp)
          .clickable { onMenuClick?.invoke(HomeNavMenu.Premium) },
        contentScale = ContentScale.FillBounds
      )
    }
  }
}

/**
 * Draws the bar's background and icon colours from isPremium. showBadge both adds the "new" mark
 * on the avatar and is forwarded to DiscountIcon.
 */
@Composable
fun DrawerContent(
  discount: Int?,
  isPremium: Boolean,
  userInfo: DrawerViewModel.UserInfo,
  showBadge: Boolean,
  onMenuClick: ((HomeNavMenu) -> Unit)?,
) {
  // The colour moves toward the new target over 200 ms instead of jumping; contentColor below
  // follows the same flag and timing.
  val backgroundColor by animateColorAsState(
    targetValue = if (isPremium) Color(0xFFF1FFF1) else teal,
    animationSpec = tween(durationMillis = 200)
  )
  val contentColor by animateColorAsState(
    targetValue = if (isPremium) indigo else Color.White,
    animationSpec = tween(durationMillis = 200)
  )
  // ProvideWindowInsets makes LocalWindowInsets available; the status-bar inset becomes top
  // padding.
  ProvideWindowInsets {
    val insetsPadding = rememberInsetsPaddingValues(
      insets = LocalWindowInsets.current.statusBars
    )
    // The background is applied before the padding, so the colour also fills the area behind the
    // status bar.
    Box(
      modifier = Modifier
        .background(backgroundColor)
        .padding(top = insetsPadding.calculateTopPadding()),
      contentAlignment = Alignment.TopStart
    ) {
      // A fixed 56dp row; every icon is centred vertically in it.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(56.dp)
          .padding(start = 12.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Drawer Icon
        Image(
          painter = painterResource(id = R.drawable.ic_menu),
          contentDescription = null,
          modifier = Modifier
            .size(28.dp)
            .clickable { onMenuClick?.invoke(HomeNavMenu.Drawer) },
          contentScale = ContentScale.FillBounds,
          colorFilter = ColorFilter.tint(contentColor)
        )
        // User Avatar
        Box(
          modifier = Modifier
            .height(32.dp)
            .padding(start = 8.dp)
            .clickable { onMenuClick?.invoke(HomeNavMenu.UserAvatar) },
        ) {
          UserAvatar(
            userId = userInfo.userId,
            userName = userInfo.userName,
            avatarUrl = userInfo.userAvatar,
            modifier = Modifier
              .size(32.dp)
              .align(Alignment.Center),
            size = 32.dp
          )
          // Overlaid at the avatar box's bottom-end corner and pushed 4dp down.
          if (showBadge) {
            Image(
              painter = painterResource(id = R.drawable.ic_new_with_bg),
              contentDescription = null,
              modifier = Modifier
                .size(12.dp)
                .offset(x = 0.dp, y = 4.dp)
                .align(Alignment.BottomEnd),
              contentScale = ContentScale.FillWidth
            )
          }
        }
        // Takes all the spare width, pushing search, calendar and the premium icon to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // Search
        Image(
          painter = painterResource(id = R.drawable.ic_home_search),
          contentDescription = null,
          modifier = Modifier
            .size(28.dp)
            .clickable { onMenuClick?.invoke(HomeNavMenu.Search) },
          contentScale = ContentScale.FillBounds,
          colorFilter = ColorFilter.tint(contentColor)
        )
        // Calendar
        Row(
          modifier = Modifier
            .padding(start = 16.dp, end = 19.dp)
            .clickable { onMenuClick?.invoke(HomeNavMenu.Calendar) },
          verticalAlignment = Alignment.CenterVertically
        ) {
          Image(
            painter = painterResource(id = R.drawable.ic_calender),
            contentDescription = null,
            modifier = Modifier
              .size(28.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(contentColor)
          )
          Text(
            text = stringResource(id = R.string.home_app_bar_calendar),
            modifier = Modifier
              .padding(start = 2.dp),
            color = contentColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
          )
        }
        // Last in the row, so it sits at the far right with the 10dp end padding.
        DiscountIcon(
          showBadge = showBadge,
          discount = discount,
          tint = contentColor,
          onMenuClick = onMenuClick
        )
      }
    }
  }
}

/**
 * A Coil loader that plays animated GIFs: the platform decoder from API 28 (P), Coil's GIF decoder
 * before, as the premium artwork above uses. The tutorial hint (`TutorialHintText`) draws its GIF
 * with it.
 */
@Composable
fun createGifImageLoader(): ImageLoader {
  val context = LocalContext.current.applicationContext
  // remember without keys builds the loader once per call site and reuses it across
  // recompositions.
  return remember {
    ImageLoader.Builder(context).components {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        add(ImageDecoderDecoder.Factory())
      } else {
        add(GifDecoder.Factory())
      }
    }.build()
  }
}
