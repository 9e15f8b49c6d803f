/*
 * Inflates the activity_post_video layout and binds its root and eighteen child views to typed
 * fields. These range from the toolbar, cover image and description field to the post and cancel
 * buttons and four check boxes. inflate always ends in bind, which finds each view by id in a
 * fixed order. bind returns a binding when all are present and otherwise throws, naming the first
 * id it could not find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public final class ActivityPostVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final MaterialButton postButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final CheckBox shareCheckBox;

  @NonNull
  public final TextView topicsTextView;

  @NonNull
  public final Button selectTopicsButton;

  @NonNull
  public final TextView selectedGroupTextView;

  @NonNull
  public final LinearLayout selectGroupClickableLayout;

  @NonNull
  public final CheckBox warning;

  @NonNull
  public final CheckBox anonymous;

  /**
   * Expects the root first and then the eighteen child views in field order. A wrong order with
   * matching types would still compile and mix up fields such as the four check boxes.
   */
  public ActivityPostVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull FrameLayout coverContainer,
      @NonNull Button cancelButton, @NonNull FrameLayout progressContainer,
      @NonNull LinearLayout optionsContainer, @NonNull MaterialButton postButton,
      @NonNull TextView counterText, @NonNull SimpleDraweeView coverImage,
      @NonNull Toolbar toolbar, @NonNull EditText descriptionInput,
      @NonNull TextView titleLabel, @NonNull CheckBox shareCheckBox,
      @NonNull TextView topicsTextView,
      @NonNull Button selectTopicsButton,
      @NonNull TextView selectedGroupTextView,
      @NonNull LinearLayout selectGroupClickableLayout,
      @NonNull CheckBox warning,
      @NonNull CheckBox anonymous) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.coverContainer = coverContainer;
    this.cancelButton = cancelButton;
    this.progressContainer = progressContainer;
    this.optionsContainer = optionsContainer;
    this.postButton = postButton;
    this.counterText = counterText;
    this.coverImage = coverImage;
    this.toolbar = toolbar;
    this.descriptionInput = descriptionInput;
    this.titleLabel = titleLabel;
    this.shareCheckBox = shareCheckBox;
    this.topicsTextView = topicsTextView;
    this.selectTopicsButton = selectTopicsButton;
    this.selectedGroupTextView = selectedGroupTextView;
    this.selectGroupClickableLayout = selectGroupClickableLayout;
    this.warning = warning;
    this.anonymous = anonymous;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. A non-null parent only supplies layout
    // params here, and the root is added by hand below so that bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_post_video, parent, false);
    // Attaching needs a non-null parent; with parent null and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, not only one built by inflate. The eighteen lookups
   * run in the order below and stop at the first miss.
   */
  @NonNull
  public static ActivityPostVideoBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each lookup is a null check followed by a break, and there is no partial binding: one
    // missing view means no binding at all.
    missingId: {
      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase, such as cancelButton and coverImage. Each must
      // match the id in the layout exactly, or the lookup returns null.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.post_button;
      // The generic lookup result is cast to MaterialButton on assignment, so a view of another
      // type under this id throws ClassCastException rather than breaking.
      MaterialButton postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.share_check_box;
      CheckBox shareCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (shareCheckBox == null) {
        break missingId;
      }

      id = R.id.topics_text_view;
      TextView topicsTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsTextView == null) {
        break missingId;
      }

      id = R.id.select_topics_button;
      Button selectTopicsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicsButton == null) {
        break missingId;
      }

      id = R.id.selected_group_text_view;
      TextView selectedGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedGroupTextView == null) {
        break missingId;
      }

      id = R.id.select_group_clickable_layout;
      LinearLayout selectGroupClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupClickableLayout == null) {
        break missingId;
      }

      // warning and anonymous are the last two lookups; if both are absent, the exception names
      // warning.
      id = R.id.warning;
      CheckBox warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.anonymous;
      CheckBox anonymous = ViewBindings.findChildViewById(rootView, id);
      if (anonymous == null) {
        break missingId;
      }
      // Reached only when all eighteen lookups succeed. The root must also be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new ActivityPostVideoBinding((ConstraintLayout) rootView, agreeCheckBox, coverContainer,
          cancelButton, progressContainer, optionsContainer, postButton, counterText, coverImage,
          toolbar, descriptionInput, titleLabel, shareCheckBox,
          topicsTextView, selectTopicsButton, selectedGroupTextView, selectGroupClickableLayout, warning, anonymous);
    }
    // Example: a layout without post_button but with every view looked up before it stops at the
    // sixth lookup and throws with a message ending in id/post_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
