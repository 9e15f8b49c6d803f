package com.weldetra.android.prime.sticker;

/**
 * Abstract base that declares no members for subclasses to implement.
 */
public abstract class AbsStickerHandleStrategy {
}
