/*
 * Stand-in for the games sign-in base activity. There is no account service here: sign-in
 * succeeds at once when the user starts it and lasts while the process runs; signOut ends it. Each
 * onStart reports whether the player is signed in.
 */
package com.uplayonline.armadillo;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {

	private static boolean signedIn;
	private final GamesClient gamesClient = new GamesClient();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onStart() {
		super.onStart();
		if (signedIn) onSignInSucceeded();
		else onSignInFailed();
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}
}
