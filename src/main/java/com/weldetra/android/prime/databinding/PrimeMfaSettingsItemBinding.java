package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Has the same fields as the other settings row binding, but the root is a RelativeLayout. The two
 * binding types cannot stand in for each other.
 */
public final class PrimeMfaSettingsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat switchWidget;

  @NonNull
  public final TextView title;

  public PrimeMfaSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
