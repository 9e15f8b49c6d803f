/*
 * Compose preview helpers that count a PreviewParameterProvider's values. countValues delegates to
 * count, which walks the whole values sequence.
 */
package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PreviewValueCounter<T> {
    companion object {
        @JvmStatic
        fun <T>PreviewParameterProvider<T>.count(): Int {
            return values.count();
        }

        @JvmStatic
        fun <T>PreviewParameterProvider<T>.countValues(): Int {
            return count();
        }
    }
}
