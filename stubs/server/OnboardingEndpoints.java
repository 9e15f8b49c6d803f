/*
 * Stand-in for the backend endpoints of the onboarding questionnaire (kaylee.ui.signup): the
 * fertility-clinic catalogue that SelectClinicActivity lists (users/get_all_clinics, answered as
 * NurtureListResponse's top-level "list") and the baby-registry intent that the BrIntent* and
 * OnboardingPromoBr* steps send (users/user_br_intent, form field br_intent, kept on the signed-in
 * user, so users/pull and sign-in hand it back). Registered by BackendStandIn's constructor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OnboardingEndpoints {

  /** The clinics the server knows: uuid, name, and whether it is the default ("other") entry. */
  private final JsonArray clinics = new JsonArray();

  OnboardingEndpoints() {
    addClinic("c-1", "Bay Fertility Center", false);
    addClinic("c-2", "Hillside Reproductive Medicine", false);
    addClinic("c-3", "Riverside IVF Clinic", false);
    addClinic("c-0", "Other clinic", true);
  }

  void addClinic(String uuid, String name, boolean isDefault) {
    JsonObject clinic = new JsonObject();
    clinic.addProperty("uuid", uuid);
    clinic.addProperty("name", name);
    clinic.addProperty("is_default_clinic", isDefault);
    clinics.add(clinic);
  }

  void register(Map<String, BackendStandIn.Endpoint> open, Map<String, BackendStandIn.Endpoint> authorized) {
    open.put("users/get_all_clinics", (BackendStandIn.ListEndpoint) call -> clinics.deepCopy());
    authorized.put("users/user_br_intent", this::brIntent);
  }

  /** users/user_br_intent: br_intent ("already_have", "start_new", "not_ready") -> {br_intent}. */
  private JsonElement brIntent(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String intent = call.form.get("br_intent");
    if (intent == null || intent.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "br_intent is required");
    call.account.user.addProperty("br_intent", intent);
    JsonObject dict = new JsonObject();
    dict.addProperty("br_intent", intent);
    return dict;
  }
}
