/*
 * Binds a percentage card: an icon, a name, a logged-in-week text with a lock overlay, a big
 * percentage number and a percentage ring, all under a CardView root. bind checks seven ids in
 * order; it requires percentageCardContent to be present but does not pass it on, and passes the
 * other six with the root to the constructor. The lookups stop at the first missing view, which is
 * reported by resource name in a NullPointerException. The kegels binding uses this class for both
 * of its percentage sub-cards.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;
import com.weldetra.android.kaylee.ui.insight.widget.PercentageRing;
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.kaylee.ui.widget.LockOverlay;

public final class CardInsightPercentageBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loggedInWeek;

  @NonNull
  public final LockOverlay loggedInWeekLockOverlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final BigNumberTextView percentage;

  @NonNull
  public final PercentageRing percentageRing;

  /**
   * Stores its seven arguments as given, with no checks.
   */
  public CardInsightPercentageBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView loggedInWeek, @NonNull LockOverlay loggedInWeekLockOverlay,
      @NonNull TextView name, @NonNull BigNumberTextView percentage,
      @NonNull PercentageRing percentageRing) {
    this.rootView = rootView;
    this.icon = icon;
    this.loggedInWeek = loggedInWeek;
    this.loggedInWeekLockOverlay = loggedInWeekLockOverlay;
    this.name = name;
    this.percentage = percentage;
    this.percentageRing = percentageRing;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightPercentageBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the throw below can name the view that was not found.
    int id;
    missingId: {
      // This id comes from the imported R class, while every later id is written out as
      // com.weldetra.android.nurture.R. Changing the import changes which id is looked up here.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.loggedInWeek;
      TextView loggedInWeek = ViewBindings.findChildViewById(rootView, id);
      if (loggedInWeek == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.loggedInWeekLockOverlay;
      LockOverlay loggedInWeekLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loggedInWeekLockOverlay == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.percentage;
      BigNumberTextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.percentageCardContent;
      // percentageCardContent is only checked for presence; bind fails if it is absent, even
      // though no field keeps it.
      ConstraintLayout percentageCardContent = ViewBindings.findChildViewById(rootView, id);
      if (percentageCardContent == null) {
        break missingId;
      }

      id = com.weldetra.android.nurture.R.id.percentageRing;
      PercentageRing percentageRing = ViewBindings.findChildViewById(rootView, id);
      if (percentageRing == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a CardView for the cast to
      // pass.
      return new CardInsightPercentageBinding((CardView) rootView, icon, loggedInWeek,
          loggedInWeekLockOverlay, name, percentage, percentageRing);
    }
    // Turns the id that failed into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
