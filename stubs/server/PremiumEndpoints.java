/*
 * Stand-in for the backend's premium endpoints (RNApi, swerve IapApi; account.app host):
 *   plan/fetch   the user's plans {user_id, time, plans: [{plan, time_expired, renew_period,
 *                android_renewable}]}; none until a purchase of the user is verified
 *   iap/verify   form package_name, order_id, product_id, token, alc_glow_id, store: a purchase of a
 *                product the server sells (PRODUCTS) with a token no other user verified gives the
 *                user a premium plan for the product's period, one of a thing sold alone (alcProducts:
 *                its alc_glow_id and product) gives her that thing -> {status: 0}; an unknown product
 *                is rc 1000, a token another user verified rc 1001
 *   premium/glow_gpt  {success}: whether the user holds a premium plan not yet expired (the assistant's access)
 *   aibot/get_user_consent_status (forum host)  {can_use_chatbot, consent_status, icon, link}: the chatbot is
 *                open to a user with such a plan; consent_status 0, as nothing in this version records a consent
 * State in memory: verified tokens (token -> user), each user's plans and the things she bought alone. No store charges anyone
 * here: a purchase reaches iap/verify only when a test put it in the billing stand-in, and only a
 * test's own grantPlan gives a plan otherwise.
 * Registered by BackendStandIn's constructor as its `premium` field.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PremiumEndpoints {
  /** The products the server sells: product id -> {renew period, days, months}. */
  static final Map<String, Object[]> PRODUCTS = Map.of(
      "premium_monthly", new Object[] {"P1M", 30, 1},
      "premium_yearly", new Object[] {"P1Y", 365, 12});
  /** The free trial offered to a user who never had a plan. */
  static final int TRIAL_DAYS = 7;

  /** Verified purchase tokens and the user id each was verified for. */
  public final Map<String, String> verifiedTokens = new HashMap<>();
  private final Map<String, JsonArray> plansByUser = new HashMap<>();
  /** The things sold one by one (ForumEndpoints' paid articles): alc_glow_id -> product id. */
  final Map<String, String> alcProducts = new HashMap<>();
  /** The alc_glow_ids each user bought. */
  private final Map<String, Set<String>> boughtByUser = new HashMap<>();

  /** Whether the user bought the thing sold alone (a verified purchase). */
  public synchronized boolean bought(String userId, String alcGlowId) {
    return boughtByUser.getOrDefault(userId, Set.of()).contains(alcGlowId);
  }

  /** Gives the user a plan ("premium") until the given epoch second; only tests call this. */
  public synchronized void grantPlan(String userId, String plan, long timeExpired) {
    JsonObject granted = new JsonObject();
    granted.addProperty("plan", plan);
    granted.addProperty("time_expired", timeExpired);
    plansByUser.computeIfAbsent(userId, k -> new JsonArray()).add(granted);
  }

  /** Whether the user holds a plan that has not expired (the chat's premium check reads it). */
  public synchronized boolean hasPlan(String userId) {
    for (JsonElement plan : plansByUser.getOrDefault(userId, new JsonArray())) {
      if (plan.getAsJsonObject().get("time_expired").getAsLong() > System.currentTimeMillis() / 1000) return true;
    }
    return false;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("plan/fetch", (BackendStandIn.DataEndpoint) this::plans);
    authorized.put("iap/verify", (BackendStandIn.DataEndpoint) this::verify);
    authorized.put("premium/config_lite", (BackendStandIn.DataEndpoint) this::configLite);
    authorized.put("premium/glow_gpt", (BackendStandIn.DataEndpoint) call -> {
      JsonObject answer = new JsonObject();
      answer.addProperty("success", premiumNow(userId(call)));
      return answer;
    });
    authorized.put("aibot/get_user_consent_status", (BackendStandIn.DataEndpoint) call -> {
      JsonObject answer = new JsonObject();
      answer.addProperty("can_use_chatbot", premiumNow(userId(call)));
      answer.addProperty("consent_status", 0);
      answer.addProperty("icon", "");
      answer.addProperty("link", "");
      return answer;
    });
  }

  private static String userId(BackendStandIn.Call call) {
    return call.account.user.get("user_id").getAsString();
  }

  /** Whether one of the user's plans is premium and not yet expired. */
  private synchronized boolean premiumNow(String userId) {
    long now = System.currentTimeMillis() / 1000;
    for (JsonElement plan : plansByUser.getOrDefault(userId, new JsonArray())) {
      JsonObject p = plan.getAsJsonObject();
      if ("premium".equals(p.get("plan").getAsString()) && p.get("time_expired").getAsLong() > now) return true;
    }
    return false;
  }

  private synchronized JsonElement plans(BackendStandIn.Call call) {
    JsonObject plans = new JsonObject();
    plans.add("user_id", call.account.user.get("user_id"));
    plans.addProperty("time", System.currentTimeMillis() / 1000);
    plans.add("plans", plansByUser.getOrDefault(userId(call), new JsonArray()).deepCopy());
    return plans;
  }

  private synchronized JsonElement verify(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Object[] product = PRODUCTS.get(call.form.get("product_id"));
    String token = call.form.get("token"), alc = call.form.get("alc_glow_id");
    boolean alone = product == null && call.form.get("product_id").equals(alcProducts.get(alc));
    if ((product == null && !alone) || token == null || token.isEmpty()) {
      throw new BackendStandIn.Failure(200, 1000, "Unknown product");
    }
    String owner = verifiedTokens.putIfAbsent(token, userId(call));
    if (owner != null && !owner.equals(userId(call))) {
      throw new BackendStandIn.Failure(200, 1001, "Purchase belongs to another account");
    }
    if (owner == null && alone) {
      boughtByUser.computeIfAbsent(userId(call), k -> new HashSet<>()).add(alc);
    } else if (owner == null) {
      JsonObject plan = new JsonObject();
      plan.addProperty("plan", "premium");
      plan.addProperty("time_expired", System.currentTimeMillis() / 1000 + 86400L * (Integer) product[1]);
      plan.addProperty("renew_period", (String) product[0]);
      plan.addProperty("android_renewable", 1);
      plansByUser.computeIfAbsent(userId(call), k -> new JsonArray()).add(plan);
    }
    JsonObject status = new JsonObject();
    status.addProperty("status", 0);
    return status;
  }

  private synchronized JsonElement configLite(BackendStandIn.Call call) {
    JsonArray plans = new JsonArray();
    PRODUCTS.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> {
      JsonObject plan = new JsonObject();
      plan.addProperty("product_id", e.getKey());
      plan.addProperty("months", (Integer) e.getValue()[2]);
      plan.addProperty("is_lifetime", false);
      plan.addProperty("renewable", true);
      plans.add(plan);
    });
    JsonObject discount = new JsonObject();
    discount.addProperty("time_begin", 0);
    discount.addProperty("time_end", 0);
    discount.addProperty("discount", 0);
    // The paywall's colours: the go button's gradient and a plan's tag under white text, the selected plan's
    // block under the dark caption and the price (price_color), the highlighted page under the light note.
    JsonObject color = new JsonObject();
    String[][] colors = {{"start_color", "#C2185B"}, {"end_color", "#8E24AA"}, {"bg_color_ios", "#FCE4EC"},
        {"bg_color_android", "#FCE4EC"}, {"price_color", "#C2185B"}, {"highlight_color", "#FFF0F5"}};
    for (String[] key : colors) color.addProperty(key[0], key[1]);
    JsonObject config = new JsonObject();
    config.add("plans", plans);
    config.add("intro_plans", new JsonArray());
    config.add("discount_info", discount);
    config.add("ui_color", color);
    config.addProperty("freetrial_days", plansByUser.containsKey(userId(call)) ? 0 : TRIAL_DAYS);
    return config;
  }
}
