/*
 * Opens a byte stream for content, http(s), file or data URIs, and throws IllegalStateException
 * for any other scheme.
 */
package com.weldetra.android.video.utils;

import android.content.Context;
import android.net.Uri;

import com.weldetra.android.trion.file.UriUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UriHelper {
  /**
   * Built on the first network request and shared afterwards.
   */
  public static OkHttpClient httpClient = null;

  public static InputStream openInputStream2(Context context, Uri uri) throws IOException {
    if ("content".equals(uri.getScheme())) {
      return context.getContentResolver().openInputStream(uri);
    }

    String scheme = uri.getScheme();
    boolean isNetworkUri = "https".equals(scheme) || "http".equals(scheme);

    if (isNetworkUri) {
      Request request = new Request.Builder().url(uri.toString()).build();

      // Connect timeout 10 s, read timeout 20 s, no retry after a failed connection, and up to 5
      // idle pooled connections kept for 59 s.
      if (httpClient == null) {
        httpClient = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(5, 59, TimeUnit.SECONDS))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();
      }

      // execute() blocks the calling thread until the response headers arrive, and the stream
      // returned is the response body.
      return httpClient.newCall(request).execute().body().byteStream();
    }

    if ("file".equals(uri.getScheme())) {
      return new FileInputStream(uri.getPath());
    }

    if (!"data".equals(uri.getScheme())) {
      throw new IllegalStateException("Unsupported uri type");
    }

    // A data URI is decoded fully into memory and wrapped, so large payloads occupy the heap.
    byte[] decodedBytes = UriUtil.decodeDataUri(uri.toString());
    return new ByteArrayInputStream(decodedBytes);
  }
}
