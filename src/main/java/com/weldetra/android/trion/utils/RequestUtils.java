package com.weldetra.android.trion.utils;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Random;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtils {

  /**
   * The API base URL to build a Retrofit on: the given one, or, when the system property
   * nurture.api.base names a backend stand-in (e.g. "http://127.0.0.1:8080/"), the same host and
   * path under it ("https://service.example/android/" -> "http://127.0.0.1:8080/service.example/android/").
   */
  public static String apiBaseUrl(String url) {
    String base = System.getProperty("nurture.api.base");
    return base == null ? url : base + url.substring(url.indexOf("://") + 3);
  }

  /**
   * @return the certificate pinner for the service hosts
   */
  public static CertificatePinner certificatePinner() {
    // OkHttp rejects a listed host unless its certificate chain matches one of that host's pins;
    // two pins accept either. "*.registry.example" matches one subdomain level only, not the bare
    // domain, hence separate entries.
    return new CertificatePinner.Builder()
        .add("service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("www.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("forum.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("app-a.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("app-b.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("app-c.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("account.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("app-d.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("app-e.service.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")

        .add("*.registry.example", "sha256/16YyoJeUo//6XX0lvHUPXQ35vcGpyu2Y4B12LhtB1yo=")
        .add("*.registry.example", "sha256/4q/OGxtS0qn9D2ZSSg2aYdQnIFFkXvFUvVUZIRF3OI0=")

        .add("registry.example", "sha256/16YyoJeUo//6XX0lvHUPXQ35vcGpyu2Y4B12LhtB1yo=")
        .add("registry.example", "sha256/4q/OGxtS0qn9D2ZSSg2aYdQnIFFkXvFUvVUZIRF3OI0=").build();

  }

  /**
   *  create a request id: 16 random hex chars and the current time, joined by a dash
   */
  @NonNull
  public static String generateRequestId() {
    Random random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    // toHexString drops leading zeros, so each int adds 1 to 8 chars; loop until at least 16, then
    // cut to exactly 16. 0xab12 adds "ab12".
    while (sb.length() < 16) {
      sb.append(Integer.toHexString(random.nextInt()));
    }
    sb = new StringBuilder(sb.substring(0, 16));
    return String.format("%s-%s",
            sb.toString(), Long.toString(System.currentTimeMillis()));
  }

  public static RequestBody createTextBody(String text) {
    // With no charset given, OkHttp encodes as UTF-8 and appends charset=utf-8.
    return RequestBody.create(MediaType.parse("text/plain"), text);
  }

  public static void main(String[] args) {
    System.out.print(generateRequestId());
  }
}
