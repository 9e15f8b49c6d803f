/*
 * Gson response body whose payload is read from the "dict" JSON field.
 */
package com.weldetra.android.trion.rest;

import com.google.gson.annotations.SerializedName;

public class JsonDictResponse<T> extends JsonResponse {
    @SerializedName("dict")
    T data;

    public T getData() {
        return data;
    }
}
