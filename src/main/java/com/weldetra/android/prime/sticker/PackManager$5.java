package com.weldetra.android.prime.sticker;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.StickerInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import rx.functions.Func1;

class PackManager$5 implements Func1<RecentUsePackInfo, RecentUsePackInfo> {
  public final PackManager manager;
  public final StickerInfo stickerInfo;

  public PackManager$5(PackManager manager, final StickerInfo stickerInfo) {
    this.manager = manager;
    this.stickerInfo = stickerInfo;
  }

  @Override public RecentUsePackInfo call(RecentUsePackInfo recentUsePackInfo) {
    final ArrayList<StickerInfo> list =
        Lists.newArrayList(recentUsePackInfo.getStickerInfos());
    list.remove(stickerInfo);
    list.add(0, stickerInfo);
    if (list.size() > 8) {
      list.remove(list.size() - 1);
    }
    recentUsePackInfo.setStickerInfos(list);
    // The ids are saved on the executor, joined with "|||" as PackManager$6 expects.
    manager.executor.submit(new Runnable() {
      @Override public void run() {
        String[] keys = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
          keys[i] = list.get(i).getId();
        }
        manager.forumPrefs.putString("prime.recent_used_sticker", TextUtils.join("|||", keys));
      }
    });
    return recentUsePackInfo;
  }
}
