/*
 * Binds a symptom and emotion thumbnail card: a RelativeLayout root holding a FlexboxLayout for
 * tags and a title TextView. inflate builds R.layout.thumbnail_symptom_emotion_card, adds it to
 * the given parent when asked, and passes the root to bind. bind finds both children or throws
 * with the missing id's name.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ThumbnailSymptomEmotionCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleTextView;

  public ThumbnailSymptomEmotionCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailSymptomEmotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is requested as false, so the inflater only borrows parent for layout params; the
    // addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.thumbnail_symptom_emotion_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ThumbnailSymptomEmotionCardBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The order is tags_layout, then titleTextView. When tags_layout is absent the title is never
    // looked up, and the message names tags_layout.
    missingId: {
      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ThumbnailSymptomEmotionCardBinding((RelativeLayout) rootView, tagsLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
