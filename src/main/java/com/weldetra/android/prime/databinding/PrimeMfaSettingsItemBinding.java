/*
 * Binds the prime_mfa_settings_item layout: a RelativeLayout root with a SwitchCompat and a title
 * TextView. inflate builds the layout and hands the root to bind. bind finds MFASwitch and then
 * title, returns a binding when both exist, and otherwise throws NullPointerException with the
 * absent id's name.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class PrimeMfaSettingsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat MFASwitch;

  @NonNull
  public final TextView title;

  public PrimeMfaSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat MFASwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.MFASwitch = MFASwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeMfaSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.prime_mfa_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeMfaSettingsItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.MFASwitch;
      SwitchCompat MFASwitch = ViewBindings.findChildViewById(rootView, id);
      if (MFASwitch == null) {
        break missingId;
      }

      // title is looked up only when MFASwitch was found, so a layout lacking both reports
      // MFASwitch.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups.
      return new PrimeMfaSettingsItemBinding((RelativeLayout) rootView, MFASwitch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
