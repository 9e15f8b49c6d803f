/*
 * Renders a sidebar block that shows the user's current goal beside one other goal, plus a
 * view-more link that opens StatusChangeActivity. userStatusSection picks two titles and a target
 * status from status, isTracking and isNew. It lays them out as two goalCell tiles: the first is
 * drawn selected and the second unselected. Tapping the second tile reports the target status
 * through onStatusChange. The first tile calls onBornClick only when status is BORN and isTracking
 * is true. For MISCARRIAGE no tiles appear, and the 300 ms animateContentSize smooths the height
 * change between tiles and spacer.
 */
package com.weldetra.android.kaylee.ui.newhome.sidebar.components

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.rose
import com.weldetra.android.kaylee.ui.compose.theme.sage
import com.weldetra.android.kaylee.ui.me.StatusChangeActivity
import com.weldetra.android.nurture.R

/**
 * A rounded tile 52dp tall with its title at the centre-left and a 25dp badge at the top-right.
 * Selected uses a sage fill, white text and a check icon; unselected uses a pale fill with sage
 * text. The caller's modifier comes first in the chain, so its weight and padding sit outside the
 * clip and background and leave gaps between tiles.
 */
@Composable
fun goalCell(
    @StringRes title: Int,
    selected: Boolean,
    onClick: (Context) -> Unit,
    modifier: Modifier,
) {
  // Read during composition because the clickable lambda runs later, outside composition, where
  // LocalContext cannot be read.
  val context = LocalContext.current
  val backgroundColor: Color
  val textColor: Color
  val imgId: Int
  if (selected) {
    backgroundColor = sage
    textColor = Color.White
    imgId = R.drawable.ic_status_check_48dp
  } else {
    backgroundColor = Color(0xFFEFEFFB)
    textColor = sage
    imgId = R.drawable.bg_status_unselected
  }

  Box(
      modifier
          .clip(RoundedCornerShape(6.dp))
          .background(backgroundColor)
          .height(52.dp)
          .clickable {
            onClick(context)
          },
      ) {
    Text(
        text = stringResource(id = title),
        modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(8.dp),
        color = textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
    Image(
        modifier = Modifier
            .size(25.dp)
            .align(Alignment.TopEnd),
        painter = painterResource(id = imgId),
        contentDescription = null,
        contentScale = ContentScale.FillBounds
    )
  }
}

/**
 * Shows the view-more label followed by an arrow tinted rose; click handling comes entirely from
 * the caller's modifier.
 */
@Composable
fun viewMoreButton(modifier: Modifier) {
  Row(
      modifier = modifier,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
        text = stringResource(R.string.sidebar_view_more),

        color = sage,
        fontSize = 14.sp,
    )
    // The 1dp y offset moves only the drawn icon, not its slot in the row.
    Image(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(18.dp)
            .offset(y = 1.dp),
        painter = painterResource(id = R.drawable.ic_arrow_right_purple),
        contentDescription = null,
        colorFilter = ColorFilter.tint(rose)
    )
  }
}

/**
 * Both callbacks default to no-ops, so a caller that omits them gets tiles that do nothing on tap.
 */
@Composable
fun userStatusSection(
    status: Pregnancy.Status,
    isTracking: Boolean,
    isNew: Boolean,
    onStatusChange: (Pregnancy.Status) -> Unit = {},
    onBornClick: () -> Unit = {}
) {

  val context = LocalContext.current

  Column(
      Modifier
          .fillMaxWidth()
          .animateContentSize(
              tween(
                  300, 0, LinearOutSlowInEasing
              )
          ),
      verticalArrangement = Arrangement.Top
  ) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

      Text(
          text = stringResource(R.string.profile_section_goal), color = indigo, fontSize = 14.sp,
      )

      // The weighted spacer takes all free width, pushing the view-more button to the row's end.
      Spacer(Modifier.weight(1f))

      viewMoreButton(
          Modifier.clickable {
            // Opens the status screen directly from this composable rather than through a
            // callback.
            val intent = Intent(context, StatusChangeActivity::class.java)
            context.startActivity(intent)
          }
      )

    }

    if (status != Pregnancy.Status.MISCARRIAGE) {
      // Equal weights split the row in half. The 3dp padding plus the row's 13dp gives a 16dp
      // outer edge, matching the header's side padding.
      val cellModifier = Modifier
          .weight(1.0f)
          .padding(3.dp)

      val firstGoalTitle: Int
      val secondGoalTitle: Int
      val clickedStatus: Pregnancy.Status
      // PREGNANCY is tested before isTracking, so a pregnant user always gets pregnancy selected
      // with baby offered (BORN). Otherwise isTracking gives period selected with pregnancy
      // offered, and isNew only swaps that title. With neither, baby is selected and period
      // offered.
      if (status == Pregnancy.Status.PREGNANCY) {
        firstGoalTitle = R.string.profile_section_goal_track_pregnancy
        secondGoalTitle = R.string.profile_section_goal_track_baby
        clickedStatus = Pregnancy.Status.BORN

      } else if (isTracking) {
        firstGoalTitle = R.string.profile_section_goal_track_period
        secondGoalTitle = if (isNew) R.string.profile_section_goal_track_pregnancy_new
        else R.string.profile_section_goal_track_pregnancy
        clickedStatus = Pregnancy.Status.PREGNANCY

      } else {
        firstGoalTitle = R.string.profile_section_goal_track_baby
        secondGoalTitle = R.string.profile_section_goal_track_period
        clickedStatus = Pregnancy.Status.PERIOD
      }

      Row(
          modifier = Modifier
              .fillMaxWidth()
              .padding(start = 13.dp, end = 13.dp, top = 9.dp, bottom = 13.dp)
      ) {
        // With status BORN and isTracking true, the branch above labels this tile with the period
        // title, and tapping it calls onBornClick.
        goalCell(
            title = firstGoalTitle,
            selected = true,
            onClick = {
              if (status == Pregnancy.Status.BORN && isTracking)
                onBornClick.invoke()
            },
            modifier = cellModifier
        )

        goalCell(
            title = secondGoalTitle,
            selected = false,
            onClick = {
              onStatusChange.invoke(clickedStatus)
            },
            modifier = cellModifier
        )
      }
    } else {
      // For MISCARRIAGE only a 12dp gap follows the header.
      Spacer(Modifier.height(12.dp))
    }


  }
}
