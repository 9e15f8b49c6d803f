/*
 * Stand-in for the backend's insight endpoints: the server writes insights for a user
 * (publish, as its analysis of the user's logs would), keeps them with the user's records so that
 * users/pull hands each one on once (Puller saves them), and users/insight/like (form insight_type,
 * the insight's id, and like true/false) keeps who likes which insight; the liked insight is handed
 * on again with its new liked flag and like count. Registered by BackendStandIn's constructor.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

public final class InsightEndpoints {

  private final Map<String, BackendStandIn.Account> accountsByEmail;
  private final LongSupplier stamp;
  /** Insight ids each user (by user id) likes. */
  public final Map<String, Set<Long>> likes = new HashMap<>();

  InsightEndpoints(Map<String, BackendStandIn.Account> accountsByEmail, LongSupplier stamp) {
    this.accountsByEmail = accountsByEmail;
    this.stamp = stamp;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("users/insight/like", this::like);
  }

  /** Gives the user of this e-mail an insight ({id, date yyyy/MM/dd, title, body, ...}). */
  public synchronized void publish(String email, JsonObject insight) {
    BackendStandIn.Account account = accountsByEmail.get(email.toLowerCase());
    if (account == null) throw new IllegalArgumentException("no account " + email);
    insights(account).put("id:" + insight.get("id").getAsString(),
        new BackendStandIn.Stored(stamp.getAsLong(), insight.deepCopy()));
  }

  private static Map<String, BackendStandIn.Stored> insights(BackendStandIn.Account account) {
    return account.sections.computeIfAbsent("insights", k -> new LinkedHashMap<>());
  }

  /** users/insight/like: insight_type (the insight's id), like -> {}. */
  private JsonElement like(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String id = call.form.get("insight_type");
    if (id == null || id.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "insight_type is required");
    boolean like = Boolean.parseBoolean(call.form.get("like"));
    Set<Long> liked = likes.computeIfAbsent(call.account.user.get("user_id").getAsString(), k -> new HashSet<>());
    boolean changed = like ? liked.add(Long.parseLong(id)) : liked.remove(Long.parseLong(id));
    BackendStandIn.Stored stored = insights(call.account).get("id:" + id);
    if (stored != null && changed) {
      JsonObject insight = stored.value().getAsJsonObject().deepCopy();
      long count = insight.has("like_count") ? insight.get("like_count").getAsLong() : 0;
      insight.addProperty("liked", like);
      insight.addProperty("like_count", Math.max(0, count + (like ? 1 : -1)));
      insights(call.account).put("id:" + id, new BackendStandIn.Stored(stamp.getAsLong(), insight));
    }
    return new JsonObject();
  }
}
