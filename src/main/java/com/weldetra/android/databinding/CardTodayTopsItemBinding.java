/*
 * Gives typed access to the fourteen parts of card_today_tops_item under its ConstraintLayout
 * root: twelve plain views plus two included sections, logConfirmView and loggedView, each wrapped
 * in its own binding. Either inflate builds the item and passes its root to bind. bind looks the
 * children up in a fixed order, wrapping the two included roots as it reaches them, and returns
 * the binding only when all are present. A missing child ends binding with a NullPointerException
 * naming its resource.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.kaylee.ui.widget.CrowdView;
import com.weldetra.android.nurture.R;

public final class CardTodayTopsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View blurCover;

  @NonNull
  public final TextView crowdLoggedTextSymptom;

  @NonNull
  public final TextView crowdLoggedTextTop;

  @NonNull
  public final CrowdView crowdView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView lockIcon;

  /**
   * Holds the binding that LayoutLogConfirmBinding.bind built from the view found under
   * R.id.logConfirmView, not that view itself.
   */
  @NonNull
  public final LayoutLogConfirmBinding logConfirmView;

  /**
   * Likewise a binding, built by LayoutLoggedTipBinding.bind from the view with id
   * R.id.loggedView.
   */
  @NonNull
  public final LayoutLoggedTipBinding loggedView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final View sampleOverlay;

  @NonNull
  public final FrameLayout symptomPicContainer;

  @NonNull
  public final FrameLayout unlockArea;

  @NonNull
  public final TextView unlockButton;

  /**
   * Stores every part as given without checking it; bind is the path that makes sure each one was
   * found.
   */
  public CardTodayTopsItemBinding(@NonNull ConstraintLayout rootView, @NonNull View blurCover,
      @NonNull TextView crowdLoggedTextSymptom, @NonNull TextView crowdLoggedTextTop,
      @NonNull CrowdView crowdView, @NonNull TextView descriptionText, @NonNull ImageView lockIcon,
      @NonNull LayoutLogConfirmBinding logConfirmView, @NonNull LayoutLoggedTipBinding loggedView,
      @NonNull TextView nameText, @NonNull ImageView sampleImage, @NonNull View sampleOverlay,
      @NonNull FrameLayout symptomPicContainer, @NonNull FrameLayout unlockArea,
      @NonNull TextView unlockButton) {
    this.rootView = rootView;
    this.blurCover = blurCover;
    this.crowdLoggedTextSymptom = crowdLoggedTextSymptom;
    this.crowdLoggedTextTop = crowdLoggedTextTop;
    this.crowdView = crowdView;
    this.descriptionText = descriptionText;
    this.lockIcon = lockIcon;
    this.logConfirmView = logConfirmView;
    this.loggedView = loggedView;
    this.nameText = nameText;
    this.sampleImage = sampleImage;
    this.sampleOverlay = sampleOverlay;
    this.symptomPicContainer = symptomPicContainer;
    this.unlockArea = unlockArea;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTodayTopsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the item comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTodayTopsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_today_tops_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTodayTopsItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each lookup stores its id first, so a break leaves id on the view that was not found. With
    // blurCover through lockIcon present but logConfirmView absent, the message names
    // logConfirmView and nothing after it is searched.
    missingId: {
      id = R.id.blurCover;
      View blurCover = ViewBindings.findChildViewById(rootView, id);
      if (blurCover == null) {
        break missingId;
      }

      id = R.id.crowdLoggedTextSymptom;
      TextView crowdLoggedTextSymptom = ViewBindings.findChildViewById(rootView, id);
      if (crowdLoggedTextSymptom == null) {
        break missingId;
      }

      id = R.id.crowdLoggedTextTop;
      TextView crowdLoggedTextTop = ViewBindings.findChildViewById(rootView, id);
      if (crowdLoggedTextTop == null) {
        break missingId;
      }

      id = R.id.crowdView;
      // The generic lookup casts to CrowdView on assignment, so a view of another class under this
      // id fails here with ClassCastException.
      CrowdView crowdView = ViewBindings.findChildViewById(rootView, id);
      if (crowdView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.logConfirmView;
      View logConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (logConfirmView == null) {
        break missingId;
      }
      // The included root is wrapped as soon as it is found, before the later lookups. Any
      // exception from that bind leaves this method directly, not through the missing-id message
      // below.
      LayoutLogConfirmBinding binding_logConfirmView = LayoutLogConfirmBinding.bind(logConfirmView);

      id = R.id.loggedView;
      View loggedView = ViewBindings.findChildViewById(rootView, id);
      if (loggedView == null) {
        break missingId;
      }
      // Works like the logConfirmView step for the loggedView section, so a failure inside it also
      // skips the missing-id message.
      LayoutLoggedTipBinding binding_loggedView = LayoutLoggedTipBinding.bind(loggedView);

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sampleImage;
      ImageView sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      id = R.id.sampleOverlay;
      View sampleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleOverlay == null) {
        break missingId;
      }

      id = R.id.symptomPicContainer;
      FrameLayout symptomPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (symptomPicContainer == null) {
        break missingId;
      }

      id = R.id.unlockArea;
      FrameLayout unlockArea = ViewBindings.findChildViewById(rootView, id);
      if (unlockArea == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      TextView unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }
      // The cast needs a ConstraintLayout root; the two included sections are passed as their
      // bindings, not as the found views.
      return new CardTodayTopsItemBinding((ConstraintLayout) rootView, blurCover,
          crowdLoggedTextSymptom, crowdLoggedTextTop, crowdView, descriptionText, lockIcon,
          binding_logConfirmView, binding_loggedView, nameText, sampleImage, sampleOverlay,
          symptomPicContainer, unlockArea, unlockButton);
    }
    // Reached only by a break from the block; getResourceName maps id to its readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
