package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.rest.PackListResponse;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits all sticker packs by id, loading them first (disk cache, else the server) when none are
 * held yet; the same load as observePack does.
 */
class PackManager$2 implements Observable.OnSubscribe<Map<String, PackInfo>> {
  public final PackManager manager;

  public PackManager$2(PackManager manager) { this.manager = manager; }

  @Override public void call(Subscriber<? super Map<String, PackInfo>> subscriber) {
    if (manager.packs.size() == 0) {
      synchronized (manager) {
        if (manager.packs.size() <= 0) {
          PackListResponse cachedResponse = manager.readCachedResponse();
          if (cachedResponse == null) {
            cachedResponse = manager.fetchPacks("");
          }
          manager.updatePacks(cachedResponse);
        }
      }
    }
    // A copy, so a later clear in updatePacks cannot change what the subscriber holds.
    subscriber.onNext(manager.copyPacks());
    subscriber.onCompleted();
  }
}
