package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.prime.community.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The storage path of an uploaded chat image, sent on in the image message; null if absent.
 */
public class UploadImageResponse extends JsonResponse {

    @SerializedName("path")
    String path;

    public String getPath() {
        return path;
    }
}
