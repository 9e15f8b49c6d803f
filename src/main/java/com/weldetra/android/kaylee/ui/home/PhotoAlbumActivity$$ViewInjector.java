/*
 * Binds PhotoAlbumActivity's views once its layout is set. inject looks up the album list and the
 * loading view by id, fails if either is missing, and casts the list to RecyclerView. reset nulls
 * both fields so the activity no longer holds the views.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class PhotoAlbumActivity$$ViewInjector<T extends PhotoAlbumActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.album, "field 'mAlbumView'");
        target.mAlbumView = (RecyclerView) finder.castView(view, R.id.album, "field 'mAlbumView'");
        view = (View) finder.findRequiredView(source, R.id.loading, "field 'mDeletingView'");
        // The loading view is kept as a plain View, so it needs no cast.
        target.mDeletingView = view;
    }

    @Override public void reset(T target) {
        target.mAlbumView = null;
        target.mDeletingView = null;
    }
}
