/*
 * Gives typed access to the title, the two text views and the download_now view of
 * card_download_baby. inflate builds the card without attaching it, adds it to parent only when
 * asked, and hands the root to bind. bind finds the four children in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_download_baby: title, message, the download button and the later link.
 */
public final class CardDownloadBabyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView downloadBabyContent;

  @NonNull
  public final TextView downloadLaterContent;

  /**
   * Declared as View, so whatever type the layout gives download_now is accepted without a cast.
   */
  @NonNull
  public final View downloadNow;

  public CardDownloadBabyBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView downloadBabyContent, @NonNull TextView downloadLaterContent,
      @NonNull View downloadNow) {
    this.rootView = rootView;
    this.title = title;
    this.downloadBabyContent = downloadBabyContent;
    this.downloadLaterContent = downloadLaterContent;
    this.downloadNow = downloadNow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDownloadBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null here when attachToParent is false; it only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.card_download_baby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDownloadBabyBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookup order decides which missing view is reported: title is checked first and download_now
    // last.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.downloadBabyContent;
      TextView downloadBabyContent = ViewBindings.findChildViewById(rootView, id);
      if (downloadBabyContent == null) {
        break missingId;
      }

      id = R.id.downloadLaterContent;
      TextView downloadLaterContent = ViewBindings.findChildViewById(rootView, id);
      if (downloadLaterContent == null) {
        break missingId;
      }

      id = R.id.download_now;
      View downloadNow = ViewBindings.findChildViewById(rootView, id);
      if (downloadNow == null) {
        break missingId;
      }
      return new CardDownloadBabyBinding(rootView, title, downloadBabyContent, downloadLaterContent,
          downloadNow);
    }
    // Only reached by a break, so id is the child that was not found, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
