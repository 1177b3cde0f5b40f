/*
 * Connects Google Sign-In to the game runner and reports each outcome back to the game as an
 * asynchronous social event. The constructor builds the sign-in client, which signIn, signOut and
 * explicitSignIn then use without a null check. signIn reuses a cached account if one exists.
 * Otherwise it tries a silent sign-in and falls back to the sign-in screen, whose result comes
 * back through onActivityResult under RC_SIGN_IN. Each result is posted as a map keyed "id" and
 * "result", with event type 70. The cached account is set on every successful sign-in and cleared
 * only by a successful sign-out.
 */
package com.melnovan.starescape;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.yoyogames.runner.RunnerJNILib;

public class GooglePlayIdentityExtension extends RunnerSocial
{
	/**
	 * Builds the client at construction time, because every later sign-in and sign-out call
	 * dereferences googleSignInClient directly.
	 */
	public GooglePlayIdentityExtension() {
		initializeGooglePlayServices();
	}

	/**
	 * Event type passed with every sign-in and sign-out result map posted to the runner.
	 */
	public static final int EVENT_OTHER_SOCIAL = 70;
	private GoogleSignInClient googleSignInClient;
	/**
	 * Last signed-in account; while it is non-null, signIn reports it again without any Play
	 * services call.
	 */
	private GoogleSignInAccount googleSignInAccount;

	public static final String UNKNOWN_ERROR = "unknown_error";
	public static final String MISSING_APP_ID = "missing_app_id";

	/**
	 * Fallback for the ID-token client id, used only when the game's client id option is null or
	 * empty.
	 */
	private static String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
	/**
	 * Request code used to launch the sign-in screen; onActivityResult ignores results with any
	 * other code.
	 */
	private static int RC_SIGN_IN = 100;

	private static String SHOW_DEBUG_LOGS_KEY = "com.ags.google_play_services.show_debug_logs";
	private static String CLIENT_ID_KEY = "com.ags.google_play_services.client_id";
	private static boolean SHOW_DEBUG_LOGS = true;


	///////////////////////////////////////////////////////////
	//                                                       //
	//                  Public Functions                     //
	//                                                       //
	///////////////////////////////////////////////////////////


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees every result first; only RC_SIGN_IN results are handled here.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {
			// The task's state is read immediately, with no completion listener. On failure,
			// unknown_error is posted along with a fixed message.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			if (task.isSuccessful()) {
				log("Success: Signed in via explicit sign in");
				signInSucceeded(task.getResult());
			}
			else {
				log("Error: Explicit sign in failed");
				Exception e = task.getException();
				if (e != null)
					log("Exception message: "+e.getMessage());
				signInFailed(UNKNOWN_ERROR,"onActivityResult returned an unsuccessful task");
			}
		}
	}

	// This function starts with a silent sign in, and if that fails, starts an explicit
	// sign in.
	public void signIn() {
		log("test");
		// A stored account is reported again without contacting Play services. It is set in
		// signInSucceeded and cleared on a successful sign out.
		if (googleSignInAccount!=null) {
			signInSucceeded(googleSignInAccount);
			return;
		}

		log("Strategy: silent sign in, then explicit sign in");
		silentSignIn();
	}

	public void signOut() {
		// The cache is cleared only on success, so after a failed sign-out, signIn would still
		// report the old account.
		googleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					log("Sign Out: success");
					googleSignInAccount = null;
					signOutSucceeded();
				} else {
					log("Sign Out: failed");
					signOutFailed();
				}
			}
		});
	}

	///////////////////////////////////////////////////////////
	//                                                       //
	//                  Private Functions                    //
	//                                                       //
	///////////////////////////////////////////////////////////


	private void initializeGooglePlayServices() {
		// A missing app id only posts a missing_app_id failure event; the client is still built
		// below.
		if (appId()==null || appId().isEmpty()) {
			signInFailed(MISSING_APP_ID);
		}
		// The game's client id option, when set, takes the place of the placeholder CLIENT_ID.
		String clientId = RunnerActivity.mYYPrefs.getString(CLIENT_ID_KEY);
		GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(clientId!=null && !clientId.isEmpty() ? clientId : CLIENT_ID);

		googleSignInClient = GoogleSignIn.getClient(RunnerJNILib.ms_context, gsoBuilder.build());
	}

	private void silentSignIn() {
		// The task may already be complete, for example from stored credentials, and is then
		// handled at once. Otherwise the listener waits for it. A silent failure posts no event
		// and leads to explicitSignIn instead.
		Task<GoogleSignInAccount> task = googleSignInClient.silentSignIn();
		if (task.isSuccessful()) {
			log("Success: Signed in via silent sign in");
			signInSucceeded(task.getResult());
		}
		else {
			task.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
				@Override
				public void onComplete(Task<GoogleSignInAccount> task) {
					if (task.isSuccessful()) {
						log("Success: Signed in via silent sign in");
						signInSucceeded(task.getResult());
					} else {
						log("Attempting explicit sign in after failed silent sign in");
						Exception e = task.getException();
						if (e != null)
							log("Exception message: "+e.getMessage());
						explicitSignIn();
					}
				}
			});
		}
	}

	private void explicitSignIn() {
		log("Starting explicit sign in");
		Intent signInIntent = googleSignInClient.getSignInIntent();
		// The outcome returns through onActivityResult, which matches it by RC_SIGN_IN.
		RunnerActivity.CurrentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
	}

	private String appId() {
		return RunnerActivity.mYYPrefs.getString("com.google.android.gms.games.APP_ID");
	}

	private void signInSucceeded(GoogleSignInAccount account) {
		// Caching the account here is what lets a later signIn skip Play services.
		googleSignInAccount = account;
		int dsMap = RunnerJNILib.jCreateDsMap(null,null,null);
		RunnerJNILib.DsMapAddString(dsMap, "id", "ags_google_play_sign_in");
		RunnerJNILib.DsMapAddString(dsMap, "result", "success");
		RunnerJNILib.DsMapAddString(dsMap, "id_token", account.getIdToken());
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	private void signInFailed(String errorCode) {
		// A null message becomes an empty string in the posted map.
		signInFailed(errorCode,null);
	}

	private void signInFailed(String errorCode, String errorMessage) {
		int dsMap = RunnerJNILib.jCreateDsMap(null,null,null);
		RunnerJNILib.DsMapAddString(dsMap, "id", "ags_google_play_sign_in");
		RunnerJNILib.DsMapAddString(dsMap, "result", "failed");
		RunnerJNILib.DsMapAddString(dsMap, "error_code", errorCode);
		// The error_message key is always present, set to an empty string when no message is
		// given.
		RunnerJNILib.DsMapAddString(dsMap, "error_message", errorMessage != null ? errorMessage : "");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	private void signOutSucceeded() {
		int dsMap = RunnerJNILib.jCreateDsMap(null,null,null);
		RunnerJNILib.DsMapAddString(dsMap, "id", "ags_google_play_sign_out");
		RunnerJNILib.DsMapAddString(dsMap, "result", "success");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	private void signOutFailed() {
		int dsMap = RunnerJNILib.jCreateDsMap(null,null,null);
		RunnerJNILib.DsMapAddString(dsMap, "id", "ags_google_play_sign_out");
		RunnerJNILib.DsMapAddString(dsMap, "result", "failed");
		RunnerJNILib.CreateAsynEventWithDSMap(dsMap, EVENT_OTHER_SOCIAL);
	}

	private void log(String message) {
		// SHOW_DEBUG_LOGS is true and is never reassigned in this class, so every message is
		// logged under the tag "yoyo".
		if (SHOW_DEBUG_LOGS)
			Log.i("yoyo",message);
	}

}
