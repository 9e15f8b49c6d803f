/*
 * Builds a sticker slot in code: a placeholder, a Fresco image view for the sticker, a small
 * handle over the icon's top-right corner and a purchase tip below it. setSticker and clearSticker
 * swap the icon and the placeholder by visibility and keep the public sticker field in step.
 * Clicks and sticker changes go first to the optional handle strategy and then to the optional
 * callback. Both listeners are read when an event happens, so they can be set before or after a
 * sticker is bound.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.PackInfo.StickerPackPurchaseType;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.google.common.base.Preconditions;

/**
 * Wrapper view that shows a sticker icon (gif supported) and an optional purchase tip.
 */
public class StickerWrapperView extends RelativeLayout {
  private TextView placeholderView;
  private SimpleDraweeView iconView;
  private TextView purchaseTipView;
  private View handle;
  private View anchor;
  private StickerWarpperCallback callback;

  private boolean showPurchaseTip;

  public StickerWrapperView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int iconSize = getResources().getDimensionPixelSize(R.dimen.sticker_icon_size);
    // Example: a 48 px icon gives a 24 px handle, and the icon's 12 px top margin then puts the
    // lower half of the handle over the icon's top edge.
    int handleSize = iconSize / 2;

    // Shown while no sticker is set; it keeps the row's height.
    placeholderView = new TextView(context);
    placeholderView.setId(View.generateViewId());
    addView(placeholderView, new LayoutParams(iconSize, iconSize));

    iconView = new SimpleDraweeView(context);
    // The ID must exist before the handle and tip rules below refer to the icon.
    iconView.setId(View.generateViewId());
    // It starts INVISIBLE rather than GONE, so it still takes its space and the handle and tip
    // keep their places before any sticker is bound.
    iconView.setVisibility(View.INVISIBLE);
    LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
    iconParams.topMargin = handleSize / 2;
    addView(iconView, iconParams);
    iconView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (handleStrategy != null) {
          handleStrategy.onContentClick();
        }
        // Content clicks reach the callback only while a sticker is set, but the strategy hears
        // them either way.
        if (callback != null && sticker != null) {
          callback.onClick(sticker);
        }
      }
    });

    // The handle sits on the icon's top-right corner; the strategy gives it its icon and action.
    handle = new View(context);
    LayoutParams handleParams = new LayoutParams(handleSize, handleSize);
    handleParams.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
    addView(handle, handleParams);
    // The anchor is the handle itself, so getAnchor and getHandle return the same view.
    anchor = handle;
    handle.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (handleStrategy != null) {
          handleStrategy.onHandleClick();
        }
        if (callback != null) {
          callback.onHandleClicked();
        }
      }
    });

    purchaseTipView = new TextView(context);
    purchaseTipView.setVisibility(View.GONE);
    LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The tip sits under the icon and starts GONE, so it takes no space until setPurchaseTip shows
    // it.
    tipParams.addRule(RelativeLayout.BELOW, iconView.getId());
    addView(purchaseTipView, tipParams);
    // Tapping the tip counts as a handle tap for the strategy, but it does not call the callback's
    // onHandleClicked.
    purchaseTipView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (handleStrategy != null) {
          handleStrategy.onHandleClick();
        }
      }
    });
  }

  /**
   * Loads the sticker image but does not set the sticker field. setSticker sets that field first,
   * so calling this directly leaves clicks reporting the previous sticker, or none.
   */
  public void bindSticker(StickerInfo sticker) {
    Preconditions.checkNotNull(sticker);
    // Detaches the current controller before the new one is built.
    iconView.setController(null);

    int gifIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.sticker_icon_size);
    ImageRequest iconRequest = ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(sticker.getIcon()))
        .setResizeOptions(new ResizeOptions(gifIconSize, gifIconSize))
        .build();

    String thumbUrl = sticker.getThumbnail_icon();
    ImageRequest thumbRequest = null;
    // A null or empty thumbnail URL leaves the low-res request null, so only the full icon loads.
    if (thumbUrl != null && thumbUrl.length() != 0) {
      Uri uri = Uri.parse(sticker.getThumbnail_icon());
      if (uri != null) {
        thumbRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(100, 100))
            .build();
      }
    }
    ImageRequest lowResRequest = ImageRequest.fromUri(sticker.getThumbnail_icon());

    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
        .setLowResImageRequest(thumbRequest)
        .setImageRequest(iconRequest)
        .setOldController(iconView.getController())
        .build();
    // A fresh hierarchy is built on each bind; it shows a progress bar while loading and fits the
    // image inside the square without cropping.
    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
        .setProgressBarImage(new ProgressBarDrawable())
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .build();
    iconView.setHierarchy(hierarchy);
    iconView.setController(draweeController);

    // onLoaded fires once the controller is attached, not when Fresco finishes fetching the image.
    showIcon();
    if (callback != null) {
      callback.onLoaded();
    }
  }

  /**
   * The sticker shown now, or null while the placeholder shows.
   */
  public StickerInfo sticker;

  /**
   * Told when a sticker shows or goes; null when the screen set none.
   */
  private AbsStickerHandleStrategy handleStrategy;

  /**
   * Shows the sticker, or the placeholder for null.
   */
  public void setSticker(StickerInfo sticker) {
    if (sticker == null) {
      clearSticker();
    } else {
      // The field is set before binding so click handlers see the new sticker. Listeners then hear
      // onLoaded, onStickerLoaded and onStickerSet, in that order.
      this.sticker = sticker;
      bindSticker(sticker);
      if (handleStrategy != null) {
        handleStrategy.onStickerLoaded();
      }
      if (callback != null) {
        callback.onStickerSet();
      }
    }
  }

  /**
   * Shows an animated (gif) sticker; Fresco plays it as it binds.
   */
  public void setAnimatedSticker(StickerInfo sticker) {
    setSticker(sticker);
  }

  /**
   * Resets to the placeholder and notifies the strategy, then the callback. Calling it when
   * nothing is set still sends both notifications.
   */
  public void clearSticker() {
    sticker = null;
    iconView.setController(null);
    // INVISIBLE keeps the icon's box in the layout, so the handle and the tip stay where they
    // were.
    iconView.setVisibility(View.INVISIBLE);
    placeholderView.setVisibility(View.VISIBLE);
    if (handleStrategy != null) {
      handleStrategy.onStickerCleared();
    }
    if (callback != null) {
      callback.onStickerRemoved();
    }
  }

  private void showIcon() {
    iconView.setVisibility(View.VISIBLE);
    placeholderView.setVisibility(View.INVISIBLE);
  }

  public void setHandleStrategy(AbsStickerHandleStrategy strategy) {
    this.handleStrategy = strategy;
  }

  public View getAnchor() {
    return anchor;
  }

  public View getHandle() {
    return handle;
  }

  public boolean getShowPurchaseTip() {
    return showPurchaseTip;
  }

  public void setCallback(StickerWarpperCallback callback) {
    this.callback = callback;
  }

  /**
   * rc is a drawable resource ID; bringToFront keeps the handle drawn over its siblings after its
   * background changes.
   */
  public void setHandleDrawable(int rc) {
    handle.setBackgroundResource(rc);
    handle.bringToFront();
  }

  public void setPurchaseTip(@Nullable PackInfo info) {
    // The tip shows only when showPurchaseTip is true, info is non-null, the pack is not enabled
    // and its type is ALC or PREMIUM; every other case hides it.
    if (!showPurchaseTip || info == null) {
      purchaseTipView.setVisibility(View.GONE);
      return;
    }
    if (info.isEnable()
        || (info.getPurchaseType() != StickerPackPurchaseType.ALC
        && info.getPurchaseType() != StickerPackPurchaseType.PREMIUM)) {
      purchaseTipView.setVisibility(View.GONE);
      return;
    }

    purchaseTipView.setVisibility(View.VISIBLE);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("Want to stick together?  ");
    // index marks where the highlighted part begins. After the 25-character prefix it is 25, so
    // only the price or premium text gets the colour.
    int index = builder.length();
    if (StickerPackPurchaseType.ALC == info.getPurchaseType()) {
      builder.append(getContext().getString(R.string.sticker_pack_price, info.getPrice()));
    } else if (StickerPackPurchaseType.PREMIUM == info.getPurchaseType()) {
      builder.append(getContext().getString(R.string.sticker_premium_tip));
    }

    // With EXCLUSIVE_EXCLUSIVE, text later inserted at either end of the range stays outside the
    // highlight.
    builder.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.purchase_tip_highlight)),
        index,
        builder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    );
    purchaseTipView.setText(builder);
  }

  /**
   * Told of the wrapper's events; screens override the ones they need.
   */
  public interface StickerWarpperCallback {
    /**
     * Every method here has an empty default, so implementers override only the events they use.
     */
    default void onLoaded() {}

    default void onHandleClicked() {}

    default void onStickerSet() {}

    default void onStickerRemoved() {}

    default void onClick(StickerInfo sticker) {}
  }
}
