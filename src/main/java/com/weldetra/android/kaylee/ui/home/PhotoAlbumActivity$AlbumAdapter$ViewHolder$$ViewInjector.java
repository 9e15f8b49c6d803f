/*
 * Binds one album section row's title text and flow container to its ViewHolder fields. inject
 * looks each up by id from the row view, fails on a missing one, and casts it to its field type.
 * reset nulls both fields.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;
import com.wefika.flowlayout.FlowLayout;

public class PhotoAlbumActivity$AlbumAdapter$ViewHolder$$ViewInjector<T extends PhotoAlbumActivity.AlbumAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The title id comes from com.facebook.R, while the flow id below comes from the app's own
        // R class.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTextView'");
        target.mTextView = (TextView) finder.castView(view, R.id.title, "field 'mTextView'");
        view = (View) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.flow, "field 'mFlowLayout'");
        target.mFlowLayout = (FlowLayout) finder.castView(view, com.weldetra.android.nurture.R.id.flow, "field 'mFlowLayout'");
    }

    @Override public void reset(T target) {
        target.mTextView = null;
        target.mFlowLayout = null;
    }
}
