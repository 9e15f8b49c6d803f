/*
 * Gives typed references to the two consent check boxes, their two texts, the MFA link and the
 * next button of the new_user_privacy_policy_fragment layout. There is no inflate here: the caller
 * inflates the layout and passes its root to bind, which finds the six views by id in order and
 * either builds the binding or throws naming the first absent id.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.new_user_privacy_policy_fragment: the two consent boxes with their texts,
 * the MFA link and the next button.
 */
public final class NewUserPrivacyPolicyFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox gdprCheckBox;

  @NonNull
  public final CheckBox gdprCheckBox1;

  @NonNull
  public final TextView gdprText;

  @NonNull
  public final TextView gdprText1;

  @NonNull
  public final TextView goMFALink;

  @NonNull
  public final TextView nextButton;

  public NewUserPrivacyPolicyFragmentBinding(@NonNull View rootView, @NonNull CheckBox gdprCheckBox,
      @NonNull CheckBox gdprCheckBox1, @NonNull TextView gdprText, @NonNull TextView gdprText1,
      @NonNull TextView goMFALink, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.gdprCheckBox = gdprCheckBox;
    this.gdprCheckBox1 = gdprCheckBox1;
    this.gdprText = gdprText;
    this.gdprText1 = gdprText1;
    this.goMFALink = goMFALink;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, and a null result breaks out of the labeled block, so the code
   * after the block names the first view not found. Example: if gdprText1 is absent, the first
   * three lookups succeed, id is R.id.gdprText1 at exit, and goMFALink and nextButton are never
   * searched.
   */
  @NonNull
  public static NewUserPrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.gdprCheckBox;
      CheckBox gdprCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox == null) {
        break missingId;
      }

      id = R.id.gdprCheckBox1;
      CheckBox gdprCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox1 == null) {
        break missingId;
      }

      id = R.id.gdprText;
      TextView gdprText = ViewBindings.findChildViewById(rootView, id);
      if (gdprText == null) {
        break missingId;
      }

      id = R.id.gdprText1;
      TextView gdprText1 = ViewBindings.findChildViewById(rootView, id);
      if (gdprText1 == null) {
        break missingId;
      }

      id = R.id.goMFALink;
      TextView goMFALink = ViewBindings.findChildViewById(rootView, id);
      if (goMFALink == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // Reached only after all six lookups returned a view.
      return new NewUserPrivacyPolicyFragmentBinding(rootView, gdprCheckBox, gdprCheckBox1,
          gdprText,
          gdprText1, goMFALink, nextButton);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
