// Stand-in for Google sign-in / Smart Lock credentials (HintRequest) (play-services-auth, not served): what the hint picker is asked for.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
  /**
   * Public fields take the place of the library's getters, such as getHintPickerConfig().
   */
  public final CredentialPickerConfig hintPickerConfig;
  public final boolean emailAddressIdentifierSupported;

  private HintRequest(Builder builder) {
    hintPickerConfig = builder.hintPickerConfig;
    emailAddressIdentifierSupported = builder.emailAddressIdentifierSupported;
  }

  public static final class Builder {
    private CredentialPickerConfig hintPickerConfig;
    private boolean emailAddressIdentifierSupported;

    public Builder setHintPickerConfig(CredentialPickerConfig config) {
      hintPickerConfig = config;
      return this;
    }

    public Builder setEmailAddressIdentifierSupported(boolean supported) {
      emailAddressIdentifierSupported = supported;
      return this;
    }

    public HintRequest build() {
      return new HintRequest(this);
    }
  }
}
