package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). The sign-in screen answers
 * with its intent plus the chosen account's name under AccountManager.KEY_ACCOUNT_NAME; that
 * account is then remembered on the device, in the app's shared preferences.
 */
public final class GoogleSignIn {

    private static final String ACCOUNT = "account";
    private static Context context;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        GoogleSignIn.context = context.getApplicationContext();
        return new GoogleSignInClient(options);
    }

    /** The sign-in screen's answer: fails when it names no account, as when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (accountName == null) {
            return new Task<>(null, new Exception("Sign-in cancelled: no account was chosen"));
        }
        remember(accountName);
        return new Task<>(new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInClient.EXTRA_CLIENT_ID), accountName), null);
    }

    static String rememberedAccount() {
        return preferences().getString(ACCOUNT, null);
    }

    /** Remembers the account, or forgets it when null. */
    static void remember(String accountName) {
        preferences().edit().putString(ACCOUNT, accountName).apply();
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
