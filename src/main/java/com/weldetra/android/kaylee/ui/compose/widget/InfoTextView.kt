/*
 * Renders a scrollable list of informational text entries, each drawn as a full-width row on a
 * white background with a 16dp horizontal inset. InfoTextView walks the InfoContentItem list and,
 * based on each item's style, hands the string resource to one of four composables. It passes
 * along the style's paddings, the caller's font sizes and the item's color, using indigo when the
 * color is null. Title1 and Title2 draw plain bold Text, while ContentText and DotText pass the
 * resolved string to HTML-rendering composables.
 */
package com.weldetra.android.kaylee.ui.compose.widget

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.kaylee.ui.compose.theme.indigo

@Composable
fun Title1(
    @StringRes textRes: Int,
    topPadding: Dp = 16.dp,
    bottomPadding: Dp = 16.dp,
    fontSize: TextUnit = 20.sp,
    color: Color = indigo
){
    // The first padding adds only vertical spacing and the second only the horizontal inset. Both
    // come after background, so the white fill also covers the padded area.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 0.dp, top = topPadding, end = 0.dp, bottom = bottomPadding)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        text = (stringResource(id = textRes)),
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Unlike Title1, the vertical spacing is fixed at 16dp above and below, so a caller cannot change
 * it.
 */
@Composable
fun Title2(
    @StringRes textRes: Int,
    fontSize: TextUnit = 14.sp,
    color: Color = indigo
){
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        text = (stringResource(id = textRes)),
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun ContentText(
    @StringRes textRes: Int,
    fontSize: TextUnit = 14.sp,
    topPadding: Dp = 16.dp,
    color: Color = indigo
){
    val text = (stringResource(id = textRes))
    // HtmlTextCompat takes a bare float size and an ARGB int, so the TextUnit is reduced to its
    // number (14.sp becomes 14f) and the Color to its packed integer.
    HtmlTextCompat(
        html = text,
        textSize = fontSize.value,
        textColor = color.toArgb(),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 0.dp, top = topPadding, end = 0.dp, bottom = 16.dp)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
    )
}

@Composable
fun DotText(
    @StringRes textRes: Int,
    fontSize: TextUnit = 14.sp,
    color: Color = indigo
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bullet is a 3dp circle filled with the text color, because clip comes before
        // background. The 8dp top offset places it beside the first line of text rather than
        // centered on wrapped text.
        Box(modifier = Modifier
            .padding(start = 4.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            .size(3.dp)
            .clip(CircleShape)
            .background(color)
            .align(Alignment.Top))
        // The text starts 8dp right of the bullet, and the 4dp bottom padding separates
        // consecutive bullet rows.
        HtmlText(
            html = (stringResource(id = textRes)),
            fontSize = fontSize,
            color = color,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 4.dp)
        )
    }
}

@Composable
fun InfoTextView(
    infoList: List<InfoContentItem>,
    contentPaddingValues: PaddingValues,
    modifier: Modifier,
    titleSize: TextUnit = 20.sp,
    subtitleSize: TextUnit = 14.sp,
    bodySize: TextUnit = 14.sp
){
    // Remembering the list state keeps the scroll position across recompositions.
    var state = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPaddingValues
    ){
        // Items are addressed by index with no key, so a row's identity is its position in
        // infoList.
        items(infoList.size){ index ->
            val item = infoList[index]
            // Dispatch on the declaration order of ContentItemType:
            // the first three types are titles, then subtitle, then dot text, the rest are content text
            when(item.style.ordinal){
                0, 1, 2 -> {
                    // The three title styles reach the same composable and differ only in the top
                    // and bottom padding their style carries.
                    Title1(textRes = item.textRes, topPadding = item.style.topPadding, bottomPadding = item.style.bottomPadding, titleSize, item.color ?: indigo)
                }
                3 -> {
                    // Subtitles ignore the style's paddings and use Title2's fixed spacing.
                    Title2(textRes = item.textRes, subtitleSize, item.color ?: indigo)
                }
                4 -> {
                    // Bullet rows ignore the style's paddings entirely.
                    DotText(textRes = item.textRes, bodySize, item.color ?: indigo)
                }
                else -> {
                    // Content text takes its top padding from the style, but its bottom padding
                    // stays fixed at 16dp inside ContentText.
                    ContentText(textRes = item.textRes, bodySize, item.style.topPadding, item.color ?: indigo)
                }
            }
        }
    }
}
