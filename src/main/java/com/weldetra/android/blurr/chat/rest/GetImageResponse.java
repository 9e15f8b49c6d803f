package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.prime.community.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The loadable URL of a chat image looked up by its storage path; null if absent.
 */
public class GetImageResponse extends JsonResponse {

    @SerializedName("path")
    String path;

    public String getPath() {
        return path;
    }
}
