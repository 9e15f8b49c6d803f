/*
 * Binds the prime_iba_settings_item layout: a LinearLayoutCompat root with a SwitchCompat and a
 * title TextView. inflate creates the layout and passes its root to bind. bind resolves
 * personalizeSwitch and then title, and builds the binding only if both exist; otherwise it throws
 * NullPointerException naming the absent id.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class PrimeIbaSettingsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchCompat personalizeSwitch;

  @NonNull
  public final TextView title;

  public PrimeIbaSettingsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchCompat personalizeSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.personalizeSwitch = personalizeSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeIbaSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When parent is given, it only shapes the layout params here; the root is not attached until
    // the addView below.
    View root = inflater.inflate(R.layout.prime_iba_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeIbaSettingsItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.personalizeSwitch;
      // personalizeSwitch shares its R id with PersonalizationConfigFragmentBinding, but each
      // lookup searches only the rootView passed to its own bind.
      SwitchCompat personalizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizeSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root must be a LinearLayoutCompat. A plain LinearLayout root throws ClassCastException
      // here.
      return new PrimeIbaSettingsItemBinding((LinearLayoutCompat) rootView, personalizeSwitch,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
