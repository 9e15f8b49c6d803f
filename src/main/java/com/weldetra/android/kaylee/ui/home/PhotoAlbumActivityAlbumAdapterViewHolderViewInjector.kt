/*
 * Fills the views of an AlbumAdapter.ViewHolder row: inject finds the title and the FlowLayout by
 * id through findRequiredView and stores them in mTextView and mFlowLayout, and reset sets both
 * back to null.
 */
package com.weldetra.android.kaylee.ui.home

import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.R
import com.wefika.flowlayout.FlowLayout

class `PhotoAlbumActivity$AlbumAdapter$ViewHolder$$ViewInjector`<T : PhotoAlbumActivity.AlbumAdapter.ViewHolder> : ButterKnife.Injector<T> {
    override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
        target.mTextView = finder.findRequiredView(source, R.id.title, "field 'mTextView'") as TextView
        target.mFlowLayout = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.flow, "field 'mFlowLayout'") as FlowLayout
    }

    override fun reset(target: T) {
        target.mTextView = null
        target.mFlowLayout = null
    }
}
