/*
 * Adds a public array of results read from the list key.
 */
package com.weldetra.android.prime.community.rest;

import com.google.gson.annotations.SerializedName;

public class JsonListResponse<T> extends JsonResponse {
  @SerializedName("list") public T[] objects;
}
