/*
 * Stand-in for the Rokon engine's music: audio is a device, so nothing is played; it keeps one
 * MediaPlayer for the game to set up.
 */
package com.stickycoding.rokon.audio;

import android.media.MediaPlayer;

public class RokonMusic {

	private static MediaPlayer player;

	public static void play(String path, boolean loop) {
	}

	public static void pause() {
	}

	public static MediaPlayer getMediaPlayer() {
		if (player == null) player = new MediaPlayer();
		return player;
	}
}
