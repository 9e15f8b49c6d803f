/*
 * Gives typed references to the timer record history sheet: its icons, texts, list, progress bar
 * and two included layouts, which are held as bindings of their own. Both inflate overloads end in
 * bind. bind finds each view by id in a fixed order; for the two includes it finds the include's
 * root and passes it straight to that layout's bind, so their inner views are checked at the same
 * moment. Any missing view ends in a NullPointerException naming the id.
 */
package com.weldetra.android.databinding;

import android.widget.ProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

/**
 * The root is kept as ConstraintLayout, so getRoot can return that type and callers need no cast.
 */
public final class TimerRecordHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView accentIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collapsedHint;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView historyIcon;

  /**
   * A child binding for the include found by R.id.pregnancyPicker, not a view; its views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ItemChoosePregnancyBinding pregnancyPicker;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final View topBackground;

  /**
   * Child binding for the include found by R.id.toolbar; its actionButton is looked up by
   * TimerRecordToolbarBinding.bind.
   */
  @NonNull
  public final TimerRecordToolbarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  public TimerRecordHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accentIcon, @NonNull ImageView backButton, @NonNull ImageView closeButton,
      @NonNull TextView collapsedHint, @NonNull LinearLayout container,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull ImageView historyIcon,
      @NonNull ItemChoosePregnancyBinding pregnancyPicker, @NonNull RecyclerView recordList,
      @NonNull View topBackground,
      @NonNull TimerRecordToolbarBinding toolbar,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.accentIcon = accentIcon;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.collapsedHint = collapsedHint;
    this.container = container;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.historyIcon = historyIcon;
    this.pregnancyPicker = pregnancyPicker;
    this.recordList = recordList;
    this.topBackground = topBackground;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static TimerRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView.
   */
  @NonNull
  public static TimerRecordHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_record_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * As in the other bindings, id records each lookup before it runs and a null result breaks out
   * of the labeled block, leaving id on the absent view. Example: if recordList is missing,
   * accentIcon through historyIcon and the pregnancyPicker include have already been bound, then
   * the block exits with id set to R.id.recordList.
   */
  @NonNull
  public static TimerRecordHistoryBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.accentIcon;
      ImageView accentIcon = ViewBindings.findChildViewById(rootView, id);
      if (accentIcon == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collapsedHint;
      TextView collapsedHint = ViewBindings.findChildViewById(rootView, id);
      if (collapsedHint == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.historyIcon;
      ImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.pregnancyPicker;
      View pregnancyPicker = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyPicker == null) {
        break missingId;
      }
      // Binding the include here means an id missing inside it throws from
      // ItemChoosePregnancyBinding.bind, naming that inner id, before the later outer lookups run.
      ItemChoosePregnancyBinding binding_pregnancyPicker = ItemChoosePregnancyBinding.bind(pregnancyPicker);

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the include has no actionButton, TimerRecordToolbarBinding.bind throws here naming
      // R.id.actionButton, ahead of the progressBar lookup.
      TimerRecordToolbarBinding binding_toolbar = TimerRecordToolbarBinding.bind(toolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The cast expects the layout's root to be a ConstraintLayout; any other root fails here
      // with ClassCastException even though every lookup succeeded.
      return new TimerRecordHistoryBinding((ConstraintLayout) rootView, accentIcon, backButton,
          closeButton, collapsedHint, container, emptyImage, emptyText, historyIcon,
          binding_pregnancyPicker, recordList, topBackground, binding_toolbar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
