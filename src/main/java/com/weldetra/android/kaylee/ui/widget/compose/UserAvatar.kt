/*
 * Draws a round avatar for a user. UserAvatar loads a non-empty URL with Coil, showing the default
 * photo until it arrives, and otherwise hands off to DefaultAvatar. DefaultAvatar shows up to two
 * initials on a tinted circle inside a white ring, or the default photo when the name has no
 * letters or digits. It reads its own width after layout and stores it in state, so the inner
 * circle and font size follow the real size, not just the size argument.
 */
package com.weldetra.android.kaylee.ui.widget.compose

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.nurture.R
import kotlin.math.sqrt

@Composable
fun UserAvatar(
  userId: Long,
  userName: String,
  avatarUrl: String?,
  modifier: Modifier,
  size: Dp = 64.dp,
) {
  // TextUtils.isEmpty treats null and "" alike, so both take the initials path.
  if (!TextUtils.isEmpty(avatarUrl)) {
    AsyncImage(
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape)
            .border(
                BorderStroke(2.dp, color = Color.White), CircleShape
            ),
        placeholder = painterResource(id = R.drawable.ic_default_user_photo),
        model = ImageRequest.Builder(LocalContext.current).data(avatarUrl).build(),
        contentScale = ContentScale.Crop
    )
  } else {
    DefaultAvatar(userId, userName, modifier, size)
  }
}

@Composable
fun DefaultAvatar(
  userId: Long,
  userName: String,
  modifier: Modifier,
  size: Dp = 64.dp,
) {
  val density = LocalDensity.current
  // Starts at size but is replaced after layout by onGloballyPositioned, which re-keys textSize
  // below.
  var avatarSize by remember { mutableStateOf(size) }
  val avatarName = remember(userName) {
    // Keeps only letters and digits, e.g. "jo-ann" gives "JO", while "@!" gives null and so the
    // default image.
    val avatarName = userName.filter { it.isDigit() || it.isLetter() }
    when (avatarName.length) {
      0 -> null
      1 -> avatarName.substring(0, 1).uppercase()
      else -> avatarName.substring(0, 2).uppercase()
    }
  }
  // Half the inner circle's diameter: at 64.dp, (64 - 4) / 2 = 30.dp, then converted to sp.
  val textSize = remember(avatarSize) {
    with(density) {
      ((avatarSize - 4.dp) / 2).toSp()
    }
  }

  val colors = remember(userId) {
    val colorPairsList = listOf(Pair(0x33FF8B66, 0xFFFF8B66), Pair(0x33FE4444, 0xFFFE4444), Pair(0x33FBBC05, 0xFFFBBC05), Pair(0x335967D0, 0xFF5967D0))
    // The remainder picks a colour pair, e.g. userId 6 gives 6 % 4 = 2, the third pair. In each
    // pair the first value is the fill and the second is the text colour.
    val index = (userId % colorPairsList.size).toInt()
    colorPairsList[index]
  }

  if (avatarName != null) {
    // The outer circle is white and the inner one is 4.dp smaller, leaving a 2.dp white ring on
    // each side.
    Box(modifier = modifier
        .clip(CircleShape)
        .background(color = Color(0xFFFFFFFF))
        .onGloballyPositioned { ltc ->
          avatarSize = with(density) {
            ltc.size.width.toDp()
          }
        }) {
      Box(modifier = Modifier
          .size(avatarSize - 4.dp)
          .align(Alignment.Center)
          .clip(CircleShape)
          .background(color = Color(colors.first)))
      // A single letter is scaled by √2, e.g. 30sp becomes about 42.4sp, so it fills about as much
      // of the circle as two letters.
      val adjustTextSize = if (avatarName.length > 1) textSize else textSize * sqrt(2.0f)
      Text(
          fontSize = adjustTextSize,
          modifier = Modifier.align(Alignment.Center),
          text = avatarName,
          color = Color(colors.second)
      )
    }
  } else {
    Image(
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
        contentScale = ContentScale.Crop,
        painter = painterResource(R.drawable.ic_default_user_photo)
    )
  }
}
