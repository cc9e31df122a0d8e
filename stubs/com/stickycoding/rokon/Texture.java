/*
 * Stand-in for the Rokon engine's texture: an image file under the graphics path in assets/, of
 * which only the size is read; its columns and rows of tiles are the renderer's.
 */
package com.stickycoding.rokon;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

	private final int width, height;

	public Texture(String file) {
		this(file, 1, 1);
	}

	public Texture(String file, int columns, int rows) {
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		try (InputStream in = RokonActivity.assets.open(RokonActivity.graphicsPath + file)) {
			BitmapFactory.decodeStream(in, null, size);
		} catch (IOException e) {
			throw new IllegalStateException("No texture " + file, e);
		}
		width = size.outWidth;
		height = size.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
