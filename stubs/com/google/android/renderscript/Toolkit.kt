// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript.Toolkit),
// which is not served by any registry. Only blur(bitmap, radius, restriction) is called: it is done here as
// a separable box blur on the bitmap's ARGB pixels, returning a new bitmap of the same size.
package com.google.android.renderscript

import android.graphics.Bitmap

class Range2d(val startX: Int, val endX: Int, val startY: Int, val endY: Int)

object Toolkit {
    @JvmOverloads
    fun blur(inputBitmap: Bitmap, radius: Int = 5, restriction: Range2d? = null): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val src = IntArray(w * h)
        inputBitmap.getPixels(src, 0, w, 0, 0, w, h)
        val x0 = restriction?.startX ?: 0
        val x1 = restriction?.endX ?: w
        val y0 = restriction?.startY ?: 0
        val y1 = restriction?.endY ?: h
        val tmp = src.copyOf()
        for (y in y0 until y1) for (x in x0 until x1) tmp[y * w + x] = average(src, w, h, x, y, radius, true)
        val out = tmp.copyOf()
        for (y in y0 until y1) for (x in x0 until x1) out[y * w + x] = average(tmp, w, h, x, y, radius, false)
        val result = Bitmap.createBitmap(w, h, inputBitmap.config ?: Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, w, 0, 0, w, h)
        return result
    }

    private fun average(px: IntArray, w: Int, h: Int, x: Int, y: Int, r: Int, horizontal: Boolean): Int {
        var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
        for (d in -r..r) {
            val xx = if (horizontal) x + d else x
            val yy = if (horizontal) y else y + d
            if (xx < 0 || xx >= w || yy < 0 || yy >= h) continue
            val c = px[yy * w + xx]
            a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
        }
        return ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
    }
}
