/*
 * Stand-in for the backend's React Native bundle updates (registered in BackendStandIn): published
 * bundles (a zip holding package.json and main.jsbundle, with the md5 the server announces for it),
 * rn/get_latest_bundle on account.service.example (BundleManager: the newest bundle as BundleConfig,
 * under "data"; {} when none is published; the app compares versions itself) and the zip downloads
 * under /bundles/ (BundleDownloader fetches the bundle_url given), each counted.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BundleEndpoints {

  private record Published(String version, byte[] zip, String md5) {
  }

  /** Published bundles by version, in the order published. */
  private final Map<String, Published> bundles = new LinkedHashMap<>();
  private Published latest;
  /** How many times each version's zip was downloaded. */
  public final Map<String, Integer> downloads = new LinkedHashMap<>();

  /** Publishes a bundle of the app's "kaylee" entry; md5 is what the server will announce for it. */
  public synchronized void publish(String version, byte[] zip, String md5) {
    latest = new Published(version, zip, md5);
    bundles.put(version, latest);
  }

  void register(Map<String, BackendStandIn.Endpoint> endpoints) {
    endpoints.put("rn/get_latest_bundle", (BackendStandIn.DataEndpoint) this::latest);
  }

  /** rn/get_latest_bundle?bundle_version=V -> {bundle_name, bundle_version, bundle_url, md5_hash}. */
  private synchronized JsonElement latest(BackendStandIn.Call call) {
    JsonObject config = new JsonObject();
    if (latest == null) return config;
    config.addProperty("bundle_name", "kaylee");
    config.addProperty("bundle_version", latest.version());
    config.addProperty("bundle_url",
        "http://" + call.headers.getFirst("Host") + "/bundles/kaylee-" + latest.version() + ".zip");
    config.addProperty("md5_hash", latest.md5());
    config.addProperty("urgent", 0);
    return config;
  }

  /** GET /bundles/kaylee-V.zip: the published zip, 404 for an unknown version. */
  synchronized void download(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring("/bundles/kaylee-".length());
    Published bundle = bundles.get(name.replace(".zip", ""));
    if (bundle == null) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    downloads.merge(bundle.version(), 1, Integer::sum);
    exchange.getResponseHeaders().set("Content-Type", "application/zip");
    exchange.sendResponseHeaders(200, bundle.zip().length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bundle.zip());
    }
  }
}
