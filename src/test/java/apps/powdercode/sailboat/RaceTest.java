package apps.powdercode.sailboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.stickycoding.rokon.RokonActivity;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Window;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The races as a player runs them: touches and keys through the activity, frames by the clock. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

	/** Touches the screen where the game position (x, y) shows. */
	static void touch(RokonActivity race, int action, float x, float y) {
		Window w = race.getScene().window;
		DisplayMetrics screen = race.getResources().getDisplayMetrics();
		race.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				(x - w.x) * screen.widthPixels / w.width, (y - w.y) * screen.heightPixels / w.height, 0));
	}

	/** A tap in the middle third of the window, at the given height: resumes or quits when paused. */
	static void tapMiddle(RokonActivity race, float height) {
		Window w = race.getScene().window;
		touch(race, MotionEvent.ACTION_DOWN, w.x + 240, w.y + height);
		touch(race, MotionEvent.ACTION_UP, w.x + 240, w.y + height);
	}

	static void press(android.app.Activity race, int key) {
		race.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		race.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Object field(Scene scene, String name) {
		try {
			java.lang.reflect.Field f = scene.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(scene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static double degrees(double a) {
		a = ((a % 360) + 360) % 360;
		return a > 180 ? a - 360 : a;
	}

	@Test
	public void arcadeRaceSailedEndsAtTheResultsAfterTenBuoys() {
		MainActivity race = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameScene scene = (GameScene) race.getScene();
		assertTrue(scene.PAUSE);
		Intent end = sailToTheResults(race);
		assertEquals(0, end.getIntExtra("race", -1));
		assertEquals(10, end.getIntExtra("totals", -1));
		assertEquals(scene.MIN_FINAL, end.getIntExtra("minuts", -1));
		assertTrue(scene.MIN_FINAL * 60 + scene.SEG_FINAL > 0);
		assertEquals(null, shadowOf(race).getNextStartedActivity());
	}

	@Test
	public void aBuoyTakenPastTheTenthStillEndsTheArcadeRace() {
		MainActivity race = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameScene scene = (GameScene) race.getScene();
		tapMiddle(race, 100);
		// The player takes the buoy while the count stands at ten: the frame carries it to eleven.
		scene.CHECKPOINTS = 10;
		Barco bob = (Barco) field(scene, "bob");
		Sprite mark = (Sprite) field(scene, "point");
		bob.x = mark.x + (mark.getWidth() - bob.getWidth()) / 2;
		bob.y = mark.y + (mark.getHeight() - bob.getHeight()) / 2;
		idle(16);
		assertEquals(11, scene.CHECKPOINTS);
		assertTrue(race.isFinishing());
		Intent end = shadowOf(race).getNextStartedActivity();
		assertEquals(Veure_fin.class.getName(), end.getComponent().getClassName());
		assertEquals(0, end.getIntExtra("race", -1));
	}

	/**
	 * Sails the player's boat to the marker with the D-pad and the sheet strip: off the wind when
	 * the marker is upwind, away from a computer boat that comes close.
	 */
	static void pilot(RokonActivity race) {
		Scene scene = race.getScene();
		int windCourse = (Integer) field(scene, "WIND_COURSE");
		Barco bob = (Barco) field(scene, "bob");
		Sprite mark = (Sprite) field(scene, "point");
		double course = Math.toDegrees(Math.atan2(mark.y - bob.y, mark.x - bob.x)) + 90;
		double offWind = degrees(course - windCourse);
		if (Math.abs(offWind) < 40) course = windCourse + (offWind < 0 ? -40 : 40);
		for (Barco other : (Barco[]) field(scene, "dummy")) {
			if (!other.esMort() && Math.hypot(other.x - bob.x, other.y - bob.y) < 60)
				course = Math.toDegrees(Math.atan2(bob.y - other.y, bob.x - other.x)) + 90;
		}
		double turn = degrees(course - bob.angle());
		for (int i = 0; i < Math.min(5, Math.abs(turn) / 2); i++)
			press(race, turn > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
		// The sheet strip: 90 at its top stop, 0 at its bottom one; the sail is best at half the
		// angle between the boat and the wind.
		double sail = Math.abs(degrees(bob.angle() - windCourse)) / 2;
		Window w = scene.window;
		float y = (float) (w.y + 100 + (90 - sail) * 199 / 90);
		touch(race, MotionEvent.ACTION_DOWN, w.x + 10, y);
		touch(race, MotionEvent.ACTION_UP, w.x + 10, y);
	}

	/** Resumes the race and sails it until it opens the results, at most half an hour of game time. */
	static Intent sailToTheResults(RokonActivity race) {
		tapMiddle(race, 100);
		for (int s = 0; s < 30 * 600 && !race.isFinishing(); s++) {
			pilot(race);
			idle(100);
		}
		Intent end = shadowOf(race).getNextStartedActivity();
		assertEquals(Veure_fin.class.getName(), end.getComponent().getClassName());
		return end;
	}

	@Test
	public void regattaSailedToTheLastFlagEndsWithItsPlace() {
		RegataActivity.RACE_NUMBER = 1;
		RegataActivity race = Robolectric.buildActivity(RegataActivity.class).setup().get();
		Intent end = sailToTheResults(race);
		assertEquals(1, end.getIntExtra("race", -1));
		int place = end.getIntExtra("checkpoints", -1);
		assertTrue("place " + place, place >= 1 && place <= 4);
		// Short of the last flag, the race ends when the three computer boats have finished.
		if (((Barco) field(race.getScene(), "bob")).Points() < 6) assertEquals(4, place);
	}

	@Test
	public void computerBoatsMeetingOnTheirStartingRowPushApart() {
		RegataActivity.RACE_NUMBER = 1;
		RegataActivity race = Robolectric.buildActivity(RegataActivity.class).setup().get();
		Barco[] dummy = (Barco[]) field(race.getScene(), "dummy");
		tapMiddle(race, 100);
		dummy[1].x = dummy[0].x + 10;
		idle(16);
		assertFalse(Float.isNaN(dummy[0].y) || Float.isNaN(dummy[1].y));
		assertTrue(dummy[1].x - dummy[0].x > 10);
	}

	@Test
	public void quittingFromThePauseMenuOrLeavingTheAppEndsTheRace() {
		RegataActivity.RACE_NUMBER = 2;
		RegataActivity race = Robolectric.buildActivity(RegataActivity.class).setup().get();
		tapMiddle(race, 240);
		Intent end = shadowOf(race).getNextStartedActivity();
		assertEquals(Veure_fin.class.getName(), end.getComponent().getClassName());
		assertEquals(2, end.getIntExtra("race", -1));
		assertEquals(0, end.getIntExtra("checkpoints", -1));
		assertTrue(race.isFinishing());

		ActivityController<MainActivity> arcade = Robolectric.buildActivity(MainActivity.class).setup();
		arcade.pause();
		end = shadowOf(arcade.get()).getNextStartedActivity();
		assertEquals(Veure_fin.class.getName(), end.getComponent().getClassName());
		assertEquals(0, end.getIntExtra("race", -1));
		assertTrue(arcade.get().isFinishing());
	}

	@Test
	public void controlsPauseTrimAndSteer() {
		MainActivity race = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameScene scene = (GameScene) race.getScene();
		Barco bob = (Barco) field(scene, "bob");
		press(race, KeyEvent.KEYCODE_MENU);
		assertFalse(scene.PAUSE);

		Window w = scene.window;
		touch(race, MotionEvent.ACTION_DOWN, w.x + 10, w.y + 90);
		assertEquals(90, scene.DESTI_VELA, 0);
		touch(race, MotionEvent.ACTION_DOWN, w.x + 10, w.y + 300);
		assertEquals(0, scene.DESTI_VELA, 0);
		touch(race, MotionEvent.ACTION_UP, w.x + 10, w.y + 300);

		// The pad, right of its centre, turns clockwise while it is held.
		touch(race, MotionEvent.ACTION_DOWN, w.x + 460, w.y + 300);
		assertTrue(scene.ROTACIO_ACTIVA);
		assertEquals(1.8f, scene.ROTACIO, 0);
		float before = bob.angle();
		idle(100);
		assertTrue(bob.angle() > before);
		touch(race, MotionEvent.ACTION_UP, w.x + 460, w.y + 300);
		assertFalse(scene.ROTACIO_ACTIVA);

		before = bob.angle();
		press(race, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(before - 2, bob.angle(), 0.001);

		// A tap by the info button pauses; MENU resumes.
		touch(race, MotionEvent.ACTION_UP, w.x + 470, w.y + 50);
		assertTrue(scene.PAUSE);
		press(race, KeyEvent.KEYCODE_MENU);
		assertFalse(scene.PAUSE);
	}

	@Test
	public void hudShowsTheRaceAndTheAdTogglesAfterFifteenSeconds() {
		MainActivity race = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapMiddle(race, 100);
		assertEquals(View.VISIBLE, MainActivity.ad.getVisibility());
		idle(16000);
		assertEquals("00:16", MainActivity.TextTime.getText().toString());
		int wind = ((GameScene) race.getScene()).WIND_SPEED;
		assertEquals((wind * 2) + "kn", MainActivity.TextWindSpeed.getText().toString());
		assertNotEquals("0.0", MainActivity.TextSpeed.getText().toString());
		assertEquals(View.GONE, MainActivity.ad.getVisibility());
	}
}
