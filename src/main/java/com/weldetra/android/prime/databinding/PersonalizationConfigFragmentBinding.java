/*
 * Binds the personalization_config_fragment layout: a LinearLayout root with two SwitchCompat
 * toggles and two TextViews. inflate inflates without attaching, optionally adds the result to
 * parent, then calls bind. bind resolves personalizeSwitch, personalization_txt, MFASwitch and
 * tos_txt in that order and throws NullPointerException for the first one absent. No switch state
 * or text is set here.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class PersonalizationConfigFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat personalizeSwitch;

  @NonNull
  public final TextView personalizationTxt;

  @NonNull
  public final SwitchCompat MFASwitch;

  @NonNull
  public final TextView tosTxt;

  /**
   * The SwitchCompat and TextView parameters alternate. Swapping personalizeSwitch with MFASwitch,
   * or the two TextViews with each other, still compiles.
   */
  public PersonalizationConfigFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat personalizeSwitch, @NonNull TextView personalizationTxt,
      @NonNull SwitchCompat MFASwitch, @NonNull TextView tosTxt) {
    this.rootView = rootView;
    this.personalizeSwitch = personalizeSwitch;
    this.personalizationTxt = personalizationTxt;
    this.MFASwitch = MFASwitch;
    this.tosTxt = tosTxt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while the
    // inflated root stays the return value.
    View root = inflater.inflate(R.layout.personalization_config_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationConfigFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.personalizeSwitch;
      SwitchCompat personalizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizeSwitch == null) {
        break missingId;
      }

      id = R.id.personalization_txt;
      TextView personalizationTxt = ViewBindings.findChildViewById(rootView, id);
      if (personalizationTxt == null) {
        break missingId;
      }

      // R.id.MFASwitch and R.id.personalizeSwitch are also looked up by the settings-item
      // bindings. Each search covers only the rootView passed to its own bind.
      id = R.id.MFASwitch;
      SwitchCompat MFASwitch = ViewBindings.findChildViewById(rootView, id);
      if (MFASwitch == null) {
        break missingId;
      }

      id = R.id.tos_txt;
      TextView tosTxt = ViewBindings.findChildViewById(rootView, id);
      if (tosTxt == null) {
        break missingId;
      }
      // The root is cast to LinearLayout last, after all four lookups succeed; another root type
      // throws ClassCastException.
      return new PersonalizationConfigFragmentBinding((LinearLayout) rootView, personalizeSwitch,
          personalizationTxt, MFASwitch, tosTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
