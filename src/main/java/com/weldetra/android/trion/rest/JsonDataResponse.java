/*
 * Gson response body whose payload is read from the "data" JSON field.
 */
package com.weldetra.android.trion.rest;

import com.google.gson.annotations.SerializedName;

public class JsonDataResponse<T> extends JsonResponse {
    @SerializedName("data")
    T data;

    public T getData() {
        return data;
    }
}
