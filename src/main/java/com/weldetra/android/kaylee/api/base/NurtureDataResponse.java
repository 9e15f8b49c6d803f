/*
 * JsonResponse whose "dict" field Gson parses into the type argument T.
 */
package com.weldetra.android.kaylee.api.base;

import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class NurtureDataResponse<T> extends JsonResponse {

    @SerializedName("dict")
    T data;

    public T getData() {
        return data;
    }
}
