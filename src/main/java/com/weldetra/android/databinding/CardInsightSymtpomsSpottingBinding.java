/*
 * Binds the spotting section card to typed fields: a CardView holding amount and color icons and
 * two texts. Its only factory is bind, which the symptom card bindings call on the section view
 * they located. bind checks six children in a fixed order; the first absent one ends the search
 * with a NullPointerException naming its resource. The card must contain all six for bind to
 * succeed.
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

import com.weldetra.android.kaylee.ui.widget.LockOverlay;
import com.weldetra.android.nurture.R;

public final class CardInsightSymtpomsSpottingBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView amountIcon;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final TextView amountAndColorView;

  @NonNull
  public final TextView loggedDescView;

  public CardInsightSymtpomsSpottingBinding(@NonNull CardView rootCard,
      @NonNull ImageView amountIcon, @NonNull ImageView colorIcon,
      @NonNull TextView amountAndColorView, @NonNull TextView loggedDescView) {
    this.rootCard = rootCard;
    this.amountIcon = amountIcon;
    this.colorIcon = colorIcon;
    this.amountAndColorView = amountAndColorView;
    this.loggedDescView = loggedDescView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootCard;
  }

  /**
   * Other bindings call this while building themselves, so a throw here also aborts the enclosing
   * card's bind or inflate.
   */
  @NonNull
  public static CardInsightSymtpomsSpottingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the card's descendants, and a null result breaks out to the throw
    // below.
    missingId: {
      id = R.id.amountPic;
      ImageView amountIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amountIcon == null) {
        break missingId;
      }
      id = R.id.colorPic;
      ImageView colorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }
      id = R.id.spottingAmountAndColor;
      TextView amountAndColorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountAndColorView == null) {
        break missingId;
      }
      id = R.id.spottingCardContent;
      ConstraintLayout spottingCardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (spottingCardContent == null) {
        break missingId;
      }
      id = R.id.spottingLockOverlay;
      LockOverlay spottingLockOverlay = (LockOverlay) ViewBindings.findChildViewById(rootView, id);
      if (spottingLockOverlay == null) {
        break missingId;
      }
      id = R.id.spottingLoggedDesc;
      TextView loggedDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loggedDescView == null) {
        break missingId;
      }

      // The root is cast to CardView, and getRoot returns this same view.
      return new CardInsightSymtpomsSpottingBinding((CardView) rootView, amountIcon, colorIcon,
          amountAndColorView, loggedDescView);
    }
    // Example: if spottingLoggedDesc is missing, the five earlier lookups have passed and the
    // message names spottingLoggedDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
