/*
 * Stand-in for the backend endpoints that the app reads as it opens its screens (Home, the RN
 * premium host, the privacy checks): user/config
 * (RemoteConfigService: force_upgrade, the lowest app version the server still serves, when the
 * app_version sent is below it, else 0),
 * user/new_agreements (PrivacyManager: whether terms newer than the ones the user agreed to exist;
 * every account agrees at sign-up to the terms current then, the first version until
 * publishAgreement publishes a newer one), user/accept_new_agreement (the user agrees to a version),
 * user/make_new_agreement_shown (counts how often a version's dialog was shown to a user) and
 * user/privacy (GET the user's ad-personalisation opt-out, POST a change). Registered by
 * BackendStandIn's constructor; answers go under "data" as JsonDataResponse reads them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppConfigEndpoints {

  /** The lowest app version the server serves; 0: every version. */
  long forceUpgrade;

  /** The published terms, oldest first: {id, title, updated_content}; the last is current. */
  private final List<JsonObject> agreements = new ArrayList<>();
  /** The terms version each user agreed to, by user id (absent: the version current at sign-up). */
  public final Map<String, String> agreed = new HashMap<>();
  /** How often each user was shown each version ("userId/agreementId"). */
  public final Map<String, Integer> shown = new HashMap<>();
  private final Map<String, BackendStandIn.Account> accountsByEmail;

  AppConfigEndpoints(Map<String, BackendStandIn.Account> accountsByEmail) {
    this.accountsByEmail = accountsByEmail;
    publishAgreement("Terms of Use", "<p>The first terms.</p>");
  }

  /** From now on the server asks every app version below this one to upgrade. */
  public synchronized void setForceUpgrade(long lowestVersion) {
    forceUpgrade = lowestVersion;
  }

  /** Publishes newer terms; users who agreed to older ones are asked to accept them. */
  public synchronized String publishAgreement(String title, String html) {
    // Who has not accepted newer terms agreed at sign-up to the ones current until now.
    for (BackendStandIn.Account account : accountsByEmail.values()) {
      agreed.putIfAbsent(account.user.get("user_id").getAsString(), String.valueOf(agreements.size()));
    }
    JsonObject agreement = new JsonObject();
    agreement.addProperty("id", String.valueOf(agreements.size() + 1));
    agreement.addProperty("title", title);
    agreement.addProperty("updated_content", html);
    agreements.add(agreement);
    return agreement.get("id").getAsString();
  }

  void register(Map<String, BackendStandIn.Endpoint> endpoints, Map<String, BackendStandIn.Endpoint> authorized) {
    endpoints.put("user/config", (BackendStandIn.DataEndpoint) call -> {
      JsonObject config = new JsonObject();
      config.addProperty("force_upgrade", Long.parseLong(call.query.getOrDefault("app_version", "0")) < forceUpgrade ? forceUpgrade : 0);
      return config;
    });
    authorized.put("user/new_agreements", (BackendStandIn.DataEndpoint) this::newAgreements);
    authorized.put("user/accept_new_agreement", call -> agreementAction(call, true));
    authorized.put("user/make_new_agreement_shown", call -> agreementAction(call, false));
    authorized.put("user/privacy", (BackendStandIn.DataEndpoint) this::privacy);
  }

  /** user/new_agreements -> {has_new: false}, or the current terms with an accept button. */
  private synchronized JsonElement newAgreements(BackendStandIn.Call call) {
    String userId = call.account.user.get("user_id").getAsString();
    JsonObject current = agreements.get(agreements.size() - 1);
    String version = agreed.getOrDefault(userId, current.get("id").getAsString());
    JsonObject answer = new JsonObject();
    answer.addProperty("has_new", !version.equals(current.get("id").getAsString()));
    if (!answer.get("has_new").getAsBoolean()) return answer;
    for (Map.Entry<String, JsonElement> e : current.entrySet()) answer.add(e.getKey(), e.getValue());
    JsonArray ctas = new JsonArray();
    JsonObject accept = new JsonObject();
    accept.addProperty("text", "Accept");
    accept.addProperty("action", "accept");
    ctas.add(accept);
    answer.add("ctas", ctas);
    return answer;
  }

  /** Form agreement_id of a published version: accept it, or count it shown. -> {} */
  private synchronized JsonElement agreementAction(BackendStandIn.Call call, boolean accept)
      throws BackendStandIn.Failure {
    String id = call.form.get("agreement_id");
    if (id == null || !id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > agreements.size()) {
      throw new BackendStandIn.Failure(200, 1000, "Unknown agreement");
    }
    String userId = call.account.user.get("user_id").getAsString();
    if (accept) agreed.put(userId, id);
    else shown.merge(userId + "/" + id, 1, Integer::sum);
    return new JsonObject();
  }

  /** GET user/privacy -> the stored opt-out; POST {data: {opt_out_personalized_ads}} (PrivacyManager.userChangeIBA) stores it. */
  private JsonElement privacy(BackendStandIn.Call call) {
    JsonObject user = call.account.user;
    JsonObject sent = call.json.getAsJsonObject("data");
    if ("POST".equals(call.method) && sent != null && sent.has("opt_out_personalized_ads")) {
      user.add("opt_out_personalized_ads", sent.get("opt_out_personalized_ads"));
    }
    JsonObject privacy = new JsonObject();
    privacy.addProperty("opt_out_personalized_ads",
        user.has("opt_out_personalized_ads") && user.get("opt_out_personalized_ads").getAsBoolean());
    return privacy;
  }
}
