/*
 * Writes the given PackManager into a StickerPackGatingDialogActivity's packManager field through
 * one static setter.
 */
package com.weldetra.android.prime.sticker;

public final class StickerPackGatingDialogActivity_MembersInjector
    {
  public static void injectPackManager(
      StickerPackGatingDialogActivity instance, PackManager packManager) {
    instance.packManager = packManager;
  }
}
