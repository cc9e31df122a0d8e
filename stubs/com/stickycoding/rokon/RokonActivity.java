/*
 * Stand-in for the Rokon engine's activity (the engine is a renderer and is not rebuilt here): it
 * draws nothing. It gives the game a plain content view with an overlay for its own views, runs the
 * scene's frame loop on the main looper while the activity is resumed, and hands touches (in game
 * coordinates) and keys to the scene.
 */
package com.stickycoding.rokon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class RokonActivity extends Activity {

	/** Milliseconds between two frames. */
	private static final long FRAME_MILLIS = 16;

	/** The scene of the activity that set one last. */
	public static Scene currentScene;
	static AssetManager assets;
	static String graphicsPath = "";

	private Scene scene;
	private FrameLayout overlay;
	private boolean resumed;
	private long lastFrame;
	private final Handler frames = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			if (!resumed || isFinishing() || scene == null) return;
			long now = SystemClock.uptimeMillis();
			scene.move(now, (now - lastFrame) / 1000f);
			lastFrame = now;
			scene.onGameLoop();
			if (resumed && !isFinishing()) frames.postDelayed(this, FRAME_MILLIS);
		}
	};

	/** The game's own set-up, called from onCreate(Bundle) before onLoad() and onLoadComplete(). */
	public abstract void onCreate();

	public void onLoad() {
	}

	public void onLoadComplete() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		assets = getAssets();
		onCreate();
		onLoad();
		onLoadComplete();
	}

	public void forceFullscreen() {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void forceLandscape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/** Nothing is drawn, so the game size and the draw priority change nothing. */
	public void setGameSize(float width, float height) {
	}

	public void setDrawPriority(int priority) {
	}

	/** The folder under assets/ that Texture reads its files from. */
	public void setGraphicsPath(String path) {
		graphicsPath = path;
	}

	public void createEngine(boolean start) {
		overlay = new FrameLayout(this);
		setContentView(overlay);
	}

	/** The layer above the game where the activity places its own views. */
	public ViewGroup getInterface() {
		return overlay;
	}

	public void setScene(Scene scene) {
		scene.activity = this;
		this.scene = scene;
		currentScene = scene;
		scene.onReady();
	}

	public Scene getScene() {
		return scene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (scene == null) return;
		scene.onResume();
		lastFrame = SystemClock.uptimeMillis();
		frames.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		frames.removeCallbacks(frame);
		// Leaving the app pauses the scene; an activity that is closing itself has left its scene.
		if (scene != null && !isFinishing()) scene.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scene == null) return super.onTouchEvent(event);
		int i = event.getActionIndex();
		DisplayMetrics screen = getResources().getDisplayMetrics();
		float x = scene.window.x + event.getX(i) * scene.window.width / screen.widthPixels;
		float y = scene.window.y + event.getY(i) * scene.window.height / screen.heightPixels;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			scene.onTouchUp(x, y, event, event.getPointerCount(), event.getPointerId(i));
		} else {
			scene.onTouch(x, y, event, event.getPointerCount(), event.getPointerId(i));
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (scene == null) return super.onKeyDown(keyCode, event);
		return scene.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (scene == null) return super.onKeyUp(keyCode, event);
		return scene.onKeyUp(keyCode, event);
	}
}
