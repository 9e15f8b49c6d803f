package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.prefs.ForumPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.PackListResponse;
import com.weldetra.android.prime.community.rest.PackUpdates;
import com.weldetra.android.prime.utils.IOUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Holds sticker packs keyed by pid in server order, cached on disk as sticker_pack.json; disk and
 * network work is queued on one single-thread executor.
 */
public class PackManager {
  public final Context context;
  public final LinkedHashMap<String, PackInfo> packs = new LinkedHashMap<>();
  public final ExecutorService executor;
  public final GroupService groupService;
  public final ForumPrefs forumPrefs;
  /**
   * Volatile because fetchPacks writes it on the executor thread and refreshPacks reads it.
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
        // With a zero delay this returns only if lastFetchTime is in the future, so a refresh
        // nearly always fetches.
        long delay = 0;
        // Same lock as the first load in observePack, so the two never fetch at once.
        synchronized (PackManager.this) {
          if (lastFetchTime + delay > System.currentTimeMillis()) {
            return;
          }
          PackListResponse cachedPacks = readCachedResponse();
          String signature =
              cachedPacks != null && cachedPacks.getUpdates() != null ?
                  cachedPacks.getUpdates().getSignature() : null;
          // The signature is null when there is no cache or the cache has no updates.
          PackListResponse response = fetchPacks(signature);
          // A null result from a failed fetch leaves the current packs untouched.
          updatePacks(response);
        }
      }
    });
  }

  public final void updatePacks(@Nullable PackListResponse response) {
    if (response == null) return;
    PackUpdates packUpdates = response.getUpdates();
    if (packUpdates == null) return;
    // Replaces all packs; a pid repeated in the data keeps its first position but the last value.
    packs.clear();
    for (PackInfo pack : packUpdates.getData()) {
      packs.put(pack.getPid(), pack);
    }
    EventBus.getDefault().post(new PackUpdatedEvent());
  }

  public final Observable<PackInfo> observePack(final String packId) {
    return Observable.create(new Observable.OnSubscribe<Map<String, PackInfo>>() {
      @Override public void call(Subscriber<? super Map<String, PackInfo>> subscriber) {
        // Checked again under the lock so only the first subscriber loads; later ones reuse packs.
        if (packs.size() == 0) {
          synchronized (PackManager.this) {
            if (packs.size() <= 0) {
              // Load from the disk cache first, fall back to the server
              PackListResponse cachedResponse = readCachedResponse();
              if (cachedResponse == null) {
                // No cache, so there is no signature to send.
                cachedResponse = fetchPacks("");
              }
              updatePacks(cachedResponse);
            }
          }
        }
        // Emits a copy so a later clear in updatePacks cannot change what subscribers hold.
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
    File file = new File(cacheDir, "sticker_pack.json");
    // A directory at the cache path is removed so the file can be read or created.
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
    return (PackListResponse) gson.fromJson(packsCache, PackListResponse.class);
  }

  @Nullable @WorkerThread
  public final PackListResponse fetchPacks(String signature) {
    try {
      Response<PackListResponse> response =
          groupService.getPackInfo(signature).execute();
      // Any non-zero rc returns null and leaves the cache file as it was.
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
        // Set only after the cache write succeeds.
        lastFetchTime = System.currentTimeMillis();
        return packListResponse;
      }
    } catch (IOException ignored) {

    }
    // Any IOException, including a failed write, also ends here.
    return null;
  }

  /**
   * The recently used stickers, most recent first, from the packs held now.
   */
  public final RecentUsePackInfo getRecentPack() {
    return new PackManager$6(this).call(new PackManager$7().call(copyPacks()));
  }

  /** A copy of the packs held now, taken under the lock that every update of them holds. */
  final synchronized LinkedHashMap<String, PackInfo> copyPacks() {
    return new LinkedHashMap<>(packs);
  }

  public static final class PackUpdatedEvent {}
}
