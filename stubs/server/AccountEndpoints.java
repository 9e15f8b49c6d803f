/*
 * Stand-in for the backend's account endpoints beyond sign-up and sign-in (which BackendStandIn
 * keeps): the sign-up A/B test (user/abt/signup), password recovery (users/v3/recover_password
 * sends a mail with a reset link, users/reset_password sets the new password with the link's
 * "ut" token), multi-factor authentication (user/mfa, user/mfa/send_code|verify_code|turn_on|
 * turn_off) and the GDPR consent (user/gdpr). No mail or SMS leaves this machine: sent mails and
 * codes are kept in memory (mails(), codes()), as a user would find them in the inbox or phone.
 *
 * MFA as the app expects it: a user with MFA on who signs in (users/v3/signin) or turns MFA off
 * without a fresh MFA token gets rc 1030001 with {"mfa": {country_code, phone_number}}; the app
 * then sends a code (send_code), verifies it (verify_code -> {"token"}), and sends that token
 * once in the "MFA-Authentication" header of the retried call. A token is good for one call.
 * Codes used besides BackendStandIn's: 1030001 MFA required, 1030002 a code was asked for again
 * within a minute, 1030003 wrong code, 1004 unknown e-mail, 1005 unknown or used reset token.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountEndpoints {

  /** Multi-factor state of one account. */
  static final class Mfa {
    boolean enabled;
    String countryCode;
    String phoneNumber;
  }

  /** A code sent to a phone, and when. */
  public record SentCode(String countryCode, String phoneNumber, String code, long sentAt) {
  }

  /** A mail sent to an address, with the link it holds. */
  public record Mail(String to, String link) {
  }

  private final Map<String, BackendStandIn.Account> accountsByEmail;
  private final SecureRandom random = new SecureRandom();
  private final Map<BackendStandIn.Account, Mfa> mfa = new HashMap<>();
  private final Map<BackendStandIn.Account, Boolean> gdprAccepted = new HashMap<>();
  private final Map<String, SentCode> codesByPhone = new HashMap<>();
  private final List<SentCode> codes = new ArrayList<>();
  /** One-shot MFA tokens, each for the phone it was verified on. */
  private final Map<String, String> mfaTokens = new HashMap<>();
  private final Map<String, BackendStandIn.Account> resetTokens = new HashMap<>();
  private final List<Mail> mails = new ArrayList<>();

  AccountEndpoints(Map<String, BackendStandIn.Account> accountsByEmail) {
    this.accountsByEmail = accountsByEmail;
  }

  /** Adds these endpoints, and the MFA check in front of sign-in. */
  void register(Map<String, BackendStandIn.Endpoint> endpoints, Map<String, BackendStandIn.Endpoint> authorized) {
    endpoints.put("user/abt/signup", (BackendStandIn.DataEndpoint) this::signUpTest);
    endpoints.put("users/v3/recover_password", this::recoverPassword);
    endpoints.put("users/reset_password", this::resetPassword);
    endpoints.put("user/mfa/send_code", this::sendCode);
    endpoints.put("user/mfa/verify_code", (BackendStandIn.DataEndpoint) this::verifyCode);
    authorized.put("user/mfa", (BackendStandIn.DataEndpoint) this::mfaStatus);
    authorized.put("user/mfa/turn_on", this::turnOn);
    authorized.put("user/mfa/turn_off", (BackendStandIn.DataEndpoint) this::turnOff);
    authorized.put("user/gdpr", (BackendStandIn.DataEndpoint) this::gdpr);
    BackendStandIn.Endpoint signIn = endpoints.get("users/v3/signin");
    endpoints.put("users/v3/signin", call -> {
      String email = text(call.json, "email");
      BackendStandIn.Account account = email == null ? null : accountsByEmail.get(email.toLowerCase());
      // The password is checked first, so a wrong one never reveals the phone number.
      JsonElement user = signIn.handle(call);
      if (account != null) requireMfa(call, account);
      return user;
    });
  }

  /** Mails sent so far (password recovery). */
  public synchronized List<Mail> mails() {
    return new ArrayList<>(mails);
  }

  /** Codes sent so far (MFA). */
  public synchronized List<SentCode> codes() {
    return new ArrayList<>(codes);
  }

  private static String text(JsonObject object, String key) {
    JsonElement e = object == null ? null : object.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private String newToken() {
    return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
  }

  // ---- sign-up A/B test ----

  /**
   * user/abt/signup: {test_group: 0 or 1}. Devices are split by their device_id, so one device
   * always lands in the same group (0: the one-page form, 1: one step a page).
   */
  private JsonElement signUpTest(BackendStandIn.Call call) {
    // The account.app host's client sends the Android id as the Device-Id header, the others as
    // the device_id query parameter.
    String device = call.query.getOrDefault("device_id", String.valueOf(call.headers.getFirst("Device-Id")));
    JsonObject data = new JsonObject();
    data.addProperty("test_group", Math.floorMod(device.hashCode(), 2));
    return data;
  }

  // ---- password recovery ----

  /** users/v3/recover_password: {userinfo: {email}} -> {}; mails a link with a reset token. */
  private synchronized JsonElement recoverPassword(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonElement info = call.json.get("userinfo");
    String email = info != null && info.isJsonObject() ? text(info.getAsJsonObject(), "email") : null;
    BackendStandIn.Account account = email == null ? null : accountsByEmail.get(email.toLowerCase());
    if (account == null) throw new BackendStandIn.Failure(200, 1004, "No account uses this email");
    requireMfa(call, account);
    String token = newToken();
    resetTokens.put(token, account);
    mails.add(new Mail(email, "https://service.example/reset_password?ut=" + token));
    return new JsonObject();
  }

  /** users/reset_password: {userinfo: {ut, password}} -> the user (signed in with the new password). */
  private synchronized JsonElement resetPassword(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonElement info = call.json.get("userinfo");
    JsonObject fields = info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
    String password = text(fields, "password");
    if (password == null || password.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "Password is required");
    BackendStandIn.Account account = resetTokens.remove(String.valueOf(text(fields, "ut")));
    if (account == null) throw new BackendStandIn.Failure(200, 1005, "This link has expired");
    account.password = password;
    return account.user.deepCopy();
  }

  // ---- multi-factor authentication ----

  private Mfa mfaOf(BackendStandIn.Account account) {
    return mfa.computeIfAbsent(account, k -> new Mfa());
  }

  /** Answers 1030001 unless MFA is off or the call carries a fresh token for the user's phone. */
  private synchronized void requireMfa(BackendStandIn.Call call, BackendStandIn.Account account) throws BackendStandIn.Failure {
    Mfa state = mfaOf(account);
    if (!state.enabled) return;
    String token = call.headers.getFirst("MFA-Authentication");
    String phone = token == null ? null : mfaTokens.remove(token);
    if (phone != null && phone.equals(state.countryCode + " " + state.phoneNumber)) return;
    JsonObject info = new JsonObject();
    info.addProperty("enabled", 1);
    info.add("user_id", account.user.get("user_id"));
    info.addProperty("country_code", state.countryCode);
    info.addProperty("phone_number", state.phoneNumber);
    JsonObject data = new JsonObject();
    data.add("mfa", info);
    throw new BackendStandIn.Failure(200, 1030001, "Please verify it's you", data);
  }

  /** user/mfa/send_code: {country_code, phone_number} -> {}; at most one code a minute a phone. */
  private synchronized JsonElement sendCode(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String country = call.form.get("country_code");
    String phone = call.form.get("phone_number");
    if (country == null || phone == null || phone.isEmpty()) {
      throw new BackendStandIn.Failure(200, 1000, "Phone number is required");
    }
    SentCode last = codesByPhone.get(country + " " + phone);
    long now = System.currentTimeMillis();
    if (last != null && now - last.sentAt() < 60_000) {
      throw new BackendStandIn.Failure(200, 1030002, "Can only request 1 verification code every minute.");
    }
    SentCode sent = new SentCode(country, phone, String.format("%06d", random.nextInt(1_000_000)), now);
    codesByPhone.put(country + " " + phone, sent);
    codes.add(sent);
    return new JsonObject();
  }

  /** The code last sent to the phone, used up when it matches. */
  private boolean takeCode(String country, String phone, String code) {
    SentCode sent = codesByPhone.get(country + " " + phone);
    if (sent == null || code == null || !sent.code().equals(code.trim())) return false;
    codesByPhone.remove(country + " " + phone);
    return true;
  }

  /** user/mfa/verify_code: {country_code, phone_number, code} -> {token} for one MFA-Authentication. */
  private synchronized JsonElement verifyCode(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String country = call.form.get("country_code");
    String phone = call.form.get("phone_number");
    if (!takeCode(country, phone, call.form.get("code"))) {
      throw new BackendStandIn.Failure(200, 1030003, "The verification code is incorrect");
    }
    String token = newToken();
    mfaTokens.put(token, country + " " + phone);
    JsonObject data = new JsonObject();
    data.addProperty("token", token);
    return data;
  }

  /** user/mfa: {mfa: {enabled, user_id, country_code, phone_number}}. */
  private synchronized JsonElement mfaStatus(BackendStandIn.Call call) {
    Mfa state = mfaOf(call.account);
    JsonObject info = new JsonObject();
    info.addProperty("enabled", state.enabled ? 1 : 0);
    info.add("user_id", call.account.user.get("user_id"));
    info.addProperty("country_code", state.countryCode == null ? "" : state.countryCode);
    info.addProperty("phone_number", state.phoneNumber == null ? "" : state.phoneNumber);
    JsonObject data = new JsonObject();
    data.add("mfa", info);
    return data;
  }

  /** user/mfa/turn_on: {country_code, phone_number, code} (a code sent to that phone) -> {}. */
  private synchronized JsonElement turnOn(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String country = call.form.get("country_code");
    String phone = call.form.get("phone_number");
    if (!takeCode(country, phone, call.form.get("code"))) {
      throw new BackendStandIn.Failure(200, 1030003, "The verification code is incorrect");
    }
    Mfa state = mfaOf(call.account);
    state.enabled = true;
    state.countryCode = country;
    state.phoneNumber = phone;
    return new JsonObject();
  }

  /** user/mfa/turn_off: needs a fresh MFA token -> the new status. */
  private synchronized JsonElement turnOff(BackendStandIn.Call call) throws BackendStandIn.Failure {
    requireMfa(call, call.account);
    mfaOf(call.account).enabled = false;
    return mfaStatus(call);
  }

  // ---- GDPR consent ----

  /** user/gdpr: GET -> {gdpr_accepted}; POST records the acceptance -> the same. */
  private synchronized JsonElement gdpr(BackendStandIn.Call call) {
    if ("POST".equals(call.method)) gdprAccepted.put(call.account, true);
    JsonObject data = new JsonObject();
    data.addProperty("gdpr_accepted", gdprAccepted.getOrDefault(call.account, false));
    return data;
  }
}
