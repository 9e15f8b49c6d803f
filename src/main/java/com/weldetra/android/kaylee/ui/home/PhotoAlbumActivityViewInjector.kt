/*
 * Fills PhotoAlbumActivity's views: inject finds the album RecyclerView and the loading view by id
 * in the content view, so it must run after setContentView, and reset clears both fields to null.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.weldetra.android.nurture.R

class `PhotoAlbumActivity$$ViewInjector`<T : PhotoAlbumActivity> : ButterKnife.Injector<T> {
    override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
        target.mAlbumView = finder.findRequiredView(source, R.id.album, "field 'mAlbumView'") as RecyclerView
        target.mDeletingView = finder.findRequiredView(source, R.id.loading, "field 'mDeletingView'")
    }

    override fun reset(target: T) {
        target.mAlbumView = null
        target.mDeletingView = null
    }
}
