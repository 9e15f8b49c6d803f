/*
 * Binds the baby registry entry card, a FrameLayout root with three included header items, a
 * RecyclerView, an included feed footer and a loading FrameLayout. bind resolves each child by id.
 * For each included layout it finds the included root and builds that layout's own binding through
 * BabyRegistryEntryHeaderItemBinding.bind or FeedFooterBinding.bind, and the outer binding stores
 * those nested objects. The one header binding class serves container_items, container_gift and
 * container_setup, so the three header fields differ only by the id they came from.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryEntryCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * containerItems, containerGift and containerSetup are three separate instances of the same
   * header binding class, one for each included header.
   */
  @NonNull
  public final BabyRegistryEntryHeaderItemBinding containerItems;

  /**
   * containerGoods is a plain RecyclerView, found under container_goods between the first and
   * second header lookups.
   */
  @NonNull
  public final RecyclerView containerGoods;

  @NonNull
  public final BabyRegistryEntryHeaderItemBinding containerGift;

  @NonNull
  public final BabyRegistryEntryHeaderItemBinding containerSetup;

  /**
   * feedFooter is a nested binding built from the root found under feed_footer.
   */
  @NonNull
  public final FeedFooterBinding feedFooter;

  /**
   * viewLoading has the same type as rootView. getRoot returns rootView, not this layout.
   */
  @NonNull
  public final FrameLayout viewLoading;

  /**
   * Order matters here: three parameters share the header binding type and two share FrameLayout,
   * so a swap still compiles and puts views in the wrong fields.
   */
  public BabyRegistryEntryCardBinding(@NonNull FrameLayout rootView,
      @NonNull BabyRegistryEntryHeaderItemBinding containerItems,
      @NonNull RecyclerView containerGoods,
      @NonNull BabyRegistryEntryHeaderItemBinding containerGift,
      @NonNull BabyRegistryEntryHeaderItemBinding containerSetup,
      @NonNull FeedFooterBinding feedFooter, @NonNull FrameLayout viewLoading) {
    this.rootView = rootView;
    this.containerItems = containerItems;
    this.containerGoods = containerGoods;
    this.containerGift = containerGift;
    this.containerSetup = containerSetup;
    this.feedFooter = feedFooter;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false and added only when attachToParent is true. A
   * true flag needs a non-null parent.
   */
  @NonNull
  public static BabyRegistryEntryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_registry_entry_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The local names differ from the fields: firstHeaderBinding becomes containerItems,
   * secondHeaderBinding becomes containerGift, thirdHeaderBinding becomes containerSetup,
   * footerBinding becomes feedFooter, and contentLayout becomes viewLoading.
   */
  @NonNull
  public static BabyRegistryEntryCardBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container_items;
      View firstHeaderBinding = ViewBindings.findChildViewById(rootView, id);
      if (firstHeaderBinding == null) {
        break missingId;
      }
      // The nested bind runs immediately on the found root, before container_goods is searched.
      BabyRegistryEntryHeaderItemBinding binding_firstHeaderBinding = BabyRegistryEntryHeaderItemBinding.bind(firstHeaderBinding);

      id = R.id.container_goods;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.container_gift;
      View secondHeaderBinding = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderBinding == null) {
        break missingId;
      }
      BabyRegistryEntryHeaderItemBinding binding_secondHeaderBinding = BabyRegistryEntryHeaderItemBinding.bind(secondHeaderBinding);

      id = R.id.container_setup;
      View thirdHeaderBinding = ViewBindings.findChildViewById(rootView, id);
      if (thirdHeaderBinding == null) {
        break missingId;
      }
      BabyRegistryEntryHeaderItemBinding binding_thirdHeaderBinding = BabyRegistryEntryHeaderItemBinding.bind(thirdHeaderBinding);

      id = R.id.feed_footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer's nested binding is built only after all three headers and the RecyclerView
      // have been found.
      FeedFooterBinding binding_footerBinding = FeedFooterBinding.bind(footerBinding);

      id = R.id.view_loading;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed. rootView must be a FrameLayout, or this cast
      // throws a ClassCastException.
      return new BabyRegistryEntryCardBinding((FrameLayout) rootView, binding_firstHeaderBinding,
          recyclerView, binding_secondHeaderBinding, binding_thirdHeaderBinding,
          binding_footerBinding, contentLayout);
    }
    // For example, a tree without view_loading gets this far with id equal to R.id.view_loading,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
