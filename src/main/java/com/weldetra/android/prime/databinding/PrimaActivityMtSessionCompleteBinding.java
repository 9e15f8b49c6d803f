/*
 * Holds the views of the meditation session-complete screen: the action bar, header, unlock and
 * close buttons, and the streak, duration, content and source texts. inflate builds the layout and
 * hands it to bind. bind finds each of the nine required ids under the root and builds the
 * instance only if all of them are present.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.nurture.R;

/**
 * View binding for the meditation session-complete screen.
 */
public final class PrimaActivityMtSessionCompleteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The first five fields are typed as View, so bind checks only that their ids exist, not what
   * kind of view they are.
   */
  @NonNull
  public final View actionbar;

  @NonNull
  public final View headerContainer;

  @NonNull
  public final View contentTitleDecoration;

  @NonNull
  public final View unlockButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView streakNum;

  @NonNull
  public final TextView durationNum;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView sourceLink;

  private PrimaActivityMtSessionCompleteBinding(@NonNull View rootView, @NonNull View actionbar,
      @NonNull View headerContainer, @NonNull View contentTitleDecoration,
      @NonNull View unlockButton, @NonNull View closeButton, @NonNull TextView streakNum,
      @NonNull TextView durationNum, @NonNull TextView contentText, @NonNull TextView sourceLink) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.headerContainer = headerContainer;
    this.contentTitleDecoration = contentTitleDecoration;
    this.unlockButton = unlockButton;
    this.closeButton = closeButton;
    this.streakNum = streakNum;
    this.durationNum = durationNum;
    this.contentText = contentText;
    this.sourceLink = sourceLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaActivityMtSessionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaActivityMtSessionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by inflate, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.prima_activity_mt_session_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static PrimaActivityMtSessionCompleteBinding bind(@NonNull View rootView) {
    // Before any break, id always holds the id of the current lookup, so the failure message names
    // the right view.
    int id = 0;
    missing: {
      id = R.id.actionbar;
      View actionbar = rootView.findViewById(id);
      if (actionbar == null) {
        break missing;
      }

      id = R.id.header_container;
      View headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missing;
      }

      id = R.id.content_title_decoration;
      View contentTitleDecoration = rootView.findViewById(id);
      if (contentTitleDecoration == null) {
        break missing;
      }

      id = R.id.unlock_button;
      View unlockButton = rootView.findViewById(id);
      if (unlockButton == null) {
        break missing;
      }

      // close_button is checked after unlock_button, so a layout that lacks both reports only
      // unlock_button.
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missing;
      }

      id = R.id.streak_num;
      // The result is cast to TextView on assignment, so a view of another type with this id
      // throws ClassCastException.
      TextView streakNum = rootView.findViewById(id);
      if (streakNum == null) {
        break missing;
      }

      id = R.id.duration_num;
      TextView durationNum = rootView.findViewById(id);
      if (durationNum == null) {
        break missing;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missing;
      }

      id = R.id.source_link;
      TextView sourceLink = rootView.findViewById(id);
      if (sourceLink == null) {
        break missing;
      }

      // Reached only after all nine lookups have returned non-null views.
      return new PrimaActivityMtSessionCompleteBinding(rootView, actionbar, headerContainer,
          contentTitleDecoration, unlockButton, closeButton, streakNum, durationNum, contentText,
          sourceLink);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
