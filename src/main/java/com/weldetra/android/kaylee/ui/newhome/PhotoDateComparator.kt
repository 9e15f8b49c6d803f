/*
 * Sorts photos by date, newest first, because the arguments are swapped, and compareValues puts
 * null dates last.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.Photo

internal class PhotoDateComparator : Comparator<Photo> {
    override fun compare(p1: Photo, p2: Photo): Int = compareValues(p2.date, p1.date)
}
