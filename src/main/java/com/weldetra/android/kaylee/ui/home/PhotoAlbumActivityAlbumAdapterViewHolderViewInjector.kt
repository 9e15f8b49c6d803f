package com.weldetra.android.kaylee.ui.home

import android.widget.TextView
import butterknife.ButterKnife
import com.facebook.R
import com.wefika.flowlayout.FlowLayout

/**
 * The title id comes from the imported com.facebook.R, while the flow id comes from the app's R.
 * Both casts throw if the layout holds views of other types.
 */
class `PhotoAlbumActivity$AlbumAdapter$ViewHolder$$ViewInjector`<T : PhotoAlbumActivity.AlbumAdapter.ViewHolder> : ButterKnife.Injector<T> {
    override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
        target.mTextView = finder.a(R.id.title, "field 'mTextView'", source) as TextView
        target.mFlowLayout = finder.a(com.weldetra.android.nurture.R.id.flow, "field 'mFlowLayout'", source) as FlowLayout
    }

    override fun reset(target: T) {
        target.mTextView = null
        target.mFlowLayout = null
    }
}
