/* Stand-in for the Rokon engine's window: the part of the game world that the screen shows. */
package com.stickycoding.rokon;

public class Window {

	public float x, y, width, height;

	public Window(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
