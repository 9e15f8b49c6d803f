/*
 * Base response whose "list" array is parsed into elements of T.
 */
package com.weldetra.android.kaylee.api.base;

import com.google.gson.annotations.SerializedName;

public class NurtureListResponse<T> extends NurtureBaseResponse {

  @SerializedName("list")
  public T[] objects;
}
