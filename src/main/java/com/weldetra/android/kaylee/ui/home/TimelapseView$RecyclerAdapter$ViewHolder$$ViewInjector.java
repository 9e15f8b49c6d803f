/*
 * Binds the single thumbnail image of a timelapse list row into its view holder field, and clears
 * it again on reset.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class TimelapseView$RecyclerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimelapseView.RecyclerAdapter.ViewHolder target, Object source) {
    View view;
    // The row layout must contain this id, because the lookup is required.
    view = finder.findRequiredView(source, R.id.large_image, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(TimelapseView.RecyclerAdapter.ViewHolder target) {
    target.imageView = null;
  }
}
