/*
 * Sorts photos newest date first by comparing the second photo's date against the first's.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.model.Photo

internal class OnEventPhotoDateComparator<T> : Comparator<Photo> {
  override fun compare(o1: Photo, o2: Photo) = compareValues(o2.date, o1.date)
}
