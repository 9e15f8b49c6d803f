/*
 * Binds a date-label feed item to a Compose header row. When the feed's data is a
 * DateLabelCardData, it logs a home content-card impression with the date and count, then sets the
 * ComposeView's content to an uppercased "SCOOP OF THE DAY" title followed by the date.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.DateLabelCard
import com.weldetra.log.Blaster

class DateHeaderViewHolder(
  view: ComposeView,
) : BaseFeedCard.BaseHomeFeedViewHolder(view) {
  /**
   * The safe cast means feeds carrying any other data do nothing, not even the log, so the view
   * keeps whatever content it last had.
   */
  override fun setData(feed: HomeFeed) {
    (feed.data as? DateLabelCard.DateLabelCardData)?.let { data ->
      Blaster.logWithTwoParams(
        "page_impression_home_content_card",
        "date", data.date.toString(),
        "count", data.count.toString(),
      )
      (itemView as ComposeView).setContent {
        // The first padding comes before the background, which leaves a 10dp transparent gap above
        // the white strip; the second padding insets the text inside the white area.
        Text(
          text = "SCOOP OF THE DAY · ${data.date.toStringByFormat("MMM dd").uppercase()}",
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(Color.White)
            .padding(start = 12.dp, end = 12.dp, top= 16.dp),
          style = TextStyle(
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
          )
        )
      }
    }
  }

}
