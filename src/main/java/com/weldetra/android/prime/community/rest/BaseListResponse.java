package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

/**
 * A paged list response. Each subclass reads its items from its own key and overrides getData;
 * the next offset comes from next_offset and stays 0 when absent.
 */
public class BaseListResponse<T> extends JsonResponse implements BaseListInterface<T> {
  private transient T[] data;

  @SerializedName("next_offset") private long nextOffset;

  public BaseListResponse(T[] data) {
    this.data = data;
  }

  @Override public T[] getData() {
    return data;
  }

  @Override public long getNextOffset() {
    return nextOffset;
  }
}
