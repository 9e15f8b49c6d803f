/*
 * Server response that adds a path read from the JSON to the base response fields; the empty
 * constructor lets Gson create instances.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.google.gson.annotations.SerializedName;

public class MedicalImageResult extends NurtureBaseResponse {
  @SerializedName("path")
  private String path;

  public MedicalImageResult() {}

  public String getPath() {
    return path;
  }
}
