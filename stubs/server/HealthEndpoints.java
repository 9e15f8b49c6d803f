/*
 * Stand-in for the backend endpoints of the Me tab's health and account-data screens:
 * users/protection_mode (DataProtectionViewModel: sets the user's protection_mode, which pulls
 * hand back as a user field), users/share_story (ShareStoryActivity: a multipart story with
 * pregnancy_id, content, anonymous and image parts, kept per user), users/export
 * (ExportPDFFragment: a request to mail the logs as a PDF, kept per user; no mail is sent here).
 * The health profile itself goes through users/push (BackendStandIn). Registered by
 * BackendStandIn's constructor.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HealthEndpoints {

  /** Shared stories and export requests by user id. */
  final Map<String, List<JsonObject>> stories = new HashMap<>();
  final Map<String, List<JsonObject>> exports = new HashMap<>();

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("users/protection_mode", this::protectionMode);
    authorized.put("users/share_story", this::shareStory);
    authorized.put("users/export", call -> keep(exports, call, call.json));
  }

  /** users/protection_mode: form protection_mode (1 on, 0 off) -> {}. */
  private JsonElement protectionMode(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String mode = call.form.get("protection_mode");
    if (mode == null || mode.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "protection_mode is required");
    call.account.user.addProperty("protection_mode", Integer.parseInt(mode));
    return new JsonObject();
  }

  /** users/share_story: multipart text parts and image parts -> {}. */
  private JsonElement shareStory(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonObject story = new JsonObject();
    int images = 0;
    for (Map.Entry<String, byte[]> part : BackendStandIn.multipart(call).entrySet()) {
      if (part.getKey().startsWith("image")) {
        images++;
      } else {
        story.addProperty(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
      }
    }
    if (!story.has("content")) throw new BackendStandIn.Failure(200, 1000, "content is required");
    story.addProperty("images", images);
    return keep(stories, call, story);
  }

  private static JsonElement keep(Map<String, List<JsonObject>> into, BackendStandIn.Call call, JsonObject what) {
    into.computeIfAbsent(call.account.user.get("user_id").getAsString(), k -> new ArrayList<>()).add(what);
    return new JsonObject();
  }
}
