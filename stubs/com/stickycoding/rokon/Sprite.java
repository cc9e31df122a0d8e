/*
 * Stand-in for the Rokon engine's sprite: a rectangle in the game world with a rotation in degrees
 * and a speed in pixels a second, which the frame loop applies. Nothing is drawn, so the texture,
 * its tile, the colour, the animation and the fade do nothing.
 */
package com.stickycoding.rokon;

public class Sprite {

	public float x, y;
	private float width, height;
	private float rotation;
	private float speedX, speedY;
	private boolean visible = true;
	private boolean removed;

	/** A pending rotateTo: from rotateFrom by rotateBy degrees, ending at rotateTarget. */
	private float rotateFrom, rotateBy, rotateTarget;
	private long rotateStart;
	private int rotateTime;

	public Sprite(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	void move(long now, float seconds) {
		x += speedX * seconds;
		y += speedY * seconds;
		if (rotateTime > 0) {
			float done = (now - rotateStart) / (float) rotateTime;
			if (done >= 1) {
				rotation = rotateTarget;
				rotateTime = 0;
			} else {
				rotation = rotateFrom + rotateBy * done;
			}
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float angle() {
		return rotation;
	}

	public void rotate(float degrees) {
		rotation += degrees;
	}

	/**
	 * Turns to angle over time milliseconds, clockwise when direction is 1 and counter-clockwise
	 * when it is 2.
	 */
	public void rotateTo(float angle, int direction, int time, int type) {
		float clockwise = ((angle - rotation) % 360 + 360) % 360;
		rotateFrom = rotation;
		rotateBy = (direction == 2 && clockwise != 0) ? clockwise - 360 : clockwise;
		rotateTarget = angle;
		rotateStart = android.os.SystemClock.uptimeMillis();
		rotateTime = Math.max(1, time);
	}

	public void setSpeed(float speedX, float speedY) {
		this.speedX = speedX;
		this.speedY = speedY;
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	/** Stops the sprite's movement and any pending rotation. */
	public void stop() {
		speedX = 0;
		speedY = 0;
		rotateTime = 0;
	}

	public boolean intersects(Sprite other) {
		return x < other.x + other.width && other.x < x + width
				&& y < other.y + other.height && other.y < y + height;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Takes the sprite out of its scene at the next frame. */
	public void remove() {
		removed = true;
	}

	boolean isRemoved() {
		return removed;
	}

	public void setTexture(Texture texture) {
	}

	public void setTextureTile(int column, int row) {
	}

	public void setRGB(float red, float green, float blue) {
	}

	public void setRGBA(float red, float green, float blue, float alpha) {
	}

	public void animate(int first, int last, int time) {
	}

	public void fade(float alpha, int time) {
	}
}
