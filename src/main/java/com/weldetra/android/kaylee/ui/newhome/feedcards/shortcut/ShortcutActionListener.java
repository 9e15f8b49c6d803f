/*
 * Callback that receives a chosen Shortcut and the position of its card.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut;

public interface ShortcutActionListener {
  void onShortcutAction(Shortcut action, int cardPosition);
}
