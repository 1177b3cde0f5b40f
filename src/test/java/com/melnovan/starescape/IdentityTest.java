/*
 * Tests for Google Play sign-in through GooglePlayIdentityExtension, which reports results as
 * async event 70 lines in the yoyo log. The sign-in screen is answered by hand through
 * onActivityResult. The remembered account then gives a silent sign-in to a later extension, until
 * sign-out.
 */
package com.melnovan.starescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class IdentityTest extends RunnerHost {

    /**
     * An id token is a header and a claims part in URL-safe Base64, then a dot with no signature
     * after it.
     */
    private static final String SIGNED_IN =
            "Async event 70: \\{id=ags_google_play_sign_in, result=success, id_token=[\\w-]+\\.[\\w-]+\\.\\}";

    /** Signs in on a runner thread and returns the sign-in screen it opened, if any. */
    private IntentForResult signIn(GooglePlayIdentityExtension identity) throws Exception {
        // Returns null when the call opened no screen, as with a silent sign-in.
        onRunnerThread(identity::signIn);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String lastEvent() {
        String[] lines = logs("yoyo").split("\n");
        return lines[lines.length - 1];
    }

    @Test
    public void withoutAppIdCreatingItPostsMissingAppId() {
        // RunnerHost sets APP_ID before each test; without it, the constructor alone posts the
        // failed sign-in.
        System.clearProperty(APP_ID);
        new GooglePlayIdentityExtension();
        assertEquals("Async event 70: {id=ags_google_play_sign_in, result=failed, error_code=missing_app_id, error_message=}",
                logs("yoyo"));
    }

    @Test
    public void signInThroughTheScreenThenSilentlyThenOut() throws Exception {
        System.setProperty("com.ags.google_play_services.client_id", "1234-game.apps.googleusercontent.com");
        GooglePlayIdentityExtension identity = new GooglePlayIdentityExtension();
        IntentForResult screen = signIn(identity);
        // The answer copies the screen's intent so its client_id extra survives, and adds the
        // chosen account's name.
        identity.onActivityResult(screen.requestCode, Activity.RESULT_OK,
                new Intent(screen.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        String event = lastEvent();
        assertTrue(event, event.matches(SIGNED_IN));
        // The second part of the token is its claims; decoded, its aud must be the client id set
        // above.
        String claims = event.replaceAll(".*id_token=[\\w-]+\\.([\\w-]+)\\.\\}", "$1");
        assertEquals("1234-game.apps.googleusercontent.com",
                new JSONObject(new String(Base64.getUrlDecoder().decode(claims))).getString("aud"));

        // The account remembered by the first sign-in lets a new extension sign in without a
        // screen. The token comes from the same client id and account, so the event line is
        // identical.
        GooglePlayIdentityExtension another = new GooglePlayIdentityExtension();
        assertNull(signIn(another));
        assertEquals(event, lastEvent());

        // Sign-out forgets the account, so the next sign-in opens the screen again.
        onRunnerThread(identity::signOut);
        assertEquals("Async event 70: {id=ags_google_play_sign_out, result=success}", lastEvent());
        assertNotNull(signIn(identity));
    }

    @Test
    public void cancelledSignInFails() throws Exception {
        GooglePlayIdentityExtension identity = new GooglePlayIdentityExtension();
        IntentForResult screen = signIn(identity);
        // A cancelled screen returns no data, which the extension reports as unknown_error.
        identity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Async event 70: {id=ags_google_play_sign_in, result=failed, error_code=unknown_error, "
                + "error_message=onActivityResult returned an unsuccessful task}", lastEvent());
    }
}
