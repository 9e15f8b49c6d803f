/*
 * Converts an HTML string into styled text in two ways. HtmlText parses it with HtmlCompat in
 * compact mode and copies the plain text into an AnnotatedString. It maps bold, italic, underline,
 * colour and link spans onto Compose styles, storing each link URL as a string annotation tagged
 * with the URL itself and also in a list. With no links it draws a plain Text; otherwise a
 * ClickableText finds the annotation under the tapped offset and opens it through the current
 * UriHandler. HtmlTextCompat instead hosts a platform TextView that renders the HTML and follows
 * its links.
 */
package com.weldetra.android.kaylee.ui.compose.widget

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    html: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // Compact mode separates block elements with single line breaks, and the span offsets read
    // below index into this same parsed text.
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

    val segments = mutableListOf<String>()
    val annotatedString = buildAnnotatedString {
        append(spanned.toString())
        // Requesting Any returns every span. Span types not matched below are dropped, as are
        // StyleSpans whose style is none of the three handled cases.
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        for (span in spans) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            when (span) {
                is StyleSpan -> {
                    when (span.style) {
                        Typeface.BOLD -> {
                            addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                start = start,
                                end = end
                            )
                        }
                        Typeface.ITALIC -> {
                            addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic),
                                start = start,
                                end = end
                            )
                        }
                        Typeface.BOLD_ITALIC -> {
                            addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic, fontWeight = FontWeight.Bold),
                                start = start,
                                end = end
                            )
                        }
                    }
                }
                is UnderlineSpan -> {
                    addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        start = start,
                        end = end
                    )
                }
                is ForegroundColorSpan -> {
                    addStyle(
                        SpanStyle(color = Color(span.foregroundColor)),
                        start = start,
                        end = end
                    )
                }
                is URLSpan -> {
                    // For <a href="x">go</a> at offsets 3 to 5, both the tag and the item are "x",
                    // so a tap at offset 3 finds it by that tag.
                    segments.add(span.url)
                    addStringAnnotation(
                        tag = span.url,
                        annotation = span.url,
                        start = start,
                        end = end
                    )
                }
            }
        }
    }
    val parseResult = AnnotatedParseResult(
        annotatedStr = annotatedString,
        segments = segments,
    )

    val uriHandler = LocalUriHandler.current

    // Without links a plain Text is enough. The caller's fontWeight is the base weight, and bold
    // spans override it.
    if (parseResult.segments.isEmpty()) {
        Text(
            text = parseResult.annotatedStr,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight
        )
    } else {
        ClickableText(
            text = parseResult.annotatedStr,
            modifier = modifier,
            style = TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
            ),
            onClick = { offset ->
                for (tag in parseResult.segments) {
                    // Each collected URL is tried as a tag. The first one with an annotation at
                    // the tapped offset is opened, and the loop then stops, so a URL listed twice
                    // opens only once.
                    val uri = parseResult.annotatedStr
                        .getStringAnnotations(tag, offset, offset)
                        .firstOrNull()?.item
                    if (uri != null) {
                        uriHandler.openUri(uri)
                        break
                    }
                }
            }
        )
    }
}

/**
 * Renders HTML in a TextView, with clickable links.
 */
@Composable
fun HtmlTextCompat(
    html: String,
    textSize: Float,
    @ColorInt textColor: Int,
    modifier: Modifier = Modifier
) {
    // The factory builds the TextView once. Update reapplies the size (in sp, as
    // TextView.setTextSize(float) takes it), the colour and the parsed HTML when these parameters
    // change. LinkMovementMethod makes the URLSpans respond to taps.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        modifier = modifier,
        update = {
            it.textSize = textSize
            it.setTextColor(textColor)
            it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}
