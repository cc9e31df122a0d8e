/* Stand-in for the Rokon engine's sound effect: audio is a device, so playing does nothing. */
package com.stickycoding.rokon.audio;

public class SoundFile {

	public void play() {
	}
}
