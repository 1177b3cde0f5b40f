package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in's client (a sign-in service, not rebuilt here). The device remembers
 * the account that signed in last, until sign-out.
 */
public class GoogleSignInClient {

    /** The sign-in screen's action. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** The extra of the sign-in intent that carries the client id that the token is meant for. */
    public static final String EXTRA_CLIENT_ID = "client_id";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Succeeds with the account that the device remembers, and fails when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        String accountName = GoogleSignIn.rememberedAccount();
        if (accountName == null) {
            return new Task<>(null, new Exception("Sign-in required: no account is signed in on this device"));
        }
        return new Task<>(new GoogleSignInAccount(options.idTokenClientId, accountName), null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_CLIENT_ID, options.idTokenClientId);
    }

    public Task<Void> signOut() {
        GoogleSignIn.remember(null);
        return new Task<>(null, null);
    }
}
