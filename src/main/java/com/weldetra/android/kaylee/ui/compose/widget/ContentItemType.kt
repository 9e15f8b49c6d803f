package com.weldetra.android.kaylee.ui.compose.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.weldetra.android.kaylee.ui.compose.theme.indigo

/**
 * How one line of an info page is drawn. InfoTextView dispatches on the declaration order: the
 * first three are titles, then the subtitle, then dot text; the rest are content text.
 */
enum class ContentItemType(val topPadding: Dp, val bottomPadding: Dp) {
  Title(16.dp, 16.dp),
  TitleNoTopPadding(0.dp, 16.dp),
  TitleNoBottomPadding(16.dp, 0.dp),
  Subtitle(16.dp, 16.dp),
  DotText(0.dp, 4.dp),
  ContentText(16.dp, 16.dp),
  ContentTextNoTopPadding(0.dp, 16.dp)
}

/**
 * A scrolling info page. Lines that are not dot text take defaultNonDotContentTopPadding above them
 * (none for the NoTopPadding types) and defaultNonDotContentEndPadding at their end.
 */
@Composable
fun infoTextView(
    contentItems: List<InfoContentItem>,
    contentPadding: PaddingValues,
    modifier: Modifier,
    defaultNonDotContentTopPadding: TextUnit,
    defaultNonDotContentEndPadding: TextUnit
) {
  val top = defaultNonDotContentTopPadding.value.dp
  val end = defaultNonDotContentEndPadding.value.dp
  LazyColumn(modifier = modifier, contentPadding = contentPadding) {
    items(contentItems.size) { index ->
      val item = contentItems[index]
      val color = item.color ?: indigo
      val topPadding = if (item.style.topPadding == 0.dp) 0.dp else top
      when (item.style) {
        ContentItemType.DotText -> DotText(textRes = item.textRes, color = color)
        ContentItemType.Subtitle -> Box(Modifier.padding(end = end)) {
          Title2(textRes = item.textRes, color = color)
        }
        ContentItemType.Title, ContentItemType.TitleNoTopPadding, ContentItemType.TitleNoBottomPadding ->
          Box(Modifier.padding(end = end)) {
            Title1(textRes = item.textRes, topPadding = topPadding,
                bottomPadding = item.style.bottomPadding, color = color)
          }
        else -> Box(Modifier.padding(end = end)) {
          ContentText(textRes = item.textRes, topPadding = topPadding, color = color)
        }
      }
    }
  }
}
