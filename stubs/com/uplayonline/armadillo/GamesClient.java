/* Stand-in for the games service client: achievements and scores are logged, nothing is sent. */
package com.uplayonline.armadillo;

import android.util.Log;

public class GamesClient {

	private static final String TAG = "GamesClient";

	public void unlockAchievement(String id) {
		Log.i(TAG, "unlock " + id);
	}

	public void incrementAchievement(String id, int steps) {
		Log.i(TAG, "increment " + id + " " + steps);
	}

	public void submitScore(String leaderboard, long score) {
		Log.i(TAG, "score " + leaderboard + " " + score);
	}
}
