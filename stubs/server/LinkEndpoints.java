/*
 * Stand-in for the backend endpoints of deep links and pushes (registered in BackendStandIn as its
 * links field): users/log_deep_link keeps each link a device opened (with the user when the call
 * carries a token; LinkDispatcher logs before it checks the sign-in), users/server_redirect answers
 * the target that the server holds for a redirect type (publishRedirect sets one; an unknown type
 * is rc 1000) and users/register_gcm_token keeps the device's push token by user
 * (RegistrationJob; a second token replaces the first).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinkEndpoints {

  /** Each logged link: {link, user_id (when signed in)}. */
  public final List<JsonObject> deepLinks = new ArrayList<>();
  /** Each user's push token by user id. */
  public final Map<String, String> gcmTokens = new HashMap<>();
  private final Map<String, String> redirects = new HashMap<>();

  void register(Map<String, BackendStandIn.Endpoint> endpoints, Map<String, BackendStandIn.Endpoint> authorized) {
    endpoints.put("users/log_deep_link", this::logDeepLink);
    authorized.put("users/server_redirect", (BackendStandIn.DataEndpoint) this::serverRedirect);
    authorized.put("users/register_gcm_token", this::registerGcmToken);
  }

  /** Where users/server_redirect sends a redirect type from now on. */
  public synchronized void publishRedirect(String type, String url) {
    redirects.put(type, url);
  }

  /** users/log_deep_link: form link -> {}. */
  private JsonElement logDeepLink(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String link = call.form.get("link");
    if (link == null || link.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "link is required");
    JsonObject logged = new JsonObject();
    logged.addProperty("link", link);
    if (call.account != null) logged.add("user_id", call.account.user.get("user_id"));
    deepLinks.add(logged);
    return new JsonObject();
  }

  /** users/server_redirect: form redirect_type -> the target URL under "data". */
  private synchronized JsonElement serverRedirect(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String url = redirects.get(call.form.get("redirect_type"));
    if (url == null) throw new BackendStandIn.Failure(200, 1000, "Unknown redirect type");
    return new JsonPrimitive(url);
  }

  /** users/register_gcm_token: {gcm_token} -> {}; the token is kept on the user. */
  private JsonElement registerGcmToken(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonElement token = call.json.get("gcm_token");
    if (token == null || token.isJsonNull()) throw new BackendStandIn.Failure(200, 1000, "gcm_token is required");
    gcmTokens.put(call.account.user.get("user_id").getAsString(), token.getAsString());
    return new JsonObject();
  }
}
