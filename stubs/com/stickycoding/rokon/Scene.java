/*
 * Stand-in for the Rokon engine's scene: layers of sprites that the frame loop moves, the window
 * onto the game world, and the hooks that the game overrides. The physics world is not used.
 */
package com.stickycoding.rokon;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Scene {

	public Window window;
	public RokonActivity activity;
	private final List<List<Sprite>> layers = new ArrayList<List<Sprite>>();

	public Scene(int layerCount, int layerSize) {
		for (int i = 0; i < layerCount; i++) {
			layers.add(new ArrayList<Sprite>(layerSize));
		}
	}

	public void add(int layer, Sprite sprite) {
		layers.get(layer).add(sprite);
	}

	public void setWorld(World world) {
	}

	/** Moves every sprite that is still in the scene by the time since the last frame. */
	void move(long now, float seconds) {
		for (List<Sprite> layer : layers) {
			for (Iterator<Sprite> it = layer.iterator(); it.hasNext();) {
				Sprite sprite = it.next();
				if (sprite.isRemoved()) it.remove();
				else sprite.move(now, seconds);
			}
		}
	}

	public void onGameLoop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onReady() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public void onTouch(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
	}

	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
	}
}
