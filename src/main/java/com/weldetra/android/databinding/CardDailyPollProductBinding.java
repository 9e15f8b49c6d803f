/*
 * Binds the card_daily_poll_product layout. inflate creates the LinearLayout root without
 * attaching it, optionally adds it to parent, then calls bind. bind resolves the result button,
 * the products recycler view and the title by id in that order, and throws naming the first one it
 * cannot find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root with a buttonViewResult, a RecyclerView and a text view. References never change, so
 * other views need a new binding.
 */
public final class CardDailyPollProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonViewResult;

  @NonNull
  public final RecyclerView viewProducts;

  @NonNull
  public final TextView viewTitle;

  public CardDailyPollProductBinding(@NonNull LinearLayout rootView, @NonNull Button buttonViewResult,
      @NonNull RecyclerView viewProducts, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.buttonViewResult = buttonViewResult;
    this.viewProducts = viewProducts;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailyPollProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the root is attached at most once, by the addView below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_daily_poll_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailyPollProductBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      // Two ids are snake_case (button_view_result, view_products) and viewTitle is camel case;
      // each lookup must match the layout's id exactly, while the field names use the camel-case
      // form.
      id = R.id.button_view_result;
      Button buttonViewResult = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewResult == null) {
        break missingId;
      }

      id = R.id.view_products;
      RecyclerView viewProducts = ViewBindings.findChildViewById(rootView, id);
      if (viewProducts == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast.
      return new CardDailyPollProductBinding((LinearLayout) rootView, buttonViewResult, viewProducts,
          viewTitle);
    }
    // Reached only after a break; for example, if view_products is absent, id still holds
    // R.id.view_products and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
