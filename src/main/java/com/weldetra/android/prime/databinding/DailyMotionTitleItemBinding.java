/*
 * Binds the daily_motion_title_item layout, a ConstraintLayout root with five child views. inflate
 * builds the layout and hands its root to bind. bind looks up each child id in a fixed order, then
 * either returns a filled binding or throws NullPointerException for the first id it cannot find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailyMotionTitleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dmPoweredBy;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView bg;

  public DailyMotionTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dmPoweredBy, @NonNull TextView textView, @NonNull TextView tvDuration,
      @NonNull TextView desc,
      @NonNull ImageView bg) {
    this.rootView = rootView;
    this.dmPoweredBy = dmPoweredBy;
    this.textView = textView;
    this.tvDuration = tvDuration;
    this.desc = desc;
    this.bg = bg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyMotionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params, and any attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.daily_motion_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyMotionTitleItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the throw, so the return is reached only
    // when all five ids are found. If several are missing, the earliest in this order is the one
    // named.
    missingId: {
      id = R.id.dm_powered_by;
      ImageView dmPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (dmPoweredBy == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }
      return new DailyMotionTitleItemBinding((ConstraintLayout) rootView, dmPoweredBy, textView,
          tvDuration,
          desc, bg);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_duration shows up in
    // the message as a name ending in :id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
