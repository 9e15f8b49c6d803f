/*
 * Holds one shared composable row-content lambda that renders the download-baby promo button label
 * as white, bold, 18sp text taken from a string resource.
 */
package com.weldetra.android.kaylee.popup.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldetra.android.nurture.R

object DownloadBabyPopupSingletons {

  /**
   * As a field of an object, every caller reuses this same lambda instance rather than creating a
   * new one.
   */
  val downloadBabyButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.download_baby_promo_button_text),
      color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
    )
  }

}
