/*
 * Hides conversations the user deleted on this device by keeping a map from request id to the
 * deletion mark each conversation had when it was deleted. The map lives in memory and is saved as
 * a JSON object in shared preferences under a key built from the current user's id. It is loaded
 * lazily before every read or write. A conversation stays hidden only while its current mark
 * equals the stored one. The filter methods apply that check to chat requests or to UI
 * conversation items.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;

import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.prime.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Manage the local deletion of conversations
 */
public class LocalDeletionManager {

  /**
   * Also serves as the lock for every read and write, so loading, checking and saving do not
   * interleave across threads.
   */
  private final HashMap<Long, String> pendingDeletions;

  private Context context;
  private final Provider<UserInfo> userInfoProvider;

  public LocalDeletionManager(Context context, Provider<UserInfo> userInfoProvider) {
    pendingDeletions = new HashMap<>();

    this.context = context;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * For example, with {42: "m7"} stored, request 42 with mark "m7" is deleted, but with mark "m8"
   * it is not, so the conversation shows again once its mark changes.
   */
  public boolean isDeleted(long requestId, String deletionMark) {
    loadDeletions();
    synchronized (pendingDeletions) {
      return pendingDeletions.containsKey(requestId) &&
          pendingDeletions.get(requestId).equals(deletionMark);
    }
  }

  public void markDeleted(ChatRequest request, BlurrUiConversationItem item) {
    recordDeletion(request.getId(), item.getDeletionMark());
  }

  /**
   * Loading first means the save that follows writes out the stored entries together with the new
   * one, not a map holding only this entry.
   */
  public void recordDeletion(long requestId, String lastMessageId) {
    loadDeletions();
    synchronized (pendingDeletions) {
      pendingDeletions.put(requestId, lastMessageId);
    }
    saveDeletions();
  }

  public List<ChatRequest> filterDeletedRequests(List<ChatRequest> result) {
    List<ChatRequest> filtered = new ArrayList<>();
    for (ChatRequest cr : result) {
      if (!isDeleted(cr.getId(), cr.getDeletionMark())) {
        filtered.add(cr);
      }
    }
    return filtered;
  }

  public List<BlurrUiConversationItem> filterDeletedItems(List<BlurrUiConversationItem> chatItems) {
    List<BlurrUiConversationItem> filtered = new ArrayList<>();
    for (BlurrUiConversationItem r : chatItems) {
      if (!isDeleted(r.getRequest().getId(), r.getDeletionMark())) {
        filtered.add(r);
      }
    }
    return filtered;
  }

  private String getPrefKey() {
    // The provider is queried on every call, so the key follows whichever user it returns at that
    // moment.
    return "pref_string_key_v0.1_" + userInfoProvider.get().getId();
  }

  private boolean loadDeletions() {
    synchronized (pendingDeletions) {
      // A non-empty map counts as loaded, so while it is empty every call reads shared preferences
      // again.
      if (pendingDeletions.size() > 0) {
        // Has loaded
        return true;
      }
      String json = context.getSharedPreferences(
          "local_deleted_conv_key",
          Context.MODE_PRIVATE).getString(getPrefKey(), null);
      // Returns true whenever a stored string exists, even if parsing failed part way, in which
      // case the entries read before the error stay in the map.
      if (json != null) {
        try {
          JSONObject jsonObject = new JSONObject(json);
          Iterator<String> keyIter = jsonObject.keys();
          while (keyIter.hasNext()) {
            String key = keyIter.next();
            Long k = Long.valueOf(key);
            pendingDeletions.put(k, jsonObject.getString(key));
          }
          Timber.d("zx debug loaded %s", pendingDeletions);
        } catch (JSONException e) {
          Timber.e("#json load " + e.getMessage());
        }
        return true;
      } else {
        return false;
      }
    }
  }

  private boolean saveDeletions() {
    synchronized (pendingDeletions) {
      try {
        JSONObject json = new JSONObject();
        // The whole map is rewritten on each save, for example {"42":"m7"}, and commit writes
        // synchronously.
        for (Long key : pendingDeletions.keySet()) {
          json.put(String.valueOf(key), pendingDeletions.get(key));
        }
        Timber.d("zx debug to save %s", json);
        context.getSharedPreferences(
            "local_deleted_conv_key",
            Context.MODE_PRIVATE)
            .edit().putString(getPrefKey(), json.toString()).commit();
      } catch (JSONException e) {
        Timber.e("#json save " + e.getMessage());
        return false;
      }
      return true;
    }
  }

}
