/*
 * Success callback for an image URL lookup started by BlurrMessagesAdapter. It caches the resolved
 * URL and loads it into the row's image view with the bounds and callback captured at bind time.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.widget.ImageView;

import com.weldetra.android.blurr.chat.rest.GetImageResponse;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.nurture.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import rx.functions.Action1;

public final class ImageUrlAction implements Action1<GetImageResponse> {
  public final BlurrMessagesAdapter adapter;
  public final Message current;
  public final int maxWidth;
  public final int maxHeight;
  public final ImageView imageView;
  public final Callback callback;
  public final BlurrMessagesAdapter.CellViewHolder holder;

  public ImageUrlAction(
    BlurrMessagesAdapter adapter,
    Message current,
    int maxWidth,
    int maxHeight,
    ImageView imageView,
    Callback callback,
    BlurrMessagesAdapter.CellViewHolder holder) {
    this.adapter = adapter;
    this.current = current;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.imageView = imageView;
    this.callback = callback;
    this.holder = holder;
  }

  @Override public final void call(GetImageResponse response) {
    // Only an rc of 0 counts as success; any other value just hides the spinner and caches
    // nothing, so a later bind retries.
    if (response.getRc() == 0) {
      String imageUrl = response.getPath();
      // Keyed by the message's S3 path, matching the lookup in onBindViewHolder, so later binds
      // load directly.
      adapter.imageUrlCache.put(current.getImageS3Path(), imageUrl);
      // These Picasso options mirror the cache-hit path in onBindViewHolder; change both together.
      RequestCreator requestCreator = adapter.picasso.load(imageUrl);
      requestCreator.placeholder(R.drawable.blurr_msg_item_placeholder);
      requestCreator.centerInside();
      // resize to the bounds, only ever scaling down
      requestCreator.resize(maxWidth, maxHeight);
      // onlyScaleDown throws IllegalStateException("onlyScaleDown can not be applied without
      // resize") when no size was set.
      requestCreator.onlyScaleDown();
      requestCreator.into(imageView, callback);
    } else {
      BlurrMessagesAdapter.setProgressVisible(holder, false);
    }
  }
}
