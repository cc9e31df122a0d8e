/* Stand-in for the Rokon engine's polygon: a collision shape (x, y pairs in the sprite's unit square) that nothing here uses. */
package com.stickycoding.rokon;

public class Polygon {

	public Polygon(float[] vertices) {
	}
}
