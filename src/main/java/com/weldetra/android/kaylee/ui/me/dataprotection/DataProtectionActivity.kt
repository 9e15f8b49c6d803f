/*
 * Hosts a Compose flow that switches a data protection mode on or off. PageNavigator keeps a stack
 * of route strings, and the activity renders whichever page is on top: the intro page or the
 * off-alert dialog first, then the process page. The process page calls the view model to make the
 * change and redraws as its LiveData result arrives. Back presses go through a callback that is
 * built during composition and reads the same navigator. The navigator survives recreation through
 * a saver that keeps only its top route.
 */
package com.weldetra.android.kaylee.ui.me.dataprotection

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import com.weldetra.android.kaylee.ui.compose.theme.lightColors
import com.weldetra.android.trion.base.BaseActivity
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.AlertDialog as MaterialAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.ui.compose.theme.coral
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.ui.compose.widget.ContentItemType
import com.weldetra.android.kaylee.ui.compose.widget.InfoContentItem
import com.weldetra.android.kaylee.ui.compose.widget.infoTextView
import com.weldetra.android.nurture.R

class DataProtectionActivity : BaseActivity() {

  /**
   * Activity-scoped; ProcessPage's default viewModel() inside this activity's setContent resolves
   * to the same instance.
   */
  private val viewModel: DataProtectionViewModel by viewModels()
  /**
   * Assigned from inside the composition, so it stays null until the content first composes; back
   * presses before then, or after onDestroy, do nothing.
   */
  var backPressedCallback: OnBackPressedCallback? = null

  /**
   * super is not called, so the default finish never runs; all back handling comes from the
   * callback.
   */
  override fun onBackPressed() {
    backPressedCallback?.handleOnBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra counts as true: the flow starts on "intro" with agreed = true, which hides
    // the intro page's agree button.
    val fromLanding = intent.getBooleanExtra(ARG_INTRO_ONLY, true)
    setContent {
      // The saver keeps the top route across recreation; an empty stack saves nothing and restores
      // as a fresh navigator.
      val navController = rememberSaveable(saver = pageNavigatorSaver) { PageNavigator() }

      val activity = this
      backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Back is ignored while the change runs on "process"; elsewhere it pops a page, and an
          // empty stack (start page showing) finishes the activity.
          if (navController.route != "process") {
            if (!navController.popBackStack()) {
              activity.finish()
            }
          }
        }
      }

      // Saved, so the userManager call runs once per saved state and not on every recomposition or
      // rotation. Example: the call returns false, so needUpdate is true, the start page is
      // "intro" and ProcessPage later gets enabled = true.
      val needUpdate = rememberSaveable { !viewModel.userManager.updateDataProtectionState() }

      // The off alert is shown only when neither the intro was requested nor an update is needed
      val startDestination = if (!fromLanding && !needUpdate) {
        "off_alert"
      } else {
        "intro"
      }

      MaterialTheme(colors = lightColors) {
        // A null route means the stack is empty, so the start destination shows. Start pages are
        // never pushed, so going from intro to process leaves the stack as ["process"].
        when (navController.route ?: startDestination) {
          "intro" -> {
            IntroPage(fromLanding, navController)
          }

          "off_alert" -> {
            OffAlertPage(navController)
          }

          "process" -> {
            ProcessPage(needUpdate)
          }
        }
      }
    }
  }

  /**
   * Drops the callback, and the activity captured in its closure, before teardown.
   */
  override fun onDestroy() {
    backPressedCallback = null
    super.onDestroy()
  }

  companion object {
    private const val ARG_INTRO_ONLY = "DataProtectionActivity.ARG_INTRO_ONLY"
  }
}

/**
 * The page stack of this screen, above its start page (navigation-compose, whose NavHost held it,
 * is served only for a newer Compose than the app's 1.0). An empty stack shows the start page.
 */
class PageNavigator {
  /**
   * A snapshot state list, so composables that read route recompose when pages are pushed or
   * popped.
   */
  private val stack = mutableStateListOf<String>()

  val route: String? get() = stack.lastOrNull()

  /** Opens route after removing popUpToInclusive and every page above it. */
  fun navigate(route: String, popUpToInclusive: String) {
    // Example: stack [a, b, c] with navigate(d, popUpToInclusive = b) finds index 1, trims to [a],
    // then pushes to get [a, d]. If the route is absent, nothing is removed.
    val index = stack.lastIndexOf(popUpToInclusive)
    if (index >= 0) {
      while (stack.size > index) stack.removeAt(stack.size - 1)
    }
    stack.add(route)
  }

  /** False when only the start page is left. */
  // The saver below keeps the top page only; the pages of this screen never stack deeper.
  fun popBackStack(): Boolean {
    // Never pops below the start page; the caller treats false as "leave the screen".
    if (stack.isEmpty()) return false
    stack.removeAt(stack.size - 1)
    return true
  }
}

/**
 * Restoring pushes the saved route onto an empty stack, where popUpToInclusive finds nothing to
 * remove.
 */
private val pageNavigatorSaver = Saver<PageNavigator, String>(
    save = { it.route },
    restore = { PageNavigator().apply { navigate(it, popUpToInclusive = it) } }
)

@Composable
fun AlertDialog(
    title: String?,
    text: String,
    confirmText: String,
    dismissText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
  // The confirm and dismiss actions are clickable texts in sage and rose. A tap outside or back on
  // the dialog runs the same onDismiss as the dismiss text. A null title leaves the title slot
  // empty.
  MaterialAlertDialog(
      onDismissRequest = onDismiss,
      confirmButton = {
        Text(confirmText, modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .clickable(onClick = { onConfirm() }), color = sage)
      },
      dismissButton = {
        Text(dismissText, modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp)
            .clickable(onClick = { onDismiss() }), color = rose)
      },
      title = if (title != null) {
        { Text(title) }
      } else null,
      text = { Text(text) }
  )
}

@Composable
fun IntroPage(agreed: Boolean, navController: PageNavigator) {
  // Kept with remember only, so the dialog closes if the activity is recreated.
  val showAlert = remember { mutableStateOf(false) }
  val context = LocalContext.current
  // Built once; list order is display order, and the items given coral are drawn in that color.
  val contentList = remember {
    listOf(
        InfoContentItem(R.string.settings_data_protection_intro_desc1, ContentItemType.ContentTextNoTopPadding),
        InfoContentItem(R.string.settings_data_protection_intro_desc2, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc3, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc4, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc5, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc6, ContentItemType.ContentText),
        InfoContentItem(R.string.settings_data_protection_intro_desc7, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc8, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc9, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc11, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc12, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc13, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc14, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc_glow_gpt_plus, ContentItemType.DotText, coral),
        InfoContentItem(R.string.settings_data_protection_intro_desc15, ContentItemType.ContentText),
        InfoContentItem(R.string.settings_data_protection_intro_desc16, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc17, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc18, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc19, ContentItemType.DotText),
        InfoContentItem(R.string.settings_data_protection_intro_desc20, ContentItemType.ContentText),
    )
  }

  Box(modifier = Modifier
      .fillMaxSize()
      .background(Color.White)) {
    Column(modifier = Modifier.fillMaxSize()) {
      Box(modifier = Modifier
          .fillMaxWidth()
          .height(56.dp)) {
        Text(
            text = stringResource(id = R.string.settings_data_protection_intro_title),
            modifier = Modifier.align(Alignment.Center),
            color = indigo,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_close_purple_24dp),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable {
                  // Same rule as the back callback: pop if possible, otherwise finish. Nothing
                  // happens if the context is not an Activity.
                  if (!navController.popBackStack()) {
                    (context as? Activity)?.finish()
                  }
                }
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxHeight(),
            tint = sage
        )
      }
      // weight(1f) gives the list all height below the 56dp header; the bottom padding leaves
      // scroll room under the button that the Box draws over it.
      infoTextView(
          contentItems = contentList,
          contentPadding = PaddingValues(bottom = 76.dp),
          modifier = Modifier.weight(1f),
          defaultNonDotContentTopPadding = 18.sp,
          defaultNonDotContentEndPadding = 16.sp,
      )
    }
    // Shown only when the caller passes agreed = false, which here means the intent extra was
    // false and an update is needed.
    if (!agreed) {
      Button(
          onClick = { showAlert.value = true },
          modifier = Modifier
              .align(Alignment.BottomCenter)
              .padding(16.dp)
              .fillMaxWidth()
              .height(54.dp),
          shape = RoundedCornerShape(33.dp),
          colors = ButtonDefaults.buttonColors(
              backgroundColor = sage,
              contentColor = Color.White,
              disabledBackgroundColor = rose,
              disabledContentColor = Color.White
          )
      ) {
        Text(text = stringResource(id = R.string.settings_data_protection_intro_btn))
      }
    }

    // Confirm closes the dialog and opens "process". The "intro" pop target finds nothing, because
    // intro is a start page and never sits on the stack.
    if (showAlert.value) {
      AlertDialog(
          title = stringResource(id = R.string.settings_data_protection_confirm_on_title),
          text = stringResource(R.string.settings_data_protection_confirm_on_content),
          stringResource(R.string.settings_data_protection_confirm_on_confirm),
          stringResource(R.string.settings_data_protection_confirm_on_dismiss),
          onDismiss = { showAlert.value = false },
          onConfirm = {
            showAlert.value = false
            navController.navigate("process", popUpToInclusive = "intro")
          })
    }

  }
}

@Composable
fun OffAlertPage(navController: PageNavigator) {
  val context = LocalContext.current

  // This page is only the dialog. Dismiss leaves the activity, and confirm opens "process". This
  // page starts only when needUpdate is false, so ProcessPage then runs with enabled = false.
  AlertDialog(
      title = null,
      text = stringResource(R.string.settings_data_protection_confirm_off_title),
      stringResource(R.string.settings_data_protection_confirm_off_confirm),
      stringResource(R.string.settings_data_protection_confirm_off_dismiss),
      onDismiss = { (context as? Activity)?.finish() },
      onConfirm = {
        navController.navigate("process", popUpToInclusive = "off_alert")
      })
}

@Composable
fun ProcessPage(
    enabled: Boolean,
    viewModel: DataProtectionViewModel = viewModel()
) {
  val context = LocalContext.current
  // -1: failed, 0: done, anything else: still processing
  val modeChangeResult by viewModel.modeChangeResultView.observeAsState(initial = 1)
  // Chooses the image and message from the direction of the change and the current result.
  val (icon, text) = if (enabled)
    when (modeChangeResult) {
      -1 -> Pair(R.drawable.img_data_protection_enable_error, R.string.settings_data_protection_processing_error)
      0 -> Pair(R.drawable.img_data_protection_enable_success, R.string.settings_data_protection_processing_done_enable)
      else -> Pair(R.drawable.img_data_protection_enable_success, R.string.settings_data_protection_processing_desc_enable)
    } else {
    when (modeChangeResult) {
      -1 -> Pair(R.drawable.img_data_protection_disable_error, R.string.settings_data_protection_processing_error)
      0 -> Pair(R.drawable.img_data_protection_disable_success, R.string.settings_data_protection_processing_done_disable)
      else -> Pair(R.drawable.img_data_protection_disable_success, R.string.settings_data_protection_processing_desc_disable)
    }
  }
  // The progress bar shows, and the OK button hides, only while the result equals 1, the initial
  // value.
  val isProcessing = modeChangeResult == 1

  Box(modifier = Modifier
      .fillMaxSize()
      .background(Color.White)) {

    Text(
        text = stringResource(id = if (enabled) R.string.settings_data_protection_processing_title_enable else R.string.settings_data_protection_processing_title_disable),
        modifier = Modifier
            .padding(16.dp)
            .align(Alignment.TopCenter),
        color = indigo,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Image(
          painter = painterResource(id = icon),
          contentDescription = null,
          modifier = Modifier.size(212.dp),
          contentScale = ContentScale.FillWidth)
      if (isProcessing) {
        LinearProgressIndicator(
            modifier = Modifier
                .widthIn(min = 100.dp, max = 260.dp)
                .padding(start = 16.dp, end = 16.dp, top = 25.dp)
        )
      }
      Text(
          text = stringResource(id = text),
          modifier = Modifier
              .padding(top = 25.dp)
              .widthIn(min = 200.dp, max = 340.dp),
          color = indigo,
          fontSize = 16.sp,
          textAlign = TextAlign.Center
      )
    }
    // OK finishes the activity. The process page adds no page of its own to pop back to.
    if (!isProcessing) {
      Button(
          onClick = { (context as? Activity)?.finish() },
          modifier = Modifier
              .padding(16.dp)
              .width(280.dp)
              .height(54.dp)
              .align(Alignment.BottomCenter),
          shape = RoundedCornerShape(33.dp),
          colors = ButtonDefaults.buttonColors(
              backgroundColor = sage,
              contentColor = Color.White,
              disabledBackgroundColor = rose,
              disabledContentColor = Color.White
          )
      ) {
        Text(text = stringResource(id = R.string.settings_data_protection_processing_ok_btn))
      }
    }
  }

  // The constant key runs the call once each time ProcessPage enters composition, not on
  // recompositions. A recreated activity composes afresh, so the call runs again.
  LaunchedEffect(null) {
    viewModel.processDataProtectionModeChange(enabled)
  }
}
