/*
 * Adds a typed payload, read from the data key, to the common response.
 */
package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

public class JsonDataResponse<T> extends JsonResponse {
  @SerializedName("data") T data;

  public T getData() {
    return data;
  }
}
