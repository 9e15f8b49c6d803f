/*
 * Base response holding the "dict" object parsed as T, which is null when the reply lacks it.
 */
package com.weldetra.android.kaylee.api.base;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class NurtureSingleObjectResponse<T> extends NurtureBaseResponse {
    @SerializedName("dict")
    private T object;

    @Nullable
    public T getObject() {
        return object;
    }
}
