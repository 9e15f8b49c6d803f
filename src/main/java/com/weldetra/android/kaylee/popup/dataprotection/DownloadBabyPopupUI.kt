/*
 * Shows a dialog offering the baby app: a title with a close icon, a message, an image, and a
 * button that opens the baby app's store page and then closes the dialog. The secondary
 * constructor stores the two string resource ids in the fragment arguments, and the two properties
 * read them back from there whenever the Compose content looks them up. The content is a
 * ComposeView built in onCreateView. onCreateDialog only stops a tap outside the dialog from
 * closing it.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R

/**
 * The empty primary constructor is the one Android uses when it recreates the fragment, so any
 * state has to live in the arguments bundle rather than in fields.
 */
class DownloadBabyPopupUI() : DialogFragment() {

  /**
   * Callers should use this constructor, because the properties below read their values only from
   * the arguments it writes.
   */
  constructor(@StringRes titleResId: Int, @StringRes messageResId: Int) : this() {
    arguments = Bundle().apply {
      putInt("titleResId", titleResId)
      putInt("messageResId", messageResId)
    }
  }

  /**
   * Read from the arguments on every access; requireArguments throws if the fragment was made with
   * the empty constructor and no arguments were set, and getInt gives 0 if a key is missing.
   */
  @get:StringRes val titleResId: Int get() = requireArguments().getInt("titleResId")
  @get:StringRes val messageResId: Int get() = requireArguments().getInt("messageResId")

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Only an outside tap is blocked here; the close icon and the button dismiss the dialog
    // explicitly, and this call does not affect the back key.
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The title and message come from the two string resource ids passed to the constructor, kept
    // in the arguments so a recreated dialog shows them again.
    return ComposeView(requireContext()).apply {
      setContent {
        // Captured during composition so the button's onClick, which runs outside any composable
        // scope, can pass a Context to IntentUtils.
        val context = LocalContext.current
        Column(modifier = Modifier
          .fillMaxWidth()
          .background(Color.White, RoundedCornerShape(8.dp))
          .padding(top = 16.dp),
          verticalArrangement = Arrangement.Top
        ) {
          // The Box lays the title and the close icon over each other: the title is centred across
          // the full width and the icon is pinned to the top start.
          Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
          ) {
            Text(
              text = stringResource(titleResId),
              modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 35.dp, end = 35.dp),
              color = indigo,
              fontSize = 16.sp,
              fontWeight = FontWeight.SemiBold,
              textAlign = TextAlign.Center
            )
            Icon(
              painter = painterResource(R.drawable.ic_close_purple_24dp),
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp)
                .clickable { dismissAllowingStateLoss() },
              tint = rose
            )
          }
          Text(
            text = stringResource(messageResId),
            modifier = Modifier.fillMaxWidth().padding(start = 28.dp, top = 8.dp, end = 28.dp, bottom = 16.dp),
            color = indigo,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
          )
          // FillWidth scales the image to the dialog's width and keeps its aspect ratio, so its
          // height follows the image's proportions.
          Image(
            painter = painterResource(id = R.drawable.img_baby_app_store),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
          )
          Button(
            onClick = {
              IntentUtils.openBabyAppInMarket(context, "home_download_baby_popup")
              dismissAllowingStateLoss()
            },
            modifier = Modifier
              .padding(16.dp)
              .fillMaxWidth()
              .height(54.dp),
            shape = RoundedCornerShape(33.dp),
            colors = ButtonDefaults.buttonColors(
              backgroundColor = sage,
              contentColor = Color.White,
              disabledBackgroundColor = rose,
              disabledContentColor = Color.White
            ),
            content = DownloadBabyPopupSingletons.downloadBabyButtonLambda
          )
        }
      }
    }
  }
}
