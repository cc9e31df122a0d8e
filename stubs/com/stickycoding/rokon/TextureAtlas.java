/* Stand-in for the Rokon engine's texture atlas: packing textures is the renderer's work, so it does nothing. */
package com.stickycoding.rokon;

public class TextureAtlas {

	public void insert(Texture texture) {
	}

	public void complete() {
	}
}
