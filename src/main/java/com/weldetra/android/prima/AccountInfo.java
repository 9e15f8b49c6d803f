package com.weldetra.android.prima;

import android.text.TextUtils;

/**
 * An account that another Glow app shares through its account provider: the app, the e-mail, the
 * user's name and the auth token to sign in with.
 */
public class AccountInfo {
    public final App app;
    public final String email;
    public final String name;
    public final String authToken;

    public AccountInfo(App app, String email, String name, String authToken) {
        this.app = app;
        this.email = email;
        this.name = name;
        this.authToken = authToken;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * The name to greet the user with: the user's name, else the e-mail.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? email : name;
    }
}
