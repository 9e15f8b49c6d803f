/*
 * Presents an array of recently used stickers as a pack, with fixed name, id "recent", enabled
 * flag and UNKNOWN purchase type.
 */
package com.weldetra.android.prime.sticker;

import androidx.annotation.Nullable;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;

public class RecentUsePackInfo extends PackInfo {
  private final StickerInfo[] source;

  public RecentUsePackInfo(StickerInfo[] recentUseStickers) {
    source = recentUseStickers;
    setName("Most Recent Use");
    setPid("recent");
    setEnable(true);
    setPurchaseType(StickerPackPurchaseType.UNKNOWN.toString());
  }

  @Nullable @Override public StickerInfo[] getStickerInfos() {
    // Returns the constructor's array reference itself, so later edits to that array show through
    // here.
    return source;
  }
}
