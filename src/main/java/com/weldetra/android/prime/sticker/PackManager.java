/*
 * Keeps an in-memory map of sticker packs, loads it from a JSON cache file or from the server, and
 * tracks recently used stickers. A network fetch writes its response to the cache file and stamps
 * lastFetchTime; updatePacks then swaps in that response's packs and posts a PackUpdatedEvent.
 * observePack and LoadPacksOnSubscribe load only when the map is empty, while refreshPacks reloads
 * on the single-thread executor, and each holds this object's monitor around the load. Recent
 * stickers are kept as ids in ForumPrefs: AddRecentSticker writes them on the executor, and
 * ReadRecentPack resolves them against stickers collected from a copy of the map.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.prefs.ForumPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.PackListResponse;
import com.weldetra.android.prime.community.rest.PackUpdates;
import com.weldetra.android.prime.utils.IOUtils;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

public class PackManager {
  public final Context context;
  /**
   * Maps pack id to pack, in the order the update list gives them. In the shown code it is
   * rewritten only by updatePacks while the caller holds this object's monitor, and emitted or
   * read only as a copyPacks snapshot.
   */
  public final LinkedHashMap<String, PackInfo> packs = new LinkedHashMap<>();
  /**
   * One worker thread, so refreshes and recent-sticker saves run one at a time in the order they
   * were submitted.
   */
  public final ExecutorService executor;
  public final GroupService groupService;
  public final ForumPrefs forumPrefs;
  /**
   * Wall-clock time of the last fetch whose response reached the cache file, or zero until then;
   * volatile because fetchPacks may run on the executor or on a subscriber's thread.
   */
  public volatile long lastFetchTime;

  public PackManager(Context context, GroupService groupService) {
    this.context = context;
    this.groupService = groupService;
    forumPrefs = new ForumPrefs(context);
    executor = Executors.newSingleThreadExecutor();
  }

  public final void refreshPacks() {
    executor.submit(new Runnable() {
      @Override public void run() {
        // With delay 0, the guard returns early only when lastFetchTime is later than the current
        // clock.
        long delay = 0;
        synchronized (PackManager.this) {
          if (lastFetchTime + delay > System.currentTimeMillis()) {
            return;
          }
          // The signature of the cached response is passed to fetchPacks, which sends it with the
          // pack-info request; it is null when there is no cache or the cache has no updates.
          PackListResponse cachedPacks = readCachedResponse();
          String signature =
              cachedPacks != null && cachedPacks.getUpdates() != null ?
                  cachedPacks.getUpdates().getSignature() : null;
          PackListResponse response = fetchPacks(signature);
          updatePacks(response);
        }
      }
    });
  }

  /**
   * A null response, or one without updates, leaves the map unchanged and posts no event.
   * Otherwise the map is cleared and refilled, so packs missing from the new list are dropped; a
   * repeated pid keeps its first position but holds the later PackInfo.
   */
  public final void updatePacks(@Nullable PackListResponse response) {
    if (response == null) return;
    PackUpdates packUpdates = response.getUpdates();
    if (packUpdates == null) return;
    packs.clear();
    for (PackInfo pack : packUpdates.getData()) {
      packs.put(pack.getPid(), pack);
    }
    // Carries no data, so listeners must read the packs again after receiving it.
    EventBus.getDefault().post(new PackUpdatedEvent());
  }

  public final Observable<PackInfo> observePack(final String packId) {
    return Observable.create(new Observable.OnSubscribe<Map<String, PackInfo>>() {
      @Override public void call(Subscriber<? super Map<String, PackInfo>> subscriber) {
        // The size is tested again under the lock, so two subscribers that both find the map empty
        // load it only once; the second one sees the first one's result.
        if (packs.size() == 0) {
          synchronized (PackManager.this) {
            if (packs.size() <= 0) {
              // Load from the disk cache first, fall back to the server
              PackListResponse cachedResponse = readCachedResponse();
              if (cachedResponse == null) {
                cachedResponse = fetchPacks("");
              }
              updatePacks(cachedResponse);
            }
          }
        }
        // The lookup below runs on this snapshot, so an id that is not among the loaded packs maps
        // to null.
        subscriber.onNext(copyPacks());
        subscriber.onCompleted();
      }
    }).map(new Func1<Map<String, PackInfo>, PackInfo>() {
      @Override public PackInfo call(Map<String, PackInfo> stringPackInfoMap) {
        return stringPackInfoMap == null ? null : stringPackInfoMap.get(packId);
      }
    });
  }

  @Nullable @WorkerThread public final PackListResponse readCachedResponse() {
    String packsCache = null;
    File cacheDir = context.getCacheDir();
    // This is the same path fetchPacks writes to. A directory at that path is deleted first. A
    // read failure is only logged and treated as no cache, and a missing or empty file returns
    // null.
    File file = new File(cacheDir, "sticker_pack.json");
    if (file.isDirectory()) IOUtils.deleteRecursively(file);
    try {
      if (file.exists()) packsCache = IOUtils.readString(new FileInputStream(file));
    } catch (IOException e) {
      Timber.d("Read file fail");
    }
    if (TextUtils.isEmpty(packsCache)) {
      return null;
    }
    Gson gson = new Gson();
    return gson.fromJson(packsCache, PackListResponse.class);
  }

  @Nullable @WorkerThread
  public final PackListResponse fetchPacks(String signature) {
    try {
      Response<PackListResponse> response =
          groupService.getPackInfo(signature).execute();
      // Success needs both an HTTP 2xx status and rc 0 in the body; any other reply falls through
      // to null without touching the cache file or lastFetchTime.
      if (response.isSuccessful() && response.body().getRc() == 0) {
        PackListResponse packListResponse = response.body();
        if (packListResponse.getUpdates() == null) return null;
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, "sticker_pack.json");
        if (file.isDirectory()) IOUtils.deleteRecursively(file);
        Gson gson = new Gson();
        String json = gson.toJson(packListResponse);
        if (!file.exists() && !file.createNewFile()) {
          throw new IOException("Creating file fails");
        }
        FileOutputStream os = new FileOutputStream(file);
        try {
          os.write(json.getBytes());
        } finally {
          os.close();
        }
        // The stamp is set only after the cache write has finished, so a failed write leaves
        // lastFetchTime unchanged.
        lastFetchTime = System.currentTimeMillis();
        return packListResponse;
      }
    } catch (IOException ignored) {

    }
    return null;
  }

  /**
   * The recently used stickers, most recent first, from the packs held now.
   */
  public final RecentUsePackInfo getRecentPack() {
    // Nothing is loaded here: with no packs held yet, no stored id resolves and the result is
    // empty.
    return new ReadRecentPack(this).call(new CollectStickers().call(copyPacks()));
  }

  /** A copy of the packs held now, taken under the lock that every update of them holds. */
  final synchronized LinkedHashMap<String, PackInfo> copyPacks() {
    return new LinkedHashMap<>(packs);
  }

  public static final class PackUpdatedEvent {}

  /**
   * Emits all sticker packs by id, loading them first (disk cache, else the server) when none are
   * held yet; the same load as observePack does.
   */
  static class LoadPacksOnSubscribe implements Observable.OnSubscribe<Map<String, PackInfo>> {
    public final PackManager manager;

    public LoadPacksOnSubscribe(PackManager manager) { this.manager = manager; }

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

  /**
   * Moves the sticker to the front of the recent list and drops the last entry once the list
   * exceeds 8. For example, with A to H already held, adding C removes it and reinserts it first,
   * leaving 8 entries; adding a new X makes 9 entries, so H is dropped. The given
   * RecentUsePackInfo is changed in place and returned.
   */
  static class AddRecentSticker implements Func1<RecentUsePackInfo, RecentUsePackInfo> {
    public final PackManager manager;
    public final StickerInfo stickerInfo;

    public AddRecentSticker(PackManager manager, final StickerInfo stickerInfo) {
      this.manager = manager;
      this.stickerInfo = stickerInfo;
    }

    @Override public RecentUsePackInfo call(RecentUsePackInfo recentUsePackInfo) {
      final ArrayList<StickerInfo> list =
          Lists.newArrayList(recentUsePackInfo.getStickerInfos());
      // Removal relies on StickerInfo.equals and takes out only the first equal entry.
      list.remove(stickerInfo);
      list.add(0, stickerInfo);
      if (list.size() > 8) {
        list.remove(list.size() - 1);
      }
      recentUsePackInfo.setStickerInfos(list);
      // The ids are saved on the executor, joined with "|||" as ReadRecentPack expects.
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

  /**
   * Resolves the stored ids in their saved order against a sticker map and skips ids it cannot
   * find. For example, a saved a|||b|||c with only a and c known gives [a, c].
   */
  static class ReadRecentPack implements Func1<Map<String, StickerInfo>, RecentUsePackInfo> {
    public final PackManager manager;

    public ReadRecentPack(PackManager manager) { this.manager = manager; }

    @Override public RecentUsePackInfo call(Map<String, StickerInfo> stickerInfoMap) {
      // The escaped pattern matches the literal "|||" written by AddRecentSticker; an empty
      // preference gives no ids.
      String[] text = TextUtils.split(manager.forumPrefs.getString(
          "prime.recent_used_sticker", ""), "\\|\\|\\|");
      ArrayList<StickerInfo> stickerInfos = new ArrayList<>(text.length);
      for (String s : text) {
        StickerInfo info = stickerInfoMap.get(s);
        if (info != null) stickerInfos.add(info);
      }
      return new RecentUsePackInfo(
          stickerInfos.toArray(new StickerInfo[stickerInfos.size()]));
    }
  }

  /**
   * Flattens all packs into a map from sticker id to sticker. Packs with a null sticker list are
   * skipped, and an id that appears in several packs maps to the sticker from the last pack
   * iterated.
   */
  static class CollectStickers implements Func1<Map<String, PackInfo>, Map<String, StickerInfo>> {
    public CollectStickers() {}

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
}
