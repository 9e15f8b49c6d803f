/*
 * Renders a white promo row with a breast pump image, a description and a call-to-action label.
 * Tapping anywhere in the row reads stored Aeroflow token and URL values from app preferences. It
 * packs them, with a page source, into a React Native argument map and starts the React Native
 * shell on the Aeroflow promotion route.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.nurture.R

@Composable
fun BreastPumperPromo() {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp)
            .clickable {
                // Preferences are read at click time, so the values sent are the ones stored at
                // the moment of the tap, not at composition.
                val appPrefs = AppPrefs(context)
                val params = Arguments.createMap().apply {
                    putString("page_source", "more_page")
                    // getAeroflowInfo is called once per key; when it returns null, the null-safe
                    // access puts null as the value.
                    putString("dst_token", appPrefs.getAeroflowInfo()?.dst_token)
                    putString("dst_url", appPrefs.getAeroflowInfo()?.dst_url)
                }
                Arguments.createMap()
                // The same params map is passed as both map arguments.
                RNShellActivity.start(context, "/aeroflow/promotion", params, params)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_breastpump),
            contentDescription = "breastpump img",
            modifier = Modifier.height(64.dp)
        )
        Spacer(Modifier.width(10.dp))
        // A zero width plus weight(1f) makes the description take all space left after the image,
        // spacer and button, which pushes the button to the row's end.
        Text(
            text = stringResource(id = R.string.profile_breast_pump_desc),
            modifier = Modifier
                .width(0.dp)
                .weight(1f),
            style = TextStyle(
                color = indigo,
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
        )

        // The call-to-action is plain styled text with no click handler of its own; taps on it are
        // handled by the row's clickable.
        Text(
            text = stringResource(id = R.string.profile_breast_pump_cta),
            modifier = Modifier
                .background(
                    color = sage,
                    shape = RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 4.dp,
                        bottomStart = 4.dp,
                        bottomEnd = 4.dp
                    )
                )
                .padding(6.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        )
    }
}
