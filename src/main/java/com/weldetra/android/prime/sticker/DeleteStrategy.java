/*
 * Handle behavior for a sticker that can be removed. Loading a sticker shows the delete icon on
 * the handle, and tapping the handle opens a menu whose items clear the sticker. Clearing passes 0
 * as the handle image.
 */
package com.weldetra.android.prime.sticker;

import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;

import com.weldetra.android.prime.R;

public class DeleteStrategy extends AbsStickerHandleStrategy {

  /**
   * Built on the first handle tap that finds a sticker, then reused, so the menu is inflated once
   * per strategy.
   */
  private PopupMenu popupMenu;

  public DeleteStrategy(StickerWrapperView view) {
    super(view);
  }

  @Override
  public void onHandleClick() {
    if (view.sticker != null) {
      if (popupMenu == null) {
        popupMenu = new PopupMenu(view.getContext(), view.getAnchor());
        popupMenu.getMenuInflater().inflate(R.menu.sticker_action, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            // Every item clears the sticker, because the chosen item is never checked.
            view.clearSticker();
            return true;
          }
        });
      }
      popupMenu.show();
    }
  }

  @Override
  public void onContentClick() {

  }

  @Override
  public void onStickerLoaded() {
    view.setHandleDrawable(R.drawable.sticker_delete);
  }

  @Override
  public void onStickerCleared() {
    view.setHandleDrawable(0);
  }
}
