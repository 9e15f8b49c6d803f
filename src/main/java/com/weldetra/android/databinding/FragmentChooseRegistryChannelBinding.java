/*
 * Holds the views of a layout rooted in a NestedScrollView: two ImageViews (banner and
 * decoration), a RecyclerView barcodeList and a TextView title. There is no inflate here. bind
 * takes a root that already exists, looks up banner, barcode_list, decoration and title in that
 * order, and throws a NullPointerException naming the first one absent.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentChooseRegistryChannelBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final RecyclerView barcodeList;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final TextView title;

  /**
   * banner and decoration are both ImageViews, so swapping them in a call still compiles but makes
   * each field refer to the other view.
   */
  public FragmentChooseRegistryChannelBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView banner, @NonNull RecyclerView barcodeList,
      @NonNull ImageView decoration, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.barcodeList = barcodeList;
    this.decoration = decoration;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseRegistryChannelBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The id resource is barcode_list while the field is barcodeList. A failure here is reported
      // under the resource name, not the field name.
      id = R.id.barcode_list;
      RecyclerView barcodeList = ViewBindings.findChildViewById(rootView, id);
      if (barcodeList == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast to NestedScrollView, so bind throws ClassCastException for any other root
      // type, even when all four children exist.
      return new FragmentChooseRegistryChannelBinding((NestedScrollView) rootView, banner,
          barcodeList, decoration, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
