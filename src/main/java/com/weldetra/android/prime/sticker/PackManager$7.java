package com.weldetra.android.prime.sticker;

import androidx.collection.ArrayMap;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;

import java.util.Map;

import rx.functions.Func1;

class PackManager$7 implements Func1<Map<String, PackInfo>, Map<String, StickerInfo>> {
  public PackManager$7() {}

  /**
   * Collects every sticker by id; packs without stickers are skipped and a repeated id keeps the
   * last one seen.
   */
  @Override public Map<String, StickerInfo> call(Map<String, PackInfo> stringPackInfoMap) {
    Map<String, StickerInfo> map = new ArrayMap<>();
    for (PackInfo packInfo : stringPackInfoMap.values()) {
      if (packInfo.getStickerInfos() == null) continue;
      for (StickerInfo stickerInfo : packInfo.getStickerInfos()) {
        map.put(stickerInfo.getId(), stickerInfo);
      }
    }
    return map;
  }
}
