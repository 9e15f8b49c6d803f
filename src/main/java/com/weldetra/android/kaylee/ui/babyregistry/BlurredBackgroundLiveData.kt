/*
 * Renders a view into a bitmap, blurs it and publishes the result through one app-wide LiveData.
 * blurAndPost drives the flow: it draws the view on the main thread, blurs it on the default
 * dispatcher with RenderScript, recycles the source bitmap and posts the blurred bitmap. Because
 * the object is a singleton, every observer shares the same last posted value.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object BlurredBackgroundLiveData : MutableLiveData<Bitmap>() {
    var job: Job? = null

    /**
     * Drawing runs on the main dispatcher, where views are drawn. The bitmap takes the caller's
     * width and height, not the view's measured size, so anything outside those bounds is cut off.
     */
    suspend fun createBitmapFromView(view: View, width: Int, height: Int): Bitmap {
        return withContext(Dispatchers.Main) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        }
    }

    private suspend fun createBlurredBitmap(context: Context, bitmap: Bitmap, addOverlay: Boolean): Bitmap {
        return withContext(Dispatchers.Default) {
            val result = Bitmap.createBitmap(bitmap)
            val rs: RenderScript = try {
                RenderScript.create(context)
            } catch (e: Exception) {
                e.printStackTrace()
                // If RenderScript can't be created, an unblurred copy of the input comes back.
                return@withContext result
            }
            // The output allocation takes the input's type, so the blurred pixels have the
            // source's width, height and format when copied back.
            val input = Allocation.createFromBitmap(
                rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT
            )
            val output = Allocation.createTyped(rs, input.type)
            // Use the script intrinsic blur
            val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            scriptIntrinsicBlur.setInput(input)
            // Set the blur radius
            scriptIntrinsicBlur.setRadius(10f)
            scriptIntrinsicBlur.forEach(output)
            // Copy script result to bitmap
            output.copyTo(result)
            // The native RenderScript objects are released only after copyTo has moved the pixels
            // into result, because destroying them earlier would lose the output.
            input.destroy()
            output.destroy()
            scriptIntrinsicBlur.destroy()
            rs.destroy()
            // Apply the 40% black overlay
            if (addOverlay) {
                val canvas = Canvas(result)
                val paint = Paint()
                paint.color = 0x66000000 // 40% black color
                paint.style = Paint.Style.FILL
                canvas.drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), paint)
                canvas.setBitmap(result)
            }
            result
        }
    }

    /**
     * This must run in a coroutine. postValue hands the bitmap to the main thread, so it works
     * whichever dispatcher resumes last. The overlay flag is false here, so posted bitmaps are
     * never darkened.
     */
    suspend fun blurAndPost(view: View, width: Int, height: Int) {
        val bitmap = createBitmapFromView(view, width, height)
        val context = view.context
        val result = createBlurredBitmap(context, bitmap, false)
        // The source is recycled only after the blur has finished reading it.
        bitmap.recycle()

        // Set the resulting bitmap to the LiveData
        postValue(result)
    }
}
