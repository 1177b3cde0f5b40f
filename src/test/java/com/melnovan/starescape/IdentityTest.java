package com.melnovan.starescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class IdentityTest extends RunnerHost {

    private static final String SIGNED_IN =
            "Async event 70: \\{id=ags_google_play_sign_in, result=success, id_token=[\\w-]+\\.[\\w-]+\\.\\}";

    /** Signs in on a runner thread and returns the sign-in screen it opened, if any. */
    private IntentForResult signIn(GooglePlayIdentityExtension identity) throws Exception {
        onRunnerThread(identity::signIn);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String lastEvent() {
        String[] lines = logs("yoyo").split("\n");
        return lines[lines.length - 1];
    }

    @Test
    public void withoutAppIdCreatingItPostsMissingAppId() {
        System.clearProperty(APP_ID);
        new GooglePlayIdentityExtension();
        assertEquals("Async event 70: {id=ags_google_play_sign_in, result=failed, error_code=missing_app_id, error_message=}",
                logs("yoyo"));
    }

    @Test
    public void signInThroughTheScreenThenSilentlyThenOut() throws Exception {
        GooglePlayIdentityExtension identity = new GooglePlayIdentityExtension();
        IntentForResult screen = signIn(identity);
        identity.onActivityResult(screen.requestCode, Activity.RESULT_OK,
                new Intent(screen.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        String event = lastEvent();
        assertTrue(event, event.matches(SIGNED_IN));

        GooglePlayIdentityExtension another = new GooglePlayIdentityExtension();
        assertNull(signIn(another));
        assertEquals(event, lastEvent());

        onRunnerThread(another::signOut);
        assertEquals("Async event 70: {id=ags_google_play_sign_out, result=success}", lastEvent());
        assertNull(signIn(identity));
        assertEquals(event, lastEvent());
        assertNotNull(signIn(new GooglePlayIdentityExtension()));
    }

    @Test
    public void cancelledSignInFails() throws Exception {
        GooglePlayIdentityExtension identity = new GooglePlayIdentityExtension();
        IntentForResult screen = signIn(identity);
        identity.onActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("Async event 70: {id=ags_google_play_sign_in, result=failed, error_code=unknown_error, "
                + "error_message=onActivityResult returned an unsuccessful task}", lastEvent());
    }
}
