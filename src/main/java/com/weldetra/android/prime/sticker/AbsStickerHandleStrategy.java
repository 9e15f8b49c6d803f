package com.weldetra.android.prime.sticker;

/**
 * What a sticker wrapper does with its handle and its sticker: each screen picks a strategy
 * (delete the sticker while composing, buy its pack while reading). The hooks do nothing unless a
 * strategy overrides them.
 */
public abstract class AbsStickerHandleStrategy {
  /**
   * The wrapper this strategy serves.
   */
  protected final StickerWrapperView view;

  protected AbsStickerHandleStrategy(StickerWrapperView view) {
    this.view = view;
  }

  public void onHandleClick() {
  }

  public void onContentClick() {
  }

  public void onStickerLoaded() {
  }

  public void onStickerCleared() {
  }
}
