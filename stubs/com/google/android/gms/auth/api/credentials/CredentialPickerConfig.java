// Stand-in for Google sign-in / Smart Lock credentials (CredentialPickerConfig) (play-services-auth, not served): how the account picker would look.
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {
  private final boolean showAddAccountButton;

  CredentialPickerConfig(boolean showAddAccountButton) {
    this.showAddAccountButton = showAddAccountButton;
  }

  public boolean shouldShowAddAccountButton() {
    return showAddAccountButton;
  }

  public static final class Builder {
    private boolean showAddAccountButton;

    public Builder setShowAddAccountButton(boolean show) {
      this.showAddAccountButton = show;
      return this;
    }

    public CredentialPickerConfig build() {
      return new CredentialPickerConfig(showAddAccountButton);
    }
  }
}
