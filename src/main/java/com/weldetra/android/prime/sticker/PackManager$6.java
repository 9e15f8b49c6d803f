package com.weldetra.android.prime.sticker;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.StickerInfo;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Func1;

class PackManager$6 implements Func1<Map<String, StickerInfo>, RecentUsePackInfo> {
  public final PackManager manager;

  public PackManager$6(PackManager manager) { this.manager = manager; }

  @Override public RecentUsePackInfo call(Map<String, StickerInfo> stickerInfoMap) {
    // The escaped pattern matches the literal "|||" written by PackManager$5; an empty preference
    // gives no ids.
    String[] text = TextUtils.split(manager.forumPrefs.getString(
        "prime.recent_used_sticker", ""), "\\|\\|\\|");
    ArrayList<StickerInfo> stickerInfos = new ArrayList<>(text.length);
    for (String s : text) {
      StickerInfo info = stickerInfoMap.get(s);
      // Ids no longer in any pack are dropped; saved order is kept.
      if (info != null) stickerInfos.add(info);
    }
    return new RecentUsePackInfo(
        stickerInfos.toArray(new StickerInfo[stickerInfos.size()]));
  }
}
