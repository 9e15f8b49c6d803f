// Stand-in for Google sign-in / Smart Lock credentials (CredentialRequest) (play-services-auth, not served): what kinds of credential a request asks for.
package com.google.android.gms.auth.api.credentials;

/**
 * Only password support and account types are modeled; the real builder's setIdTokenRequested and
 * setServerClientId options are absent from this stub.
 */
public final class CredentialRequest {
  private final boolean passwordLoginSupported;
  private final String[] accountTypes;

  CredentialRequest(Builder builder) {
    this.passwordLoginSupported = builder.passwordLoginSupported;
    this.accountTypes = builder.accountTypes;
  }

  public boolean isPasswordLoginSupported() {
    return passwordLoginSupported;
  }

  public String[] getAccountTypes() {
    return accountTypes.clone();
  }

  public static final class Builder {
    private boolean passwordLoginSupported;
    private String[] accountTypes = new String[0];

    public Builder setPasswordLoginSupported(boolean supported) {
      this.passwordLoginSupported = supported;
      return this;
    }

    public Builder setAccountTypes(String... accountTypes) {
      this.accountTypes = accountTypes == null ? new String[0] : accountTypes.clone();
      return this;
    }

    public CredentialRequest build() {
      if (accountTypes.length == 0 && !passwordLoginSupported) {
        throw new IllegalStateException("At least one authentication method must be specified");
      }
      return new CredentialRequest(this);
    }
  }
}
