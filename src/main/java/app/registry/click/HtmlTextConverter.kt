package app.registry.click

import android.text.Html
import android.text.Spanned

/**
 * The API 24 form of Html.fromHtml, called only on N and above (older releases use the
 * one-argument form at the call site).
 */
object HtmlTextConverter {
    @JvmStatic
    fun convert(html: String?): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
