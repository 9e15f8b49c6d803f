// Stand-in for Google Identity Services one-tap sign-in (play-services-auth, not served).
package com.google.android.gms.auth.api.identity;

/** A one-tap request: the Google ID token options and whether one account is picked at once. */
public final class BeginSignInRequest {
  /**
   * Public fields take the place of the library's getters, getGoogleIdTokenRequestOptions() and
   * isAutoSelectEnabled().
   */
  public final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
  public final boolean autoSelectEnabled;

  BeginSignInRequest(GoogleIdTokenRequestOptions options, boolean autoSelect) {
    this.googleIdTokenRequestOptions = options;
    this.autoSelectEnabled = autoSelect;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private GoogleIdTokenRequestOptions options;
    private boolean autoSelect;

    public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
      this.options = options;
      return this;
    }

    public Builder setAutoSelectEnabled(boolean autoSelect) {
      this.autoSelect = autoSelect;
      return this;
    }

    public BeginSignInRequest build() {
      return new BeginSignInRequest(options, autoSelect);
    }
  }

  public static final class GoogleIdTokenRequestOptions {
    public final boolean supported;
    public final String serverClientId;
    public final boolean filterByAuthorizedAccounts;

    GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filter) {
      this.supported = supported;
      this.serverClientId = serverClientId;
      this.filterByAuthorizedAccounts = filter;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private boolean supported;
      private String serverClientId;
      private boolean filter = true;

      public Builder setSupported(boolean supported) {
        this.supported = supported;
        return this;
      }

      public Builder setServerClientId(String serverClientId) {
        this.serverClientId = serverClientId;
        return this;
      }

      public Builder setFilterByAuthorizedAccounts(boolean filter) {
        this.filter = filter;
        return this;
      }

      public GoogleIdTokenRequestOptions build() {
        // Nothing is checked here. The real builder rejects a supported request that has no server
        // client id.
        return new GoogleIdTokenRequestOptions(supported, serverClientId, filter);
      }
    }
  }
}
