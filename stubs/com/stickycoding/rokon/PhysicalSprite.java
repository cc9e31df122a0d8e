/* Stand-in for the Rokon engine's physical sprite: a sprite with a collision polygon. */
package com.stickycoding.rokon;

public class PhysicalSprite extends Sprite {

	private Polygon polygon;

	public PhysicalSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}
}
