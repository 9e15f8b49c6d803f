/*
 * Stand-in for the backend's profile and account-edit endpoints that the Me tab, the user profile,
 * settings and partner screens call: change the e-mail (users/v3/update_email, confirmed by the
 * password), send the verification mail (users/verify_email), send the change-password mail
 * (users/v3/change_password: the same reset-link mail as users/v3/recover_password, for the
 * signed-in user), delete the account (users/v3/delete_account, confirmed by the password), upload
 * the profile and background photos (users/update_profile_image, users/update_background_image;
 * no image clears it), invite a partner by e-mail (users/partner/email) and remove the partner
 * (users/remove_partner).
 *
 * Real state on BackendStandIn's accounts: a new e-mail re-keys the account (and is unverified
 * until verified), a deleted account and its tokens are gone, a photo is kept (image()) and its
 * address stored in the user as profile_image / background_image, invitations are kept
 * (invitations()), and users/pull hands the user's fields out as before. No mail leaves this
 * machine: verification mails are kept in memory (verificationMails()).
 * Codes used besides BackendStandIn's: 1002 wrong password, 1001 e-mail in use, 1000 missing field.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProfileEndpoints {

  /** An invitation sent to a partner's e-mail by a user. */
  public record Invitation(String fromUserId, String email, String name) {
  }

  private final Map<String, BackendStandIn.Account> accountsByEmail;
  private final Map<String, BackendStandIn.Account> accountsByToken;
  private final Map<String, byte[]> images = new HashMap<>();
  private final List<String> verificationMails = new ArrayList<>();
  private final List<Invitation> invitations = new ArrayList<>();
  private Map<String, BackendStandIn.Endpoint> open;

  ProfileEndpoints(Map<String, BackendStandIn.Account> accountsByEmail,
      Map<String, BackendStandIn.Account> accountsByToken) {
    this.accountsByEmail = accountsByEmail;
    this.accountsByToken = accountsByToken;
  }

  void register(Map<String, BackendStandIn.Endpoint> endpoints, Map<String, BackendStandIn.Endpoint> authorized) {
    open = endpoints;
    authorized.put("users/v3/update_email", this::updateEmail);
    authorized.put("users/verify_email", this::verifyEmail);
    authorized.put("users/v3/change_password", this::changePassword);
    authorized.put("users/v3/delete_account", this::deleteAccount);
    authorized.put("users/update_profile_image", call -> updateImage(call, "profile_image"));
    authorized.put("users/update_background_image", call -> updateImage(call, "background_image"));
    authorized.put("users/partner/email", this::invitePartner);
    authorized.put("users/remove_partner", this::removePartner);
  }

  /** The addresses verification mails went to. */
  public synchronized List<String> verificationMails() {
    return new ArrayList<>(verificationMails);
  }

  public synchronized List<Invitation> invitations() {
    return new ArrayList<>(invitations);
  }

  /** An uploaded photo (the request body as sent) by the address stored in the user. */
  public synchronized byte[] image(String url) {
    return images.get(url);
  }

  private static String text(JsonObject object, String key) {
    JsonElement e = object == null ? null : object.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static void checkPassword(BackendStandIn.Account account, String password) throws BackendStandIn.Failure {
    if (account.password == null || !account.password.equals(password)) {
      throw new BackendStandIn.Failure(200, 1002, "Wrong password");
    }
  }

  /** users/v3/update_email: form email, password -> {email}. */
  private synchronized JsonElement updateEmail(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String email = call.form.get("email");
    if (email == null || email.trim().isEmpty()) throw new BackendStandIn.Failure(200, 1000, "Email is required");
    email = email.trim();
    checkPassword(call.account, call.form.get("password"));
    BackendStandIn.Account other = accountsByEmail.get(email.toLowerCase());
    if (other != null && other != call.account) {
      throw new BackendStandIn.Failure(200, 1001, "This email is already in use");
    }
    accountsByEmail.remove(String.valueOf(text(call.account.user, "email")).toLowerCase());
    accountsByEmail.put(email.toLowerCase(), call.account);
    call.account.user.addProperty("email", email);
    call.account.user.addProperty("email_verified", 0);
    JsonObject dict = new JsonObject();
    dict.addProperty("email", email);
    return dict;
  }

  /** users/verify_email -> {title}: a verification mail goes to the user's e-mail. */
  private synchronized JsonElement verifyEmail(BackendStandIn.Call call) {
    String email = text(call.account.user, "email");
    verificationMails.add(email);
    JsonObject dict = new JsonObject();
    dict.addProperty("title", "A verification email has been sent to " + email);
    return dict;
  }

  /** users/v3/change_password -> {}: mails the user a reset link, as users/v3/recover_password does. */
  private JsonElement changePassword(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonObject info = new JsonObject();
    info.addProperty("email", text(call.account.user, "email"));
    call.json = new JsonObject();
    call.json.add("userinfo", info);
    return open.get("users/v3/recover_password").handle(call);
  }

  /** users/v3/delete_account: form password -> {}; the account and its tokens are gone. */
  private synchronized JsonElement deleteAccount(BackendStandIn.Call call) throws BackendStandIn.Failure {
    checkPassword(call.account, call.form.get("password"));
    accountsByEmail.values().removeIf(a -> a == call.account);
    accountsByToken.values().removeIf(a -> a == call.account);
    return new JsonObject();
  }

  /** users/update_profile_image, users/update_background_image: multipart image -> {path}; none clears it. */
  private synchronized JsonElement updateImage(BackendStandIn.Call call, String field) {
    JsonObject dict = new JsonObject();
    if (call.body == null || call.body.length == 0 || !call.contentType.startsWith("multipart/")) {
      call.account.user.remove(field);
      dict.add("path", null);
      return dict;
    }
    String url = "https://image.example/" + field + "/" + text(call.account.user, "user_id") + "/"
        + images.size() + ".jpg";
    images.put(url, call.body);
    call.account.user.addProperty(field, url);
    dict.addProperty("path", url);
    return dict;
  }

  /** users/partner/email: {partner_info: {email, name}} -> {}; the invitation is kept. */
  private synchronized JsonElement invitePartner(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonElement info = call.json.get("partner_info");
    JsonObject fields = info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
    String email = text(fields, "email");
    if (email == null || email.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "Email is required");
    invitations.add(new Invitation(text(call.account.user, "user_id"), email, text(fields, "name")));
    return new JsonObject();
  }

  /** users/remove_partner -> {}; the partner is removed from both users. */
  private synchronized JsonElement removePartner(BackendStandIn.Call call) {
    JsonElement partner = call.account.user.remove("partner");
    if (partner != null && partner.isJsonObject()) {
      String partnerId = text(partner.getAsJsonObject(), "user_id");
      for (BackendStandIn.Account a : accountsByEmail.values()) {
        if (partnerId != null && partnerId.equals(text(a.user, "user_id"))) a.user.remove("partner");
      }
    }
    return new JsonObject();
  }
}
