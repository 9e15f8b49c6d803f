/*
 * Shows a non-cancellable-by-outside-tap promo dialog whose Compose content offers a close icon
 * and a button that opens BornInfoActivity. onCreateDialog configures the platform dialog, and
 * onCreateView supplies a ComposeView that the DialogFragment places inside it. Both the icon and
 * the button end by dismissing the fragment. No state is kept between openings beyond what
 * DialogFragment itself restores.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import com.weldetra.android.kaylee.ui.compose.theme.Accent
import com.weldetra.android.kaylee.ui.compose.theme.ButtonPrimary
import com.weldetra.android.kaylee.ui.compose.theme.TextPrimary
import com.weldetra.android.kaylee.ui.signup.BornInfoActivity
import com.weldetra.android.nurture.R

class IsBabyBornPopupUI : DialogFragment() {

  /**
   * Reuses the dialog built by DialogFragment and only disables cancel-on-outside-touch. The popup
   * then closes through the close icon, the button or the back key, since back cancellation stays
   * at its default.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val context = requireContext()
    // The ComposeView holds all the content and is returned as the fragment's view. The
    // surrounding dialog window comes from onCreateDialog.
    val composeView = ComposeView(context)
    composeView.setContent {
      // Read during composition and captured for the button's onClick. That lambda runs outside
      // composition, where LocalContext.current can't be read.
      val localContext = LocalContext.current
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .background(Color.White, shape = RoundedCornerShape(8.dp))
          .padding(top = 16.dp)
      ) {
        // The Box overlays the centred title and the top-start close icon. The title's 35dp
        // horizontal padding keeps its text from running under the icon.
        Box(modifier = Modifier.fillMaxWidth()) {
          Text(
            text = stringResource(R.string.is_baby_born_promo_title),
            modifier = Modifier
              .align(Alignment.TopCenter)
              .padding(horizontal = 35.dp),
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
          )
          // dismissAllowingStateLoss closes the dialog even if the host has already saved its
          // state, where plain dismiss would throw.
          Icon(
            painter = painterResource(R.drawable.ic_close_purple_24dp),
            contentDescription = null,
            modifier = Modifier
              .align(Alignment.TopStart)
              .padding(start = 16.dp)
              .clickable { dismissAllowingStateLoss() },
            tint = Accent
          )
        }
        Text(
          text = stringResource(R.string.is_baby_born_promo_desc),
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = 28.dp, top = 8.dp, end = 28.dp, bottom = 16.dp),
          color = TextPrimary,
          fontSize = 13.sp,
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Center
        )
        Image(
          painter = painterResource(2131232287),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth(),
          contentScale = ContentScale.FillWidth
        )
        // Starts BornInfoActivity first and only then dismisses, so the click still uses a live
        // context. The literal is passed as createIntent's second argument.
        Button(
          onClick = {
            localContext.startActivity(BornInfoActivity.createIntent(localContext, "home_is_baby_born_popup"))
            dismissAllowingStateLoss()
          },
          modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(54.dp),
          shape = RoundedCornerShape(33.dp),
          colors = ButtonDefaults.buttonColors(
            backgroundColor = ButtonPrimary,
            contentColor = Color.White,
            disabledBackgroundColor = Accent,
            disabledContentColor = Color.White
          )
        ) {
          // The label is the only child, so it takes the content colour from buttonColors: white
          // on ButtonPrimary.
          Text(text = stringResource(R.string.is_baby_born_promo_button))
        }
      }
    }
    return composeView
  }
}
