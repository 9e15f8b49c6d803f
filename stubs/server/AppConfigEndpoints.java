/*
 * Stand-in for the backend endpoints that the app reads as it opens its screens (Home, the RN
 * premium host, the privacy checks): plan/fetch (RNUserPlanManager, UserPlanManager: the user's
 * plans; this stand-in sells nothing, so every user has none and is not premium), user/config
 * (a test's own grantPlan gives a user a plan, as a purchase verified by the backend would), user/config
 * (RemoteConfigService: the lowest app version the server still serves, force_upgrade),
 * user/new_agreements (PrivacyManager: whether terms newer than the ones the user agreed to exist;
 * the server holds one version of the terms, which every account agrees to at sign-up) and
 * user/privacy (GET the user's ad-personalisation opt-out, POST a change). Registered by
 * BackendStandIn's constructor; answers go under "data" as JsonDataResponse reads them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class AppConfigEndpoints {

  /** Plans granted by a test's own call, by user id ({plan, time_expired}). */
  private final Map<String, JsonArray> plansByUser = new java.util.HashMap<>();

  /** Gives the user a plan ("premium") until the given epoch second; only tests call this. */
  public synchronized void grantPlan(String userId, String plan, long timeExpired) {
    JsonObject granted = new JsonObject();
    granted.addProperty("plan", plan);
    granted.addProperty("time_expired", timeExpired);
    plansByUser.computeIfAbsent(userId, k -> new JsonArray()).add(granted);
  }

  /** The lowest app version the server serves; 0: every version. */
  long forceUpgrade;

  void register(Map<String, BackendStandIn.Endpoint> endpoints, Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("plan/fetch", (BackendStandIn.DataEndpoint) this::plans);
    endpoints.put("user/config", (BackendStandIn.DataEndpoint) call -> {
      JsonObject config = new JsonObject();
      config.addProperty("force_upgrade", forceUpgrade);
      return config;
    });
    authorized.put("user/new_agreements", (BackendStandIn.DataEndpoint) call -> {
      JsonObject agreements = new JsonObject();
      agreements.addProperty("has_new", false);
      return agreements;
    });
    authorized.put("user/privacy", (BackendStandIn.DataEndpoint) this::privacy);
  }

  /** plan/fetch -> {user_id, time, plans}: the plans the user bought, none here. */
  private JsonElement plans(BackendStandIn.Call call) {
    JsonObject plans = new JsonObject();
    plans.add("user_id", call.account.user.get("user_id"));
    plans.addProperty("time", System.currentTimeMillis() / 1000);
    plans.add("plans", plansByUser.getOrDefault(call.account.user.get("user_id").getAsString(), new JsonArray()).deepCopy());
    return plans;
  }

  /** GET user/privacy -> the stored opt-out; POST {opt_out_personalized_ads} stores it. */
  private JsonElement privacy(BackendStandIn.Call call) {
    JsonObject user = call.account.user;
    if ("POST".equals(call.method) && call.json.has("opt_out_personalized_ads")) {
      user.add("opt_out_personalized_ads", call.json.get("opt_out_personalized_ads"));
    }
    JsonObject privacy = new JsonObject();
    privacy.addProperty("opt_out_personalized_ads",
        user.has("opt_out_personalized_ads") && user.get("opt_out_personalized_ads").getAsBoolean());
    return privacy;
  }
}
