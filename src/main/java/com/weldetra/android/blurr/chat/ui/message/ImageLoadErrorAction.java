/*
 * Error callback for an image URL lookup: shows a long network-error toast from the image view's
 * context and hides the row's spinner. Nothing is cached, so the next bind of that row asks again.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.widget.ImageView;
import android.widget.Toast;

import com.weldetra.android.nurture.R;

import rx.functions.Action1;

public final class ImageLoadErrorAction implements Action1<Throwable> {
  public final BlurrMessagesAdapter adapter;
  public final ImageView imageView;
  public final BlurrMessagesAdapter.CellViewHolder holder;

  public ImageLoadErrorAction(
    BlurrMessagesAdapter adapter,
    ImageView imageView,
    BlurrMessagesAdapter.CellViewHolder holder) {
    this.adapter = adapter;
    this.imageView = imageView;
    this.holder = holder;
  }

  @Override public final void call(Throwable throwable) {
    Toast.makeText(imageView.getContext(), R.string.common_network_error,
        Toast.LENGTH_LONG).show();
    BlurrMessagesAdapter.setProgressVisible(holder, false);
  }
}
