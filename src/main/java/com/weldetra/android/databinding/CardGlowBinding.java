/*
 * Gives typed access to the content and install text views of card_glow. inflate builds the card,
 * attaches it to parent only if asked, then calls bind. bind requires both children and reports
 * the first missing one by resource name in a NullPointerException.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_glow: the message and the open/install button.
 */
public final class CardGlowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView install;

  public CardGlowBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull TextView install) {
    this.rootView = rootView;
    this.content = content;
    this.install = install;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView; with false, parent may be null.
    View root = inflater.inflate(R.layout.card_glow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGlowBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // A break leaves id on the failing lookup; content is tried before install.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.install;
      TextView install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }
      // The root is stored as a plain View with no cast.
      return new CardGlowBinding(rootView, content, install);
    }
    // The name comes from rootView's resources, which resolve the id to package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
