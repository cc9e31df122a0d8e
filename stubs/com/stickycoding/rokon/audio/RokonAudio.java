/* Stand-in for the Rokon engine's sound loader: audio is a device, so nothing is loaded or played. */
package com.stickycoding.rokon.audio;

public class RokonAudio {

	public SoundFile createSoundFile(String path) {
		return new SoundFile();
	}
}
