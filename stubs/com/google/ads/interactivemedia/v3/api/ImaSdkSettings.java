// Stand-in for the IMA SDK (ImaSdkSettings) (not served): SDK settings.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
  private String language = "en";

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }
}
