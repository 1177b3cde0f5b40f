package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a signed-in Google account (a sign-in service, not rebuilt here). Its id token has
 * the form of a JWT naming the client id and the account, but nothing signs it here.
 */
public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String clientId, String accountName) {
        try {
            idToken = encode(new JSONObject().put("alg", "none"))
                    + "." + encode(new JSONObject().put("aud", clientId).put("email", accountName)) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String getIdToken() {
        return idToken;
    }
}
