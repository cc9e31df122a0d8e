/* Stand-in for the Rokon engine's physical sprite: a sprite whose collision polygon, the physics' work, is not used. */
package com.stickycoding.rokon;

public class PhysicalSprite extends Sprite {

	public PhysicalSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setPolygon(Polygon polygon) {
	}
}
