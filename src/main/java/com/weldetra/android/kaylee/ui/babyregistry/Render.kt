/*
 * Formats registry prices and loads images into ImageViews through Picasso, asking Thumbor for
 * square WebP thumbnails sized from dp. Each single-image load cancels the view's pending Picasso
 * request first, so a late result cannot overwrite a newer one. loadImageList fetches several
 * thumbnails at once on the main thread and joins them on a background thread into one strip of
 * overlapping images. It then sets that strip on the view. The imageListJobs and pendingTargets
 * collections hold the state shared across these calls: the in-flight job per view and the live
 * Picasso targets.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.Px
import com.weldetra.android.kaylee.utils.RoundedCornersTransform
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.squareup.pollexor.Thumbor
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Render(
        val context: Context,
        val thumbor: Thumbor,
        val picasso: Picasso,
        val sizeDp: Int,
        val density: Float
) {

    /**
     * The "#.##" pattern with FLOOR truncates to at most two decimals and drops trailing zeros,
     * e.g. 12999999 becomes 12.999999 and prints "12.99", while 5000000 prints "5".
     */
    val decimalFormat: DecimalFormat = DecimalFormat("#.##").apply { roundingMode = RoundingMode.FLOOR }

    // Combined image loads per view, touched only on the main thread.
    private val imageListJobs = WeakHashMap<ImageView, Job>()

    // Picasso keeps targets weakly, so pending ones are held here until they complete.
    private val pendingTargets = HashSet<Target>()

    fun dpToPx(dp: Int): Int {
        // The cast truncates toward zero, e.g. 11 dp at density 2.625 gives 28.875 and then 28 px.
        return (dp * density).toInt()
    }

    // Prices are given in millionths of the currency unit.
    fun Long.formatPrice(currency: String): String {
        // Zero or negative amounts give an empty string rather than a zero price.
        if (this <= 0L) return ""

        return "$currency${decimalFormat.format(this / 1000000.0)}"
    }

    fun formatPriceRange(currency: String, prices: ArrayList<Long>): String {
        // Non-positive prices count as missing, e.g. [0, 3000000, 1500000] keeps two entries and
        // prints "low - high".
        val priceRange = prices.filter { it > 0L }
        if (priceRange.isEmpty()) return ""

        if (priceRange.size == 1) return priceRange.first().formatPrice(currency)

        val highPrice = priceRange.maxOrNull() ?: 0L
        val lowPrice = priceRange.minOrNull() ?: 0L
        // When every positive price is equal, one price is shown instead of "X - X".
        if (highPrice == lowPrice) return highPrice.formatPrice(currency)

        return "${lowPrice.formatPrice(currency)} - ${highPrice.formatPrice(currency)}"
    }

    fun buildThumborUrl(width: Int, height: Int, url: String): String {
        val imageBuilder = thumbor.buildImage(url)
        imageBuilder.resize(width, height)
        imageBuilder.smart()
        imageBuilder.filter("format(webp)")
        return imageBuilder.toUrl()
    }

    fun loadImage(view: ImageView, url: String) {
        // Cancelling first stops an earlier, slower request for this view from replacing the new
        // image.
        picasso.cancelRequest(view)
        picasso.load(url).into(view, null)
    }

    fun loadImageWithSize(size: Int, view: ImageView, url: String?) {
        picasso.cancelRequest(view)
        // For a null or empty URL the method returns after the cancel, so nothing new is loaded.
        if (TextUtils.isEmpty(url)) return
        // The dp size becomes pixels and serves as both width and height, so the thumbnail is
        // square.
        val dpSize = dpToPx(size)
        picasso.load(buildThumborUrl(dpSize, dpSize, url!!)).into(view)
    }

    fun loadRoundedImage(
            url: String?,
            view: ImageView
    ) {
        // Corner radius and border are converted from dp, so they scale with screen density.
        val corner = dpToPx(11).toFloat()
        val borderWidth = dpToPx(1)

        picasso.cancelRequest(view)
        if (TextUtils.isEmpty(url)) return
        picasso.load(url)
                .noFade()
                .fit()
                .transform(
                        RoundedCornersTransform(
                                corner, corner, corner, corner, 0xFFEEEEEE.toInt(), borderWidth
                        )
                )
                .into(view)
    }

    // Draws the bitmaps side by side, each one overlapping the previous by `overlap` pixels.
    private suspend fun combineBitmaps(
            bitmaps: List<Bitmap>, @Px overlap: Int
    ): Bitmap = withContext(
            Dispatchers.Default
    ) {
        // Each gap removes one overlap, e.g. three 84 px bitmaps with 13 px overlap give 252 − 26
        // = 226 px; the height is the tallest bitmap, and maxOrNull()!! needs a non-empty list.
        val width = bitmaps.map { it.width }.sum() - overlap * (bitmaps.size - 1)
        val height = bitmaps.map { it.height }.maxOrNull()!!
        val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)

        var left = 0f
        val paint = Paint()
        bitmaps.forEach {
            canvas.drawBitmap(it, left, 0f, paint)
            // Later bitmaps are drawn over the right edge of earlier ones.
            left += it.width - overlap
        }

        target
    }

    fun loadImageList(images: ArrayList<String?>, view: ImageView) {
        picasso.cancelRequest(view)
        // Drops any earlier combined load for this view so its strip cannot land after this call.
        imageListJobs.remove(view)?.cancel()
        val imageList = images.filter { !TextUtils.isEmpty(it) }
        if (imageList.isEmpty()) return
        // A single image takes the normal sized path with no combining.
        if(imageList.size == 1){
            loadImageWithSize(32, view, imageList.first())
            return
        }

        val size = dpToPx(32)
        val overlap = dpToPx(5)

        // The job runs in GlobalScope and is cancelled only by the next loadImageList call for the
        // same view.
        imageListJobs[view] = GlobalScope.launch(Dispatchers.Default) {
            val bitmaps = imageList.map { url ->
                async(Dispatchers.Main) {
                    // Turns Picasso's callbacks into a suspension: a failed load resumes with null
                    // and is dropped by filterNotNull, so the remaining images are still combined.
                    suspendCoroutine<Bitmap?> {
                        val target = object : Target {
                            override fun onBitmapLoaded(
                                    bitmap: Bitmap?,
                                    from: Picasso.LoadedFrom?
                            ) {
                                pendingTargets.remove(this)
                                it.resume(bitmap)
                            }

                            override fun onBitmapFailed(
                                    errorDrawable: Drawable?
                            ) {
                                pendingTargets.remove(this)
                                it.resume(null)
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                            }

                        }
                        pendingTargets.add(target)
                        picasso.load(buildThumborUrl(size, size, url!!)).into(target)
                    }
                }
            }.awaitAll().filterNotNull()
            // If every load failed, the view is left unchanged.
            if (bitmaps.isEmpty()) return@launch

            val combinedBitmap = combineBitmaps(bitmaps, overlap)
            // The bitmap is set on the main thread, and it is skipped when the hosting Activity is
            // finishing.
            launch(Dispatchers.Main) {
                if (context is Activity) {
                    if (!context.isFinishing) {
                        view.setImageBitmap(combinedBitmap)
                    }
                } else {
                    try {
                        view.setImageBitmap(combinedBitmap)
                    } catch (e: Exception) { }
                }
            }
        }
    }
}
