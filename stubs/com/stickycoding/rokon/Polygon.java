/* Stand-in for the Rokon engine's polygon: vertices as x, y pairs in the sprite's unit square. */
package com.stickycoding.rokon;

public class Polygon {

	private final float[] vertices;

	public Polygon(float[] vertices) {
		this.vertices = vertices;
	}
}
