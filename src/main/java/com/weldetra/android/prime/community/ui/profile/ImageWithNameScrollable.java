/*
 * Appends one 64dp square ImageView per addItem call to a horizontal LinearLayout inside the
 * scroll view. Each image is loaded with Picasso and wired to its item's click listener.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.prime.utils.PixelConverter;
import com.squareup.picasso.Picasso;

/**
 * A horizontal row of tappable images, such as a profile's most used stickers.
 */
public class ImageWithNameScrollable extends HorizontalScrollView {

  /**
   * One item: the image url and what a tap on it does.
   */
  public static class ViewTag {
    public String icon;
    public View.OnClickListener onClickListener;
  }

  /**
   * A HorizontalScrollView holds a single child, so every image goes into this row instead.
   */
  private final LinearLayout container;

  public ImageWithNameScrollable(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    addView(container);
  }

  public void addItem(final ViewTag tag) {
    Context context = getContext();
    int size = PixelConverter.dpToPx(64, context);
    int margin = PixelConverter.dpToPx(8, context);
    ImageView imageView = new ImageView(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.setMargins(margin, margin, margin, margin);
    imageView.setLayoutParams(params);
    // The item is stored as the view's tag, so a listener can read it back from the clicked view.
    imageView.setTag(tag);
    imageView.setOnClickListener(tag.onClickListener);
    // An empty or null icon skips loading and leaves the view blank; fit() scales the image to the
    // fixed 64dp size.
    if (!TextUtils.isEmpty(tag.icon)) {
      Picasso.with(context).load(tag.icon).fit().centerInside().into(imageView);
    }
    container.addView(imageView);
  }
}
